/*
 * Drives the player through its remotes while a song plays and checks both the playback they cause
 * and what each remote shows. Host.playing starts a song behind a MediaActivity, and the tests
 * read the playback state and metadata through that activity. The remotes are home-screen widgets,
 * media-key broadcasts, the foreground notification's actions and the floating player window.
 * Actions are asynchronous, so each step lets the app run with Host.run until a condition holds
 * before asserting. Settings are written to storage and then synced through the activity, so the
 * notification and floating player are rebuilt from them.
 */
package com.prisator.fxmusicplayer.playback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.realm.models.SongPosition;
import com.prisator.fxmusicplayer.data.models.settings.RemoteSettingsModel;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.prisator.fxmusicplayer.widgets.MinimalWidget;
import com.prisator.fxmusicplayer.widgets.StandardWidget;
import com.prisator.fxmusicplayer.widgets.WhiteWidget;

import io.realm.RealmList;
import io.realm.bc;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The player's remotes while a song plays: home-screen widgets, media keys, the notification and the floating player. */
@RunWith(AppTestRunner.class)
public class WidgetsAndRemoteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test from Host.playing. The state and title checks read through it, so it must
     * be set before they run.
     */
    private MediaActivity home;

    @Before
    public void setUp() throws Exception {
        Host.music();
    }

    /**
     * Looks the service up on each call instead of keeping it, which the tests do once playback
     * has started.
     */
    private MusicPlayerService service() {
        return Host.runningPlaybackService();
    }

    private void runUntilState(int state) throws Exception {
        Host.run(() -> home.getPlaybackState().getState() == state);
    }

    private void runUntilTitle(String title) throws Exception {
        Host.run(() -> title.equals(home.getCurrentMetadata().getString("android.media.metadata.TITLE")));
    }

    /** Stores settings as the settings screens do, then syncs them to the service. */
    private void settings(Consumer<bc> change) throws Exception {
        bc realm = bc.m();
        // The change runs inside a write transaction and is committed before the sync, so the
        // service reads committed values.
        realm.beginTransaction();
        change.accept(realm);
        realm.commitTransaction();
        home.syncSettings();
        // Lets the app handle the sync before the caller reads windows or notifications.
        Host.run(() -> true);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private static int icon(View widget) {
        // Gives the resource id the play/pause drawable was created from, which tells the pause
        // icon from the play icon.
        return shadowOf(((ImageView) widget.findViewById(R.id.play_pause_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widgetsShowTheSongAndTheirButtonsPauseResumeAndSkip() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // One widget of each of the three providers, each with its own layout. Every check below
        // must hold for all three.
        int[] ids = {widgets.createWidget(StandardWidget.class, R.layout.widget_standard),
                widgets.createWidget(MinimalWidget.class, R.layout.widget_small),
                widgets.createWidget(WhiteWidget.class, R.layout.widget_white)};
        home = Host.playing("Evening Tide");
        for (int id : ids) {
            View widget = widgets.getViewFor(id);
            assertEquals("Evening Tide", text(widget, R.id.title_tv));
            assertEquals("Aurora Lane", text(widget, R.id.subtitle_tv));
            assertEquals(R.drawable.ic_pause_white_36dp, icon(widget));
        }
        // Each button press is made on a different widget, and the check reads another one, so
        // every provider acts and every widget is updated.
        widgets.getViewFor(ids[0]).findViewById(R.id.play_pause_iv).performClick();
        runUntilState(PlaybackStateCompat.STATE_PAUSED);
        for (int id : ids) {
            assertEquals(R.drawable.ic_play_arrow_white_36dp, icon(widgets.getViewFor(id)));
        }
        widgets.getViewFor(ids[1]).findViewById(R.id.play_pause_iv).performClick();
        runUntilState(PlaybackStateCompat.STATE_PLAYING);
        widgets.getViewFor(ids[2]).findViewById(R.id.next_iv).performClick();
        runUntilTitle("Iron Steps");
        Host.run(() -> "Iron Steps".equals(text(widgets.getViewFor(ids[1]), R.id.title_tv)));
        widgets.getViewFor(ids[0]).findViewById(R.id.previous_iv).performClick();
        runUntilTitle("Evening Tide");
        Host.run(() -> "Evening Tide".equals(text(widgets.getViewFor(ids[2]), R.id.title_tv)));
    }

    private void mediaKey(int action, int key) {
        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key)));
    }

    /** A key-down broadcast, then the app runs until the condition holds. */
    private void key(int key, java.util.function.BooleanSupplier acted) throws Exception {
        mediaKey(KeyEvent.ACTION_DOWN, key);
        Host.run(acted);
    }

    @Test
    public void eachMediaKeyBroadcastActsOnceOnThePlayingSong() throws Exception {
        home = Host.playing("Evening Tide");
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, () -> home.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED);
        // A key acts on its key-down only.
        mediaKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        Host.run(() -> true);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, home.getPlaybackState().getState());
        // Paused, the position moves by the keys alone: one 5 s step each.
        int start = service().getPosition();
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, () -> service().getPosition() > start);
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, () -> service().getPosition() > start + 5000);
        key(KeyEvent.KEYCODE_MEDIA_REWIND, () -> service().getPosition() < start + 10000);
        assertEquals(start + 5000, service().getPosition());
        // Each key is checked by the state it leads to. From paused, play plays, pause pauses, and
        // the headset hook plays again.
        for (int[] next : new int[][]{{KeyEvent.KEYCODE_MEDIA_PLAY, PlaybackStateCompat.STATE_PLAYING},
                {KeyEvent.KEYCODE_MEDIA_PAUSE, PlaybackStateCompat.STATE_PAUSED},
                {KeyEvent.KEYCODE_HEADSETHOOK, PlaybackStateCompat.STATE_PLAYING}}) {
            key(next[0], () -> home.getPlaybackState().getState() == next[1]);
        }
        // The condition that already holds only sends the key. runUntilTitle then waits for the
        // song change.
        key(KeyEvent.KEYCODE_MEDIA_NEXT, () -> true);
        runUntilTitle("Iron Steps");
        key(KeyEvent.KEYCODE_MEDIA_PREVIOUS, () -> true);
        runUntilTitle("Evening Tide");
        // Stop pauses (fading out over 300 ms) and goes back to the start of the song.
        key(KeyEvent.KEYCODE_MEDIA_STOP, () -> home.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED);
        // The stop is checked within 300 ms of position 0.
        assertEquals(0, service().getPosition(), 300);
    }

    private static List<String> actions(Notification notification) {
        return Arrays.stream(notification.actions).map(a -> a.title.toString()).collect(Collectors.toList());
    }

    @Test
    public void theNotificationShowsTheSongAndTheRemoteSettingsActionsWhichToggleTheModes() throws Exception {
        home = Host.playing("Evening Tide");
        // Left extra button repeat, right shuffle; in the small notification both and play/pause.
        settings(realm -> {
            RemoteSettingsModel remote = SettingsModelProvider.getRemoteSettings(realm);
            // Per the comment above, these choose the left and right extra buttons. The three
            // SongPosition items choose actions 0, 2 and 4 for the small notification.
            remote.b(3);
            remote.c(2);
            RealmList<SongPosition> compact = new RealmList<>();
            for (int position : new int[]{0, 2, 4}) {
                SongPosition item = realm.createObject(SongPosition.class);
                item.a(position);
                compact.add(item);
            }
            remote.a(compact);
        });
        Notification notification = shadowOf(service()).getLastForegroundNotification();
        assertEquals("Evening Tide", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Aurora Lane", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        // With both extras set, the actions are, left to right, repeat, previous, pause, next and
        // shuffle. The compact view shows the repeat, pause and shuffle actions.
        assertEquals(List.of("Repeat one", "Previous", "Pause", "Next", "Shuffle on"), actions(notification));
        assertArrayEquals(new int[]{0, 2, 4}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));

        // The next action at index 3 moves playback on to Iron Steps.
        notification.actions[3].actionIntent.send();
        runUntilTitle("Iron Steps");
        // Each new notification replaces the buttons' intents of the one before.
        shadowOf(service()).getLastForegroundNotification().actions[0].actionIntent.send();
        Host.run(() -> home.getPlaybackState().k.getInt("KEY_CURRENT_REPEAT_MODE") == 1);
        shadowOf(service()).getLastForegroundNotification().actions[4].actionIntent.send();
        Host.run(() -> home.getPlaybackState().k.getInt("KEY_CURRENT_SHUFFLE_MODE") == 1);
        // After one toggle each, repeat mode is 1 and shuffle mode is 1, and both labels change
        // with them.
        assertEquals(List.of("Repeat all", "Previous", "Pause", "Next", "Shuffle off"),
                actions(shadowOf(service()).getLastForegroundNotification()));

        // Rewind on the left, fast forward on the right: each moves the paused song by one step.
        settings(realm -> {
            // Values 5 and 4 turn the extra buttons into rewind on the left and fast forward on
            // the right.
            SettingsModelProvider.getRemoteSettings(realm).b(5);
            SettingsModelProvider.getRemoteSettings(realm).c(4);
        });
        Notification seek = shadowOf(service()).getLastForegroundNotification();
        assertEquals(List.of("Rewind", "Previous", "Pause", "Next", "Fast forward"), actions(seek));
        // Index 2 is pause, so the seeks below act on a paused song and the position moves only by
        // them: plus 5000 ms, then back to where it was.
        seek.actions[2].actionIntent.send();
        runUntilState(PlaybackStateCompat.STATE_PAUSED);
        int at = service().getPosition();
        seek.actions[4].actionIntent.send();
        Host.run(() -> service().getPosition() == at + 5000);
        seek.actions[0].actionIntent.send();
        Host.run(() -> service().getPosition() == at);
    }

    private List<View> windows() {
        // Lists the views added to the window manager. Any view added by the floating player shows
        // up in this list.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    @Test
    public void theFloatingPlayerShowsWhenEnabledAndPermittedAndItsButtonsAct() throws Exception {
        home = Host.playing("Evening Tide");
        // The window count before is the baseline, so only a view added by the floating player
        // counts.
        int before = windows().size();
        settings(realm -> SettingsModelProvider.getExtraSettings(realm).setFloatingWidgetEnabled(true));
        // Not without the permission to draw over other apps.
        assertEquals(before, windows().size());
        ShadowSettings.setCanDrawOverlays(true);
        // A second sync after the overlay permission is granted shows the player without changing
        // the setting again.
        home.syncSettings();
        Host.run(() -> windows().size() == before + 1);
        ViewGroup player = (ViewGroup) windows().get(before);
        // The first child holds the buttons and the second is the progress bar. Button 1 is
        // previous, 2 is play/pause and 3 is next.
        ViewGroup buttons = (ViewGroup) player.getChildAt(0);
        assertEquals(service().getPlaybackState(), ((ProgressBar) player.getChildAt(1)).getMax());

        buttons.getChildAt(2).performClick();
        runUntilState(PlaybackStateCompat.STATE_PAUSED);
        buttons.getChildAt(2).performClick();
        runUntilState(PlaybackStateCompat.STATE_PLAYING);
        buttons.getChildAt(3).performClick();
        runUntilTitle("Iron Steps");
        assertEquals(service().getPlaybackState(), ((ProgressBar) player.getChildAt(1)).getMax());
        buttons.getChildAt(1).performClick();
        runUntilTitle("Evening Tide");

        // Turning the setting off removes the window, and playback goes on.
        settings(realm -> SettingsModelProvider.getExtraSettings(realm).setFloatingWidgetEnabled(false));
        assertEquals(before, windows().size());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, home.getPlaybackState().getState());
    }
}
