/*
 * Drives the audio effects screen as a user does and checks each change against the effect objects
 * held inside the playback service. setUp starts a song, so the service and its current player
 * exist. open() then starts the screen from the home drawer. Each test reads values back through
 * effect(), which pulls the effect out of the service by reflection and first asserts which audio
 * session it is attached to. Most tests act, check, then call open() again to show the values
 * persist in a fresh screen. The static DeviceAudio.bassBoostStrength flag decides whether bass
 * boost strength is reported as supported, so tearDown resets it.
 */
package com.prisator.fxmusicplayer.ui.audioeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.EnvironmentalReverb;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.DeviceAudio;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.playback.components.player.CustomMediaPlayer;
import com.prisator.fxmusicplayer.playback.components.player.MediaPlayerManager;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The audio effects screen, opened from the drawer while a song plays, against the effects on the service's player. */
@RunWith(AppTestRunner.class)
public class AudioEffectTest {
    /**
     * The home screen launched in setUp; open() reaches the effects screen through its drawer.
     */
    private MediaActivity home;
    /**
     * Controller of the effects screen currently open, kept so open() can tear it down before
     * starting the next; null until the first open().
     */
    private ActivityController<AudioEffectActivity> screen;
    private AudioEffectActivity fx;
    /**
     * The service's player manager, read by reflection; effect() reaches every effect controller
     * through its service field and compares sessions with its current player.
     */
    private MediaPlayerManager players;

    @Before
    public void setUp() throws Exception {
        Host.music();
        home = Host.<MediaActivity>launch(true).get();
        Host.tap(home, "Songs");
        Host.settled(home);
        Host.tap(home, "Iron Steps");
        // The manager is read only once playback reports STATE_PLAYING, so its current player is
        // the one playing Iron Steps when tests compare session ids.
        Host.run(() -> home.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING);
        players = ReflectionHelpers.getField(Host.runningPlaybackService(), "mediaPlayerManager");
    }

    @After
    public void tearDown() {
        // The flag is static and outlives the test, so after a test that set it true, later tests
        // would see bass boost as supported and anEffectTheDeviceLacksSaysSoAndItsControlIsOff
        // would fail.
        DeviceAudio.bassBoostStrength = false;
    }

    /** Opens the screen from the drawer (leaving the one open) until the service's reply shows the bands. */
    private void open() throws Exception {
        // Pausing, stopping and destroying the previous screen first means each reopen reads the
        // saved settings back instead of state from a screen still alive.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        Host.tap(home, "Open drawer");
        Host.tap(home, "Equalizer");
        // The drawer entry starts the screen through the application; the recorded intent is
        // replayed here, so the activity gets exactly what the app sent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() drives the activity through create, start and resume.
        screen = Robolectric.buildActivity(AudioEffectActivity.class, intent).setup();
        fx = screen.get();
        // The check waits for band 1's container to be visible, so no test reads the bands before
        // they appear.
        Host.run(() -> fx.findViewById(R.id.container_equalizer_band_1).getVisibility() == View.VISIBLE);
    }

    private <V extends View> V view(int id) {
        return fx.findViewById(id);
    }

    private String text(int id) {
        View v = view(id);
        // A Spinner shows its choice in its selected view, so its text is read from there; any
        // other id must be a TextView or the cast fails.
        return (v instanceof Spinner ? (TextView) ((Spinner) v).getSelectedView() : (TextView) v).getText().toString();
    }

    private int progress(int id) {
        return ((ProgressBar) view(id)).getProgress();
    }

