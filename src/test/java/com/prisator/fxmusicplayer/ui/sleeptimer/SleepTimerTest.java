/*
 * Plays a test song, opens the drawer's sleep timer dialog and fills its hours, minutes and
 * seconds pickers. It then checks the toast, the time left from SleepTimerManager's scheduled end,
 * and the playback state. open returns the dialog's screen text; set must follow an open, because
 * it fills the latest dialog and taps OK.
 */
package com.prisator.fxmusicplayer.ui.sleeptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.NumberPicker;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.SleepTimerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's sleep timer while a song plays. */
@RunWith(AppTestRunner.class)
public class SleepTimerTest {
    private MediaActivity home;

    @Before
    public void setUp() throws Exception {
        Host.music();
        home = Host.playing("Iron Steps");
    }

    private String open() throws Exception {
        Host.tap(home, "Open drawer");
        Host.tap(home, "Sleep timer");
        return Host.screen(home);
    }

    private void set(int hours, int minutes, int seconds) throws Exception {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.hours_number_picker)).setValue(hours);
        ((NumberPicker) picker.findViewById(R.id.minutes_number_picker)).setValue(minutes);
        ((NumberPicker) picker.findViewById(R.id.seconds_number_picker)).setValue(seconds);
        Host.tap(home, "OK");
    }

    private long left() {
        long end = new SleepTimerManager(home).getScheduledTime();
        // A scheduled time of -1 means no timer and is passed through; otherwise the result is the
        // end minus now, so an end 5000 ms away read 300 ms later gives 4700.
        return end == -1 ? -1 : end - System.currentTimeMillis();
    }

    private int state() {
        return home.getPlaybackState().getState();
    }

    @Test
    public void zeroIsRefused() throws Exception {
        open();
        set(0, 0, 0);
        assertEquals("Choose a time longer than zero", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, left());
    }

    @Test
    public void aSetTimerShowsTheTimeLeftAndPausesPlaybackWhenItRunsOut() throws Exception {
        open();
        set(0, 0, 5);
        assertEquals("Sleep timer set", ShadowToast.getTextOfLatestToast());
        // Some time passes after the timer is set, so the time left lies just under 5000.
        assertTrue(left() > 4000 && left() <= 5000);
        assertTrue(open().contains("Dialog:\n  Sleep timer\n  Time left: 0:0"));
        // Waits until the timer has paused playback.
        Host.run(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        // the countdown gives way to the picker once the time is up
        Host.run(() -> Host.screen(home).endsWith("[Cancel]\n  [OK]\n") && left() == -1);
    }

    /** Runs the app for 6 s: longer than a 5 s timer. */
    private void wait6s() throws Exception {
        // The count lives in an array because the lambda may only capture effectively final
        // locals; the condition turns true on its 120th check.
        int[] steps = {0};
        Host.run(() -> ++steps[0] == 120);
    }

    @Test
    public void stopAndResetCancelTheTimer() throws Exception {
        open();
        set(0, 0, 5);
        open();
        Host.tap(home, "Stop");
        assertEquals("Sleep timer stopped", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, left());
        wait6s();
        // Still playing after the wait shows the stopped timer never fired.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());

        // the picker starts at the last time chosen
        open();
        // The seconds picker keeps the 5 chosen before.
        assertEquals(5, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.seconds_number_picker)).getValue());
        set(0, 0, 5);
        open();
        // Reset also clears the timer, and the dialog goes back to the picker with its Cancel and
        // OK buttons.
        Host.tap(home, "Reset");
        assertEquals(-1, left());
        assertTrue(Host.screen(home).endsWith("[Cancel]\n  [OK]\n"));
        wait6s();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
    }
}
