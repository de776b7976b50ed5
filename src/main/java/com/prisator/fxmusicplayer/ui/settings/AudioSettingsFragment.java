/*
 * Copies audio preference changes into the stored AudioSettingsModel. Setup loads the model from
 * realm through SettingsModelProvider, calls d with the audio preference XML and logs a view_item
 * event. Each change is matched by key and converted where the screen's unit differs from the
 * model's. The value is written between realm.b() and realm.c(), and afterwards the MediaActivity
 * is asked to sync its settings.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.ui.base.BasePreferenceFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

/*
* SettingsFragment that handles audio preferences
*/
public final class AudioSettingsFragment extends BasePreferenceFragment {
    /**
     * Set in a and used by every change, so a must have run before any preference change arrives.
     */
    private AudioSettingsModel settings;

    @Override
    public final void a(Bundle bundle, String s) {
        super.a(bundle, s);
        settings = SettingsModelProvider.getAudioSettings(realm);

        d(R.xml.pref_audio);

        // Analytics
        Bundle params = new Bundle();
        params.putString("item_category", "audio_settings");
        params.putString("item_id", "audio_settings");
        analytics.logEvent("view_item", params);
    }

    @Override
    protected final int getLayoutId() {
        // A string resource id for the audio header title, not a layout.
        return R.string.title_header_audio;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A key matching no case still runs realm.b(), realm.c() and the sync.
        realm.b();
        switch (key) {
            // Playback
            case "manualCrossFadeDurationMS":
                // Saved as given, in milliseconds; 800 applies only when the key has no stored
                // value.
                settings.setManualCrossFadeDurationMS(sharedPreferences.getInt(key, 800));
                break;
            case "pausePlayFadeDurationMS":
                settings.setPausePlayFadeDurationMS(sharedPreferences.getInt(key, 300));
                break;
            case "isGaplessPlaybackEnabled":
                settings.setGaplessPlaybackEnabled(sharedPreferences.getBoolean(key, true));
                break;
            case "isPausePlayFadeEnabled":
                settings.setPausePlayFadeEnabled(sharedPreferences.getBoolean(key, true));
                break;
            case "previousSongMode":
                // List values arrive as text and are parsed with GenericUtils.parseIntOrDefault;
                // the second argument, here 1, is the default passed.
                settings.setPreviousSongMode(GenericUtils.parseIntOrDefault(sharedPreferences.getString(key, null), 1));
                break;
            case "equalizerType":
                settings.setEqualizerType(GenericUtils.parseIntOrDefault(sharedPreferences.getString(key, null), 1));
                break;
            case "shuffleStyle":
                settings.setShuffleStyle(GenericUtils.parseIntOrDefault(sharedPreferences.getString(key, null), 0));
                break;
            // Playback: Cross Fade
            case "isCrossFadeEnabled":
                settings.setCrossFadeEnabled(sharedPreferences.getBoolean(key, true));
                break;
            case "crossFadeDurationMS":
                // Seconds to milliseconds: the default 6 becomes 6000.
                settings.setCrossFadeDurationMS(sharedPreferences.getInt(key, 6) * 1000);
                break;
            case "crossFadeStyle":
                settings.setCrossFadeStyle(GenericUtils.parseIntOrDefault(sharedPreferences.getString(key, null), 2));
                break;
            case "minFadeIVolume":
                // Passed through unscaled, unlike the duration keys.
                settings.setMinFadeIVolume(sharedPreferences.getInt(key, 5));
                break;
            // Playback: Replay Gain
            case "shouldApplyReplayGain":
                settings.setShouldApplyReplayGain(sharedPreferences.getBoolean(key, false));
                break;
            case "isReplayGainSongEnabled":
                settings.setReplayGainSongEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "isReplayGainAlbumEnabled":
                settings.setReplayGainAlbumEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "replayGainBump":
                // Both replay-gain adjustments are passed through as raw ints, with defaults 75
                // and 150.
                settings.setReplayGainBump(sharedPreferences.getInt(key, 75));
                break;
            case "replayGainUntaggedDeBump":
                settings.setReplayGainUntaggedDeBump(sharedPreferences.getInt(key, 150));
                break;
            // Ducking
            case "duckVolume":
                int volume = sharedPreferences.getInt(key, 50);
                // Percent to fraction using float division: the default 50 gives 0.5f, and 35
                // gives 0.35f, where int division would give 0.
                settings.setDuckVolume(volume / 100f);
                break;
            // Rewind/ Fast Forward
            case "rewindFastForwardTimeMS":
                // Seconds to milliseconds: the default 5 gives 5000.
                settings.setRewindFastForwardTimeMS(sharedPreferences.getInt(key, 5) * 1000);
                break;
            // Audio Focus
            case "canResumeWhenAudioFocusGained":
                settings.setCanResumeWhenAudioFocusGained(sharedPreferences.getBoolean(key, false));
                break;
            case "shouldReactToAudioFocusLoss":
                settings.setShouldReactToAudioFocusLoss(sharedPreferences.getBoolean(key, false));
                break;
            case "shouldReactToAudioFocusCanDuck":
                settings.setShouldReactToAudioFocusCanDuck(sharedPreferences.getBoolean(key, false));
                break;
            case "startWhenBluetoothA2dpConnectedEnabled":
                settings.setStartWhenBluetoothA2dpConnectedEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "pauseWhenBluetoothA2dpDisconnectedEnabled":
                // The disconnect and noisy pause keys default to true and the start keys to false;
                // these defaults apply only when a key has no stored value.
                settings.setPauseWhenBluetoothA2dpDisconnectedEnabled(sharedPreferences.getBoolean(key, true));
                break;
            case "startWhenWiredHeadsetConnectedEnabled":
                settings.setStartWhenWiredHeadsetConnectedEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "pauseWhenWiredHeadsetDisconnectedEnabled":
                settings.setPauseWhenWiredHeadsetDisconnectedEnabled(sharedPreferences.getBoolean(key, true));
                break;
            case "pauseWhenAudioBecomesNoisyEnabled":
                settings.setPauseWhenAudioBecomesNoisyEnabled(sharedPreferences.getBoolean(key, true));
                break;
            case "startIfPlaybackPausedByHeadsetDisconnectEnabled":
                settings.setStartIfPlaybackPausedByHeadsetDisconnectEnabled(sharedPreferences.getBoolean(key, false));
                break;
        }
        // The cast on the next statement throws ClassCastException unless h() returns a
        // MediaActivity.
        realm.c();

        // Notify the activity that settings have been changed
        ((MediaActivity) h()).syncSettings();
    }
}
