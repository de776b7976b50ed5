package com.prisator.fxmusicplayer.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.a_2;
import android.support.v4.media.j;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.c_2;
import android.support.v4.media.session.m;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The playback service driven the way the screens drive it: a MediaBrowser/MediaController client and started intents. */
@RunWith(AppTestRunner.class)
public class PlaybackServiceTest {
    private Application app;
    private MusicPlayerService service;
    private c_2 controller;
    private List<Song> songs;
    private m state;
    private j metadata;
    private List<MediaSessionCompat.QueueItem> queue;
    private Bundle reply;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.music();
        songs = new SongQuery(app, true).list();
        connect(FxPlayerApplication.getSettingsJson());
    }

    /** Starts the service with ACTION_SETUP and connects a controller to its session, as MediaActivity does. */
    private void connect(String settingsJson) throws Exception {
        service = Host.playbackService();
        app.startService(new Intent(app, MusicPlayerService.class).setAction("com.prisator.fxmusicplayer.ACTION_SETUP")
                .putExtra("ARG_AUDIO_EFFECT", FxPlayerApplication.getAudioEffectSettings())
                .putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", settingsJson));
        a_2 browser = new a_2(app, new ComponentName(app, MusicPlayerService.class), new a_2.b_2());
        browser.b.c();
        Host.deliverStartedServices();
        idle(0);
        assertTrue(browser.a());
        controller = new c_2(app, browser.b.f());
        controller.a.a(new c_2.a_2() {
            @Override
            public void a(m newState) {
                state = newState;
            }

            @Override
            public void a(j newMetadata) {
                metadata = newMetadata;
            }

            @Override
            public void a(List<MediaSessionCompat.QueueItem> newQueue) {
                queue = newQueue;
            }
        }, new Handler());
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A queue/volume command as MediaActivity sends it; returns the reply's status. */
    private boolean command(String action, Bundle args) {
        args.putString("CUSTOM_COMMAND_ACTION", action);
        reply = null;
        controller.a("CUSTOM_COMMAND_HANDLER_SERVICE", args, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                reply = data;
            }
        });
        idle(1000);
        return reply.getBoolean("EXTRA_STATUS");
    }

    private void start(Intent intent) throws Exception {
        app.startService(intent.setClass(app, MusicPlayerService.class));
        Host.deliverStartedServices();
        idle(1000);
    }

    private String title() {
        return metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    private List<String> queueTitles() {
        return queue.stream().map(item -> item.getDescription().getTitle().toString()).collect(Collectors.toList());
    }

    private List<String> titles(List<Song> list) {
        return list.stream().map(song -> song.title).collect(Collectors.toList());
    }

    /** Plays the library from the given song through a saved song query, as a tap in the songs list does. */
    private void playAllFrom(Song song) {
        Bundle args = new Bundle();
        args.putParcelable("ARG_BASE_SELECT_STATE", new SongQuery(app, true).save());
        args.putInt("ARG_MEDIA_STORE_ITEM_TYPE", 1);
        args.putLong("ARG_SELECTED_SONG_ID", song.id);
        args.putBoolean("ARG_SHOULD_CLEAR_PREVIOUS_QUEUE", true);
        args.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SELECT_STATE", args));
    }

    @Test
    public void transportControlsPlaySkipSeekAndReportEachChange() {
        playAllFrom(songs.get(1));
        assertEquals(titles(songs), queueTitles());
        assertEquals("Evening Tide", title());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
        assertEquals(songs.get(1).duration / 1000, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000);

        controller.a().b();
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);
        controller.a().a();
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);

        controller.a().d();
        idle(1000);
        assertEquals("Iron Steps", title());
        controller.a().f();
        idle(1000);
        assertEquals("Evening Tide", title());

        // The state goes out as a seek starts; MediaPlayer has the new position once it is done.
        controller.a().b(10000);
        idle(0);
        assertEquals(10000, service.getPosition(), 200);
        controller.a().c();
        idle(0);
        assertEquals(15000, service.getPosition(), 200);
        controller.a().e();
        idle(0);
        assertEquals(10000, service.getPosition(), 200);
        // Previous after 7 s restarts the song.
        controller.a().f();
        idle(100);
        assertEquals("Evening Tide", title());
        assertEquals(0, service.getPosition(), 200);

        controller.a().skipToQueueItem(songs.get(4).id);
        idle(1000);
        assertEquals("Northern Road", title());
        assertEquals(songs.get(4).id, state.fw.getActiveQueueItemId());
        // An id not in the queue reports the error and stays on the song.
        controller.a().skipToQueueItem(424242);
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_ERROR, state.a);
        assertEquals("The song is not in the queue", state.g.toString());
        assertEquals("Northern Road", title());
    }

    @Test
    public void repeatCyclesAndShuffleTurnsOnAndOff() {
        playAllFrom(songs.get(0));
        for (int mode : new int[]{1, 2, 0}) {
            controller.a().a("ACTION_CUSTOM_TOGGLE_REPEAT_MODE");
            idle(0);
            assertEquals(mode, state.k.getInt("KEY_CURRENT_REPEAT_MODE"));
        }
        controller.a().a("ACTION_CUSTOM_TOGGLE_SHUFFLE_MODE");
        idle(1000);
        assertEquals(1, state.k.getInt("KEY_CURRENT_SHUFFLE_MODE"));
        assertEquals("ACTION_CUSTOM_OFF_SHUFFLE", state.fw.getCustomActions().get(0).getAction());
        assertEquals(titles(songs), queueTitles().stream().sorted().collect(Collectors.toList()));
        assertEquals("Blue Hour", queueTitles().get(service.getCurrentIndex()));
        controller.a().a("ACTION_CUSTOM_TOGGLE_SHUFFLE_MODE");
        idle(1000);
        assertEquals(0, state.k.getInt("KEY_CURRENT_SHUFFLE_MODE"));
        assertEquals(titles(songs), queueTitles());
        assertEquals(0, service.getCurrentIndex());
    }

    @Test
    public void queueByIdsListAndShuffledAllThenRemoveAndMove() {
        Bundle list = new Bundle();
        list.putParcelableArrayList("ARG_SONGS", new ArrayList<>(songs.subList(0, 2)));
        list.putLong("ARG_SELECTED_SONG_ID", songs.get(1).id);
        list.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
        assertTrue(command("ACTION_SET_QUEUE", list));
        assertEquals(List.of("Blue Hour", "Evening Tide"), queueTitles());
        assertEquals("Evening Tide", title());

        Bundle ids = new Bundle();
        ids.putIntegerArrayList("ARG_SONG_IDS", new ArrayList<>(List.of((int) songs.get(4).id)));
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SONG_IDS", ids));
        ids.putIntegerArrayList("ARG_SONG_IDS", new ArrayList<>(List.of((int) songs.get(2).id)));
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SONG_IDS", ids));
        ids.putIntegerArrayList("ARG_SONG_IDS", new ArrayList<>(List.of((int) songs.get(3).id)));
        ids.putBoolean("ARG_ADD_TO_NEXT", true);
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SONG_IDS", ids));
        assertEquals(List.of("Blue Hour", "Evening Tide", "Morning Light", "Northern Road", "Iron Steps"), queueTitles());

        Bundle remove = new Bundle();
        remove.putLongArray("ARG_SONG_IDS", new long[]{songs.get(0).id});
        assertTrue(command("ACTION_REMOVE_FROM_QUEUE", remove));
        assertEquals(List.of("Evening Tide", "Morning Light", "Northern Road", "Iron Steps"), queueTitles());
        Bundle move = new Bundle();
        move.putLong("ARG_SONG_ID", songs.get(2).id);
        move.putInt("ARG_POSITION_TO_MOVE_TO", 0);
        assertTrue(command("ACTION_MOVE_SONG", move));
        move.putLong("ARG_SONG_ID", songs.get(1).id);
        move.putInt("ARG_POSITION_TO_MOVE_TO", 3);
        assertTrue(command("ACTION_MOVE_SONG", move));
        assertEquals(List.of("Iron Steps", "Morning Light", "Northern Road", "Evening Tide"), queueTitles());
        assertEquals(3, service.getCurrentIndex());
        move.putInt("ARG_POSITION_TO_MOVE_TO", -1);
        assertFalse(command("ACTION_MOVE_SONG", move));
        move.putInt("ARG_POSITION_TO_MOVE_TO", 4);
        assertFalse(command("ACTION_MOVE_SONG", move));

        Bundle all = new Bundle();
        all.putBoolean("ARG_SHOULD_CLEAR_PREVIOUS_QUEUE", true);
        all.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_ALL_SONGS_SHUFFLED", all));
        assertEquals(titles(songs), queueTitles().stream().sorted().collect(Collectors.toList()));
        assertEquals(queueTitles().get(0), title());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
    }

    @Test
    public void setupRestoresQueueSongAndPositionInANewService() throws Exception {
        playAllFrom(songs.get(3));
        controller.a().b(8000);
        controller.a().b();
        idle(1000);
        service.onDestroy();

        connect(FxPlayerApplication.getSettingsJson());
        idle(0);
        assertEquals(titles(songs), queueTitles());
        assertEquals("Morning Light", title());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);
        // The pause fades out over 300 ms.
        assertEquals(8300, state.b, 200);
    }
}
