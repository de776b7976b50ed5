/*
 * Exercises NowPlayingActivity on the song Host starts playing. setUp opens the screen from the
 * intent that starting playback sent out and waits until the screen shows Iron Steps. Tests act on
 * the real views through clicks, seek bar listener calls and touch events built by touch(). They
 * read the outcome back from the activity's current metadata and playback state through title(),
 * state(), position() and mode(). style() writes a now-playing style into the stored design
 * settings, and a later controller pause and resume lets the screen pick it up.
 */
package com.prisator.fxmusicplayer.ui.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.BoxedNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.CircularNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.DefaultNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.DiagonalNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.FullArtNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.FullSingleNowPlayingFragment;
import com.prisator.fxmusicplayer.ui.nowplaying.playingstyles.SpotifyNowPlayingFragment;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import io.realm.bc;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The now-playing screen opened from the playing song (Iron Steps, 0:24, in the Songs tab's order). */
@RunWith(AppTestRunner.class)
public class NowPlayingTest {
    /**
     * Kept so tests can pause, stop, restart, resume and hand new intents to this same activity.
     */
    private ActivityController<NowPlayingActivity> controller;
    private NowPlayingActivity screen;

    @Before
    public void setUp() throws Exception {
        Host.music();
        Host.playing("Iron Steps");
        // Host.playing leaves the now-playing intent as the application's next started activity,
        // so the screen is built with exactly what the app sends.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(NowPlayingActivity.class, open).setup();
        screen = controller.get();
        Host.run(() -> Host.screen(screen).contains("Iron Steps"));
    }

    /**
     * The style is an index; eachStyleOpens maps 0 to 6 onto its fragment array in order, so 2
     * means CircularNowPlayingFragment.
     */
    private static void style(int style) {
        bc realm = bc.m();
        realm.b();
        SettingsModelProvider.getDesignSettings(realm).setNowPlayingStyle(style);
        realm.c();
        realm.close();
    }

    private void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        Host.run(() -> true);
    }

    private String title() {
        // Reads the title from the metadata the activity holds, not from its views, so it reflects
        // the player even before the layout updates.
        return screen.getCurrentMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    private int state() {
        return screen.getPlaybackState().getState();
    }

    private long position() {
        return screen.getPlaybackState().getPosition();
    }

    /**
     * Reads the int stored under key, e.g. KEY_CURRENT_SHUFFLE_MODE, which is 1 after one shuffle
     * press.
     */
    private int mode(String key) {
        return screen.getPlaybackState().k.getInt(key);
    }

    private static MotionEvent touch(long down, long at, int action, float x) {
        // A single-pointer event at (x, 400) with no meta state; only x varies, which is all the
        // swipe and hold gestures need.
        return MotionEvent.obtain(down, at, action, x, 400, 0);
    }

    @Test
    public void showsTitleArtistArtAndTimes() throws Exception {
        // 0:02 is the time played so far and 0:24 the song's length.
        Host.run(() -> Host.screen(screen).contains("Iron Steps\nBasalt\n0:02\n0:24\n"));
        BitmapDrawable art = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.song_album_art_iv)).getDrawable();
        // assertSame requires the very Bitmap object from the metadata, not an equal copy.
        assertSame(screen.getCurrentMetadata().getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART), art.getBitmap());
    }

    @Test
    public void buttonsDoWhatTheyShow() throws Exception {
        click(R.id.play_pause_ibtn);
        Host.run(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        click(R.id.play_pause_ibtn);
        Host.run(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        click(R.id.skip_to_next_ibtn);
        Host.run(() -> title().equals("Morning Light") && Host.screen(screen).contains("Morning Light\nAurora Lane\n"));
        click(R.id.skip_to_previous_ibtn);
        Host.run(() -> title().equals("Iron Steps"));
        click(R.id.shuffle_mode_ibtn);
        // The toast is read right after the click; the mode value in the playback state is waited
        // for separately.
        assertEquals("Shuffle on", ShadowToast.getTextOfLatestToast());
        Host.run(() -> mode("KEY_CURRENT_SHUFFLE_MODE") == 1);
        click(R.id.repeat_mode_ibtn);
        assertEquals("Repeat one", ShadowToast.getTextOfLatestToast());
        Host.run(() -> mode("KEY_CURRENT_REPEAT_MODE") == 1);
    }

    /** Holds a skip button for 0.6 s, then reads the position that play/pause publishes. */
    private long hold(int id) throws Exception {
        View button = screen.findViewById(id);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, 0));
        // Advancing 600 ms while pressed lets one repeat step fire before the release.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(touch(down, down + 600, MotionEvent.ACTION_UP, 0));
        int before = state();
        click(R.id.play_pause_ibtn);
        // Waiting for any state other than the one before works whether the hold left playback
        // running or paused.
        Host.run(() -> state() != before);
        // A held button must move within the song, not skip to another one.
        assertEquals("Iron Steps", title());
        return position();
    }

    @Test
    public void seekBarAndHeldSkipButtonsMoveThroughTheSong() throws Exception {
        SeekBar bar = screen.findViewById(R.id.song_progress_sb);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // Calling the listener in this order plays out a user drag to 3000 ms: start, a user-made
        // change, then the release.
        bar.setProgress(3000);
        listener.onProgressChanged(bar, 3000, true);
        listener.onStopTrackingTouch(bar);
        // A second of slack above 3000 allows for playback time passing after the seek.
        Host.run(() -> position() >= 3000 && position() < 4000);
        // a held button steps by 5 s every 0.5 s instead of skipping
        long forward = hold(R.id.skip_to_next_ibtn);
        // From about 3 s, one 5 s forward step puts the position near 8.5 to 9.5 s; the assertion
        // message carries the actual value.
        assertTrue(forward + "", forward >= 8500 && forward < 9500);
        long back = hold(R.id.skip_to_previous_ibtn);
        // Backward, one step removes 5 s and up to a second of playback may be added back, hence
        // the window from forward minus 5000 to forward minus 4000.
        assertTrue(back + "", back >= forward - 5000 && back < forward - 4000);
    }

    @Test
    public void swipesSkipAndBackLeaves() throws Exception {
        View root = screen.getFragmentManager().findFragmentById(R.id.content_fl).getView();
        // Each pair holds start and end x: 400 to 100 swipes left and should skip to the next
        // song, 100 to 400 swipes right and should return to the previous one.
        for (float[] swipe : new float[][]{{400, 100}, {100, 400}}) {
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN, swipe[0]));
            // The move goes halfway at 20 ms, and the whole gesture lasts 40 ms.
            root.dispatchTouchEvent(touch(down, down + 20, MotionEvent.ACTION_MOVE, (swipe[0] + swipe[1]) / 2));
            root.dispatchTouchEvent(touch(down, down + 40, MotionEvent.ACTION_UP, swipe[1]));
            String expected = swipe[0] > swipe[1] ? "Morning Light" : "Iron Steps";
            Host.run(() -> title().equals(expected));
        }
        click(R.id.back_ibtn);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void queueButtonOpensTheQueue() throws Exception {
        click(R.id.open_queue_ibtn);
        assertEquals(".ui.playingqueue.PlayingQueueActivity", Host.opened());
    }

    @Test
    public void changeDesignOpensTheDesignSettingsAndComesBackInTheChosenStyle() throws Exception {
        click(R.id.more_options_ibtn);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Change design", menu.getMenu().getItem(0).getTitle());
        // The listener is invoked directly with the first item instead of clicking the shown
        // popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.prisator.fxmusicplayer.ui.settings.SettingsActivity", settings.getComponent().getClassName());
        assertEquals("nowPlayingStyle", settings.getStringExtra("EXTRA_SELECTED_DESIGN_PREFERENCE_KEY"));

        // the design settings store the chosen style and open now playing again
        controller.pause().stop();
        // Stopping first means the resumed screen has to come back in the newly stored style;
        // index 2 is the circular style.
        style(2);
        Intent back = EqualizerLauncher.createNowPlayingIntent(screen);
        // CLEAR_TOP with SINGLE_TOP hands the intent to the existing now-playing instance instead
        // of stacking a new one, which is why controller.newIntent delivers it to this same
        // activity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        controller.newIntent(back).restart().resume();
        assertEquals(CircularNowPlayingFragment.class, screen.getFragmentManager().findFragmentById(R.id.content_fl).getClass());
        Host.run(() -> Host.screen(screen).contains("Iron Steps\nBasalt\n"));
    }

    @Test
    public void eachStyleOpens() throws Exception {
        Class<?>[] styles = {DefaultNowPlayingFragment.class, DiagonalNowPlayingFragment.class,
                CircularNowPlayingFragment.class, SpotifyNowPlayingFragment.class, BoxedNowPlayingFragment.class,
                FullArtNowPlayingFragment.class, FullSingleNowPlayingFragment.class};
        for (int i = 0; i < styles.length; i++) {
            style(i);
            // A pause and resume is enough for the screen to read the stored style and replace the
            // fragment in content_fl.
            controller.pause().resume();
            Fragment shown = screen.getFragmentManager().findFragmentById(R.id.content_fl);
            assertEquals(styles[i], shown.getClass());
            // Every style must still show the title followed by the artist.
            Host.run(() -> Host.screen(screen).contains("Iron Steps\nBasalt\n"));
        }
    }
}
