/*
 * Checks PlayingQueueActivity while Iron Steps plays. setUp opens the queue and waits for its five
 * rows. Tests compare what the list shows or does with the queue the activity holds, read through
 * titles(). Rows are addressed by their index among the RecyclerView's children, so every index
 * assumes all five rows are laid out at once.
 */
package com.prisator.fxmusicplayer.ui.playingqueue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The playing queue (opened from now playing) while Iron Steps plays from the Songs tab. */
@RunWith(AppTestRunner.class)
public class PlayingQueueTest {
    private PlayingQueueActivity queue;

    @Before
    public void setUp() throws Exception {
        Host.music();
        Host.playing("Iron Steps");
        queue = Robolectric.buildActivity(PlayingQueueActivity.class).setup().get();
        // Five rows are the whole queue, in the Songs tab's alphabetical order.
        Host.run(() -> list().getChildCount() == 5);
    }

    private RecyclerView list() {
        return queue.findViewById(R.id.rv);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : queue.getQueue()) {
            titles.add(item.getDescription().getTitle().toString());
        }
        return titles;
    }

    /**
     * Opens the row's options menu and invokes the remove item's listener directly, so only the
     * menu's wiring is tested, not a popup click.
     */
    private void remove(int row) throws Exception {
        list().getChildAt(row).findViewById(R.id.more_options_ibtn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_remove_from_queue));
    }

    @Test
    public void listsTheQueueWithTheCurrentSongMarked() throws Exception {
        assertEquals("Toolbar: Now playing\n  [Navigate up]\n- Blue Hour  Basalt & Aurora Lane  [More options]\n"
                + "- Evening Tide  Aurora Lane  [More options]\n- Iron Steps  Basalt  [More options]\n"
                + "- Morning Light  Aurora Lane  [More options]\n- Northern Road  Aurora Lane  [More options]\n", Host.settled(queue));
        // the current song's handle in the accent colour, the others grey
        int accent = ThemeUtils.getThemeColor(queue, R.attr.colorAccent, Color.BLUE);
        for (int row = 0; row < 5; row++) {
            ImageView handle = list().getChildAt(row).findViewById(R.id.sort_iv);
            // PorterDuffColorFilter compares its colour and mode in equals, so an equal new filter
            // proves the tint.
            assertEquals(new PorterDuffColorFilter(row == 2 ? accent : 0xff757575, PorterDuff.Mode.MULTIPLY),
                    handle.getColorFilter());
        }
    }

    @Test
    public void aTappedRowPlays() throws Exception {
        Host.tap(queue, "Blue Hour");
        Host.run(() -> "Blue Hour".equals(queue.getCurrentMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
    }

    @Test
    public void removeDropsARowButNotTheLast() throws Exception {
        // Four removals of the top row take the queue from five to one; size copies left into an
        // effectively final local the lambda can use.
        for (int left = 4; left >= 1; left--) {
            remove(0);
            int size = left;
            Host.run(() -> queue.getQueue().size() == size && list().getChildCount() == size);
        }
        // A fifth removal is refused with a toast instead.
        remove(0);
        assertEquals("The last song of the queue can't be removed", ShadowToast.getTextOfLatestToast());
        Host.run(() -> true);
        // Rows were always removed from the top, so Northern Road, last alphabetically, is what
        // stays.
        assertEquals(List.of("Northern Road"), titles());
    }

    @Test
    public void aDraggedRowMovesInTheQueue() throws Exception {
        // held on the first row, then dragged over the second and the third, a frame apart
        float x = list().getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_MOVE, 1},
                {MotionEvent.ACTION_MOVE, 2}, {MotionEvent.ACTION_UP, 2}};
        for (int[] step : steps) {
            View row = list().getChildAt(step[1]);
            // Each event is stamped at least 600 ms after the down time, so the first row counts
            // as held long enough to start a drag before it moves.
            list().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 600, step[0],
                    x, (row.getTop() + row.getBottom()) / 2f, 0));
            // Idling between events lets each move be handled, and the next step reads the row
            // positions again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Blue Hour, dragged from index 0 over indexes 1 and 2, ends third, and the two songs it
        // passed move up one place.
        Host.run(() -> titles().equals(List.of("Evening Tide", "Iron Steps", "Blue Hour", "Morning Light", "Northern Road")));
    }
}