    /** A finger tapping the view at this point (fractions of its size); then the command's round trip. */
    private void touch(int id, float x, float y) throws Exception {
        View v = view(id);
        // Down and up share one timestamp and one point, so the pair reads as a tap at that spot;
        // e.g. x 0.5 on a 300 px wide bar lands at 150 px.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * v.getWidth(), y * v.getHeight(), 0));
        }
        // Settling on fx after the up lets the command reach the service and the screen show its
        // reply before the caller asserts.
        Host.settled(fx);
    }

    private void pick(int spinner, int position) throws Exception {
        ((Spinner) view(spinner)).setSelection(position);
        Host.settled(fx);
    }

    /** The effect the service's controller holds (by manager and field), checked to be on the current player or on the output mix. */
    private <T extends AudioEffect> T effect(String manager, String field, boolean global) {
        // Two reflective reads: the manager field on the service, then the effect field on that
        // manager.
        T effect = ReflectionHelpers.getField(ReflectionHelpers.getField(players.service, manager), field);
        // Session 0 is the global output mix; otherwise the effect must sit on the current
        // player's session. After the global switches are turned on, every effect must report 0.
        assertEquals(global ? 0 : players.getCurrentPlayer().getAudioSessionId(), device(effect).session);
        return effect;
    }

    private static DeviceAudio device(AudioEffect effect) {
        return Shadow.extract(effect);
    }

    private Equalizer equalizer() {
        return effect("equalizerManager", "equalizer", false);
    }

    /**
     * Taps land at x 0.1, 0.3, 0.5, 0.7 and 0.9 across bands 1 to 5, so levels rise from the
     * lowest band to the highest. A bar's progress is the level plus 1500 millibels: e.g. progress
     * 350 means -1150 mB, shown as -11 dB by integer division.
     */
    @Test
    public void eachEqualizerBandIsSavedAsTheCustomPreset() throws Exception {
        open();
        assertEquals("Normal", text(R.id.spn_preset_equalizer));
        assertEquals("60 Hz", text(R.id.tv_equalizer_band_1_name));
        assertEquals("3 dB", text(R.id.tv_equalizer_band_1_value));
        int[] bands = {R.id.sb_equalizer_band_1, R.id.sb_equalizer_band_2, R.id.sb_equalizer_band_3,
                R.id.sb_equalizer_band_4, R.id.sb_equalizer_band_5};
        int[] values = {R.id.tv_equalizer_band_1_value, R.id.tv_equalizer_band_2_value, R.id.tv_equalizer_band_3_value,
                R.id.tv_equalizer_band_4_value, R.id.tv_equalizer_band_5_value};
        for (int i = 0; i < bands.length; i++) {
            touch(bands[i], 0.1f + 0.2f * i, 0.5f);
            int level = progress(bands[i]) - 1500;
            assertEquals(level, equalizer().getBandLevel((short) i));
            assertEquals(level / 100 + " dB", text(values[i]));
            // Every band change switches the preset spinner to Custom.
            assertEquals("Custom", text(R.id.spn_preset_equalizer));
        }
        short[] custom = equalizer().getProperties().bandLevels;
        // Band 1, tapped at 0.1, must be below -10 dB and band 5, tapped at 0.9, above +10 dB,
        // which rules out taps that missed the bars.
        assertTrue(custom[0] < -1000 && custom[4] > 1000);

        // A fresh screen must restore the Custom preset and the band levels from the saved
        // settings.
        open();
        assertEquals("Custom", text(R.id.spn_preset_equalizer));
        assertEquals(custom[4] / 100 + " dB", text(R.id.tv_equalizer_band_5_value));
        assertEquals(custom[4], equalizer().getBandLevel((short) 4));
    }

    /**
     * Position 1 of the preset spinner is the device preset Rock, whose band 1 sits at 500 mB,
     * shown as 5 dB. Position 2 is Custom, which must bring back the level set before Rock was
     * picked.
     */
    @Test
    public void aDeviceOrTheCustomPresetIsPicked() throws Exception {
        open();
        touch(R.id.sb_equalizer_band_1, 0.9f, 0.5f);
        short custom = equalizer().getBandLevel((short) 0);
        pick(R.id.spn_preset_equalizer, 1);
        assertEquals("Rock", text(R.id.spn_preset_equalizer));
        assertEquals(1, equalizer().getCurrentPreset());
        assertEquals(500, equalizer().getBandLevel((short) 0));
        assertEquals("5 dB", text(R.id.tv_equalizer_band_1_value));

        pick(R.id.spn_preset_equalizer, 2);
        assertEquals("Custom", text(R.id.spn_preset_equalizer));
        assertEquals(custom, equalizer().getBandLevel((short) 0));
        assertEquals(custom / 100 + " dB", text(R.id.tv_equalizer_band_1_value));

        pick(R.id.spn_preset_equalizer, 1);
        // Rock, chosen last, must survive reopening as the current preset.
        open();
        assertEquals("Rock", text(R.id.spn_preset_equalizer));
        assertEquals(1, equalizer().getCurrentPreset());
    }

    /**
     * Strengths run to 1000, so a quarter turn gives 250 and shows 25%. A centre tap on the volume
     * knob is only bounded, between 3000 and 4000, so later checks use the bar's own value; its
     * label is gain*100/7000 with integer division, e.g. 3500 shows 50%.
     */
    @Test
    public void knobsBoosterAndReverbPresetSetTheirOwnEffects() throws Exception {
        // Makes bass boost strength supported for this test; tearDown puts it back.
        DeviceAudio.bassBoostStrength = true;
        open();
        // The knobs run clockwise from the top: the right edge is a quarter, the bottom a half.
        touch(R.id.sb_bass_boost, 1, 0.5f);
        touch(R.id.sb_virtualizer, 0.5f, 1);
        touch(R.id.sb_volume_booster, 0.5f, 0.5f);
        // Reverb preset position 5 is Large hall.
        pick(R.id.spn_preset_reverb, 5);
        int gain = progress(R.id.sb_volume_booster);
        assertTrue(gain > 3000 && gain < 4000);
        // The second pass repeats every check on a reopened screen.
        for (int i = 0; i < 2; i++) {
            assertEquals(250, this.<BassBoost>effect("bassBoostManager", "bassBoost", false).getRoundedStrength());
            assertEquals(500, this.<Virtualizer>effect("virtualizerManager", "virtualizer", false).getRoundedStrength());
            assertEquals(gain, this.<LoudnessEnhancer>effect("volumeBoosterManager", "loudnessEnhancer", false).getTargetGain(), 0);
            assertEquals(5, this.<PresetReverb>effect("presetReverbManager", "presetReverb", false).getPreset());
            assertEquals("25%", text(R.id.tv_bass_boost_value_percent));
            assertEquals("50%", text(R.id.tv_virtualizer_value_percent));
            assertEquals(gain * 100 / 7000 + "%", text(R.id.tv_volume_booster_value));
            assertEquals("Large hall", text(R.id.spn_preset_reverb));
            open();
        }
    }

    /**
     * With bassBoostStrength left false, the screen must warn with a toast and disable the bass
     * boost knob. A tap on the knob then changes neither the label nor the strength, while the
     * virtualizer stays usable.
     */
    @Test
    public void anEffectTheDeviceLacksSaysSoAndItsControlIsOff() throws Exception {
        open();
        assertTrue(ShadowToast.showedToast("Bass boost strength is not supported on this device"));
        assertFalse(view(R.id.sb_bass_boost).isEnabled());
        touch(R.id.sb_bass_boost, 1, 0.5f);
        assertEquals("0%", text(R.id.tv_bass_boost_value_percent));
        assertEquals(0, this.<BassBoost>effect("bassBoostManager", "bassBoost", false).getRoundedStrength());
        assertTrue(view(R.id.sb_virtualizer).isEnabled());
    }

    /**
     * The bars run in percent and the player takes 0 to 1, so progress 30 must reach the player as
     * 0.30, within 0.001.
     */
    @Test
    public void channelVolumesAndAuxSendLevelReachThePlayer() throws Exception {
        open();
        assertEquals("100%", text(R.id.tv_left_volume_value));
        touch(R.id.sb_left_volume, 0.3f, 0.5f);
        touch(R.id.sb_right_volume, 0.6f, 0.5f);
        touch(R.id.sb_aux_send_level, 0.5f, 0.5f);
        int left = progress(R.id.sb_left_volume);
        int right = progress(R.id.sb_right_volume);
        int aux = progress(R.id.sb_aux_send_level);
        CustomMediaPlayer player = players.getCurrentPlayer();
        assertEquals(left / 100f, shadowOf(player).getLeftVolume(), 0.001f);
        assertEquals(right / 100f, shadowOf(player).getRightVolume(), 0.001f);
        // The aux send level has no getter here, so it is read from the player's private field by
        // reflection.
        assertEquals(aux / 100f, ReflectionHelpers.<Float>getField(player, "mAuxEffectSendLevel"), 0.001f);
        // Reopening must show the same values; left and aux are checked by their labels, right by
        // its bar.
        open();
        assertEquals(left + "%", text(R.id.tv_left_volume_value));
        assertEquals(right, progress(R.id.sb_right_volume));
        assertEquals(aux + "%", text(R.id.tv_aux_send_level_value));
    }

    /**
     * Each bar's progress is the reverb value minus the start of its range, and offsets lists
     * those starts in the order of bars. For example, decay HF ratio 830 sits at progress 730 and
     * room level -1000 at 8000.
     */
    @Test
    public void environmentalReverbValuesReachTheReverb() throws Exception {
        open();
        Host.tap(fx, "Advanced");
        Host.settled(fx);
        int[] bars = {R.id.sb_reverb_decay_hf_ratio, R.id.sb_reverb_decay_time, R.id.sb_reverb_density,
                R.id.sb_reverb_diffusion, R.id.sb_reverb_reflections_delay, R.id.sb_reverb_reflections_level,
                R.id.sb_reverb_reverb_delay, R.id.sb_reverb_reverb_level, R.id.sb_reverb_room_hf_level, R.id.sb_reverb_room_level};
        // The device's values first (the I3DL2 generic room), each bar offset by its range's start.
        assertEquals(830 - 100, progress(R.id.sb_reverb_decay_hf_ratio));
        assertEquals(-1000 + 9000, progress(R.id.sb_reverb_room_level));
        // Every bar is tapped at 0.4 of its width, which moves it away from the device's values.
        for (int bar : bars) {
            touch(bar, 0.4f, 0.5f);
        }
        int[] expected = new int[bars.length];
        int[] offsets = {100, 100, 0, 0, 0, -9000, 0, -9000, -9000, -9000};
        for (int i = 0; i < bars.length; i++) {
            // The expected reverb values are rebuilt from the bars' progress by adding back each
            // range start.
            expected[i] = progress(bars[i]) + offsets[i];
        }
        for (int i = 0; i < 2; i++) {
            EnvironmentalReverb reverb = effect("environmentalReverbManager", "environmentalReverb", false);
            assertTrue(reverb.getEnabled());
            int[] actual = {reverb.getDecayHFRatio(), reverb.getDecayTime(), reverb.getDensity(), reverb.getDiffusion(),
                    reverb.getReflectionsDelay(), reverb.getReflectionsLevel(), reverb.getReverbDelay(),
                    reverb.getReverbLevel(), reverb.getRoomHFLevel(), reverb.getRoomLevel()};
            // Comparing the printed arrays reports all ten values in one failure message.
            assertEquals(Arrays.toString(expected), Arrays.toString(actual));
            // The bars must keep the same progress, on the first pass and after reopening.
            for (int b = 0; b < bars.length; b++) {
                assertEquals(expected[b] - offsets[b], progress(bars[b]));
            }
            // The basic tab, next to it, is kept with its values.
            Host.tap(fx, "Basic");
            assertTrue(Host.settled(fx).contains("Normal\n[Custom]\n3 dB\n60 Hz\n"));
            // Reopening and returning to Advanced makes the second pass check the saved reverb.
            open();
            Host.tap(fx, "Advanced");
            Host.settled(fx);
        }
        // The reflections level bar's end is the effect's highest level.
        touch(R.id.sb_reverb_reflections_level, 1f, 0.5f);
        EnvironmentalReverb reverb = effect("environmentalReverbManager", "environmentalReverb", false);
        assertEquals(1000, reverb.getReflectionsLevel());
    }

    /**
     * Position 3 of each priority spinner is High, priority 10000. Turning each global switch on
     * moves its effect to session 0, which effect() asserts with global set to true.
     */
    @Test
    public void globalSessionSwitchesPrioritiesAndVirtualizerMode() throws Exception {
        open();
        Host.tap(fx, "Advanced");
        Host.settled(fx);
        // Showing the tab changes nothing: every effect keeps the maximum priority, on the player.
        assertEquals(Integer.MAX_VALUE, device(equalizer()).priority);
        // priorities, switches and effects share one order; switches and effects add the volume
        // booster at index 5, which has no priority spinner.
        int[] priorities = {R.id.spn_bass_boost_priority, R.id.spn_virtualizer_priority, R.id.spn_preset_reverb_priority,
                R.id.spn_envr_reverb_priority, R.id.spn_equalizer_priority};
        int[] switches = {R.id.swt_bass_boost_global_session_state, R.id.swt_virtualizer_global_session_state,
                R.id.swt_preset_reverb_global_session_state, R.id.swt_envr_reverb_global_session_state,
                R.id.swt_equalizer_global_session_state, R.id.swt_volume_booster_global_session_state};
        for (int id : priorities) {
            pick(id, 3);
        }
        for (int id : switches) {
            view(id).performClick();
            Host.settled(fx);
        }
        // Virtualizer mode position 1 is Binaural.
        pick(R.id.virtualizer_mode_spn, 1);
        String[][] effects = {{"bassBoostManager", "bassBoost"}, {"virtualizerManager", "virtualizer"},
                {"presetReverbManager", "presetReverb"}, {"environmentalReverbManager", "environmentalReverb"},
                {"equalizerManager", "equalizer"}, {"volumeBoosterManager", "loudnessEnhancer"}};
        for (int i = 0; i < 2; i++) {
            for (int e = 0; e < effects.length; e++) {
                AudioEffect effect = effect(effects[e][0], effects[e][1], true);
                // The effect's field name is the assertion message, so a failure names the effect.
                // The volume booster, index 5, must report priority 0 and has no label to check.
                assertEquals(effects[e][1], e < 5 ? 10000 : 0, device(effect).priority);
                assertTrue(((Switch) view(switches[e])).isChecked());
                if (e < 5) {
                    assertEquals("High", text(priorities[e]));
                }
            }
            assertEquals(Virtualizer.VIRTUALIZATION_MODE_BINAURAL,
                    this.<Virtualizer>effect("virtualizerManager", "virtualizer", true).getVirtualizationMode());
            assertEquals("Binaural", text(R.id.virtualizer_mode_spn));
            // Reopened, the Advanced tab must still show every switch, priority and mode as set.
            open();
            Host.tap(fx, "Advanced");
            Host.settled(fx);
        }
    }
}
