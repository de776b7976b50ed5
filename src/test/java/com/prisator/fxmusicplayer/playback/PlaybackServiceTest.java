/*
 * Drives the playback service the way the app's screens do and checks what the controller sees.
 * connect starts the service with its setup intent and attaches a controller, and the controller's
 * callback keeps the latest playback state, metadata and queue in fields. send, command and start
 * issue session commands and started intents, then run the main looper so replies and callbacks
 * arrive before a test reads those fields. Each test builds a queue with playAllFrom or a queue
 * command first, because the transport, repeat, focus and timer checks act on the song that is
 * then current.
 */
package com.prisator.fxmusicplayer.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.a_2;
import android.support.v4.media.j;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.c_2;
import android.support.v4.media.session.m;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.manage.SongDeleter;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.playback.RequiredSettingsWrapper;
import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.playback.components.player.MediaPlayerManager;
import com.prisator.fxmusicplayer.playback.engine.player.replaygain.MetadataReader;
import com.prisator.fxmusicplayer.playback.engine.player.replaygain.ReplayGainCache;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v24Frame;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.realm.bc;

/** The playback service driven the way the screens drive it: a MediaBrowser/MediaController client and started intents. */
@RunWith(AppTestRunner.class)
public class PlaybackServiceTest {
    /**
     * The state, metadata and queue fields are written only by the controller callback, so they
     * change only while the main looper runs, inside idle.
     */
    private Application app;
    private MusicPlayerService service;
    private c_2 controller;
    private List<Song> songs;
    private m state;
    private j metadata;
    private List<MediaSessionCompat.QueueItem> queue;
    /**
     * Result code of the last reply to send, kept apart from the returned Bundle so a test can
     * check it.
     */
    private int replyCode;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.music();
        // The library is read once per test, and the tests index it by position: 0 Blue Hour, 1
        // Evening Tide, 2 Iron Steps, 3 Morning Light, 4 Northern Road. Because that order is
        // alphabetical, a sorted shuffled queue can be compared with titles(songs).
        songs = new SongQuery(app, true).list();
        connect();
    }

    /** Starts the service with ACTION_SETUP and connects a controller to its session, as MediaActivity does. */
    private void connect() throws Exception {
        service = Host.playbackService();
        // The setup intent carries the audio effect settings and the settings JSON, which the
        // service receives before any client connects.
        app.startService(new Intent(app, MusicPlayerService.class).setAction("com.prisator.fxmusicplayer.ACTION_SETUP")
                .putExtra("ARG_AUDIO_EFFECT", FxPlayerApplication.getAudioEffectSettings())
                .putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", FxPlayerApplication.getSettingsJson()));
        a_2 browser = new a_2(app, new ComponentName(app, MusicPlayerService.class), new a_2.b_2());
        browser.b.c();
        // The start is delivered and pending main-looper work run before the connection is
        // checked, so the setup intent is handled first.
        Host.deliverStartedServices();
        idle(0);
        assertTrue(browser.a());
        controller = new c_2(app, browser.b.f());
        // The callback is posted through a Handler on the test's looper, so each update lands in
        // the fields only during idle.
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

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then. idle(0)
     * runs only work already due, so no playback time passes.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A session command as the screens send it; returns the reply. */
    private Bundle send(String command, Bundle args) {
        // A one-element array holds the reply because the anonymous receiver can only write to an
        // effectively final local.
        Bundle[] reply = {null};
        controller.a(command, args, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                replyCode = code;
                reply[0] = data;
            }
        });
        // One second of looper time lets the service handle the command and deliver its result. If
        // no result arrives, null is returned.
        idle(1000);
        return reply[0];
    }

    /** A queue command as MediaActivity sends it; returns the reply's status. */
    private boolean command(String action, Bundle args) {
        args.putString("CUSTOM_COMMAND_ACTION", action);
        // The queue commands all go through one session command and are told apart by
        // CUSTOM_COMMAND_ACTION. A null reply makes getBoolean throw, which fails the test.
        return send("CUSTOM_COMMAND_HANDLER_SERVICE", args).getBoolean("EXTRA_STATUS");
    }

    /** Changes audio settings and syncs them to the service, as the settings screens do. */
    private void syncAudioSettings(Consumer<AudioSettingsModel> change) throws Exception {
        // The settings JSON is parsed into a RequiredSettingsWrapper, the caller changes its audio
        // part, and the result is written back to JSON and sent. Only the copy sent in the intent
        // carries the change.
        com.google.a.e gson = new com.google.a.e();
        RequiredSettingsWrapper settings = gson.a(FxPlayerApplication.getSettingsJson(), RequiredSettingsWrapper.class);
        change.accept(settings.audioSettings);
        start(new Intent("com.prisator.fxmusicplayer.ACTION_SYNC_CHANGES")
                .putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", gson.a(settings)));
    }

    private void start(Intent intent) throws Exception {
        // setClass sends an action-only intent to the service. After delivery the looper runs one
        // second so the resulting callbacks arrive.
        app.startService(intent.setClass(app, MusicPlayerService.class));
        Host.deliverStartedServices();
        idle(1000);
    }

    private String title() {
        // Reads the latest metadata from the callback, so a test may call it only after some
        // metadata has been delivered.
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
        // A saved query over the whole library stands for the list the tap came from. Type 1 with
        // the selected id starts playback at that song, and the previous queue is cleared first.
        args.putParcelable("ARG_BASE_SELECT_STATE", new SongQuery(app, true).save());
        args.putInt("ARG_MEDIA_STORE_ITEM_TYPE", 1);
        args.putLong("ARG_SELECTED_SONG_ID", song.id);
        args.putBoolean("ARG_SHOULD_CLEAR_PREVIOUS_QUEUE", true);
        args.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SELECT_STATE", args));
    }

    @Test
    public void transportControlsPlaySkipSeekAndReportEachChange() {
        // Starting from song 1 queues the whole library in library order, with Evening Tide
        // current and playing.
        playAllFrom(songs.get(1));
        assertEquals(titles(songs), queueTitles());
        assertEquals("Evening Tide", title());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
        // Durations are compared in whole seconds, so a difference below one second between the
        // song row and the metadata passes.
        assertEquals(songs.get(1).duration / 1000, metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000);

        controller.a().b();
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);
        controller.a().a();
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);

        // The next skip moves from index 1 to index 2, Iron Steps. The call after it returns to
        // Evening Tide while the position is still near the start.
        controller.a().d();
        idle(1000);
        assertEquals("Iron Steps", title());
        controller.a().f();
        idle(1000);
        assertEquals("Evening Tide", title());

        // A seek, a fast forward and a rewind move the position at once, as on a phone.
        controller.a().b(10000);
        // idle(0) runs no playback time, so each position is the seek result alone, within 200 ms:
        // a seek to 10000, a 5000 ms step forward to 15000, then a 5000 ms step back to 10000.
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

        // Queue item ids are song ids, so the library id of song 4 selects Northern Road, and the
        // active item id reported afterwards is that same id.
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
        // Three toggles from the starting mode report 1, 2 and then 0 again, so each toggle steps
        // the mode by one and wraps after 2.
        for (int mode : new int[]{1, 2, 0}) {
            controller.a().a("ACTION_CUSTOM_TOGGLE_REPEAT_MODE");
            idle(0);
            assertEquals(mode, state.k.getInt("KEY_CURRENT_REPEAT_MODE"));
        }
        controller.a().a("ACTION_CUSTOM_TOGGLE_SHUFFLE_MODE");
        idle(1000);
        assertEquals(1, state.k.getInt("KEY_CURRENT_SHUFFLE_MODE"));
        // While shuffle is on, the first custom action is the one that turns it off.
        assertEquals("ACTION_CUSTOM_OFF_SHUFFLE", state.fw.getCustomActions().get(0).getAction());
        // Shuffling keeps all five songs, and the current song, Blue Hour, stays current at
        // whatever index it moved to.
        assertEquals(titles(songs), queueTitles().stream().sorted().collect(Collectors.toList()));
        assertEquals("Blue Hour", queueTitles().get(service.getCurrentIndex()));
        Bundle remove = new Bundle();
        remove.putLongArray("ARG_SONG_IDS", new long[]{songs.get(4).id});
        // Northern Road is removed while the queue is shuffled. Turning shuffle off then gives
        // back library order without it, songs 0 to 3, with Blue Hour at index 0.
        assertTrue(command("ACTION_REMOVE_FROM_QUEUE", remove));
        controller.a().a("ACTION_CUSTOM_TOGGLE_SHUFFLE_MODE");
        idle(1000);
        assertEquals(0, state.k.getInt("KEY_CURRENT_SHUFFLE_MODE"));
        assertEquals(titles(songs.subList(0, 4)), queueTitles());
        assertEquals(0, service.getCurrentIndex());
    }

    @Test
    public void queueByIdsListAndShuffledAllThenRemoveAndMove() {
        Bundle list = new Bundle();
        // The queue is exactly the Parcelable songs passed, in that order, with the selected id
        // current.
        list.putParcelableArrayList("ARG_SONGS", new ArrayList<>(songs.subList(0, 2)));
        list.putLong("ARG_SELECTED_SONG_ID", songs.get(1).id);
        list.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
        assertTrue(command("ACTION_SET_QUEUE", list));
        assertEquals(List.of("Blue Hour", "Evening Tide"), queueTitles());
        assertEquals("Evening Tide", title());

        Bundle ids = new Bundle();
        ids.putIntegerArrayList("ARG_SONG_IDS", new ArrayList<>(List.of((int) songs.get(4).id)));
        // The first two additions go to the end: Northern Road, then Iron Steps. The third, with
        // ARG_ADD_TO_NEXT, puts Morning Light right after the current song, Evening Tide.
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SONG_IDS", ids));
        ids.putIntegerArrayList("ARG_SONG_IDS", new ArrayList<>(List.of((int) songs.get(2).id)));
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SONG_IDS", ids));
        ids.putIntegerArrayList("ARG_SONG_IDS", new ArrayList<>(List.of((int) songs.get(3).id)));
        ids.putBoolean("ARG_ADD_TO_NEXT", true);
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_SONG_IDS", ids));
        assertEquals(List.of("Blue Hour", "Evening Tide", "Morning Light", "Northern Road", "Iron Steps"), queueTitles());

        Bundle remove = new Bundle();
        remove.putLongArray("ARG_SONG_IDS", new long[]{songs.get(0).id});
        // Removing Blue Hour shifts every later song down by one.
        assertTrue(command("ACTION_REMOVE_FROM_QUEUE", remove));
        assertEquals(List.of("Evening Tide", "Morning Light", "Northern Road", "Iron Steps"), queueTitles());
        Bundle move = new Bundle();
        // Iron Steps moves from index 3 to 0, then Evening Tide from index 1 to 3. The current
        // index follows the playing song to 3.
        move.putLong("ARG_SONG_ID", songs.get(2).id);
        move.putInt("ARG_POSITION_TO_MOVE_TO", 0);
        assertTrue(command("ACTION_MOVE_SONG", move));
        move.putLong("ARG_SONG_ID", songs.get(1).id);
        move.putInt("ARG_POSITION_TO_MOVE_TO", 3);
        assertTrue(command("ACTION_MOVE_SONG", move));
        assertEquals(List.of("Iron Steps", "Morning Light", "Northern Road", "Evening Tide"), queueTitles());
        assertEquals(3, service.getCurrentIndex());
        // With four songs the valid targets are 0 to 3, so -1 and 4 are refused with a false
        // status.
        move.putInt("ARG_POSITION_TO_MOVE_TO", -1);
        assertFalse(command("ACTION_MOVE_SONG", move));
        move.putInt("ARG_POSITION_TO_MOVE_TO", 4);
        assertFalse(command("ACTION_MOVE_SONG", move));

        Bundle all = new Bundle();
        all.putBoolean("ARG_SHOULD_CLEAR_PREVIOUS_QUEUE", true);
        all.putBoolean("ARG_SHOULD_START_PLAYBACK", true);
        // A shuffled queue of the whole library starts playing at its first item, whatever that
        // item is.
        assertTrue(command("ACTION_ADD_TO_QUEUE_WITH_ALL_SONGS_SHUFFLED", all));
        assertEquals(titles(songs), queueTitles().stream().sorted().collect(Collectors.toList()));
        assertEquals(queueTitles().get(0), title());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
    }

    @Test
    public void setupRestoresQueueSongAndPositionInANewService() throws Exception {
        playAllFrom(songs.get(3));
        // Seek to 8000 ms, then pause. The existing comment further down explains why the saved
        // position ends near 8300.
        controller.a().b(8000);
        controller.a().b();
        idle(1000);
        // Queue changes are also saved in the background: let those saves end before the service does.
        ThreadPoolExecutor saves = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Host.await(() -> saves.getActiveCount() == 0 && saves.getQueue().isEmpty());
        // Ending this service saves its state. connect then starts a new service, which must
        // restore the queue, the song and the position.
        service.onDestroy();

        // With start on a wired plug, a headset already plugged in when the service starts plays
        // nothing; plugging one in later plays.
        bc realm = bc.m();
        realm.b();
        // The setting is written to storage and the settings cache cleared, so the new service
        // reads the new value and not a cached one.
        SettingsModelProvider.getAudioSettings(realm).setStartWhenWiredHeadsetConnectedEnabled(true);
        realm.c();
        realm.close();
        FxPlayerApplication.clearSettingsCache();
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1);
        // A sticky broadcast is still delivered to receivers that register later, so the new
        // service sees a headset already plugged in when it starts. The plain broadcast sent later
        // is the plug-in event.
        app.sendStickyBroadcast(plug);
        connect();
        assertEquals(titles(songs), queueTitles());
        assertEquals("Morning Light", title());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);
        // The pause fades out over 300 ms.
        assertEquals(8300, state.b, 200);
        app.sendBroadcast(plug);
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
        // Clearing the cache again keeps this test's cached value from lasting past it.
        FxPlayerApplication.clearSettingsCache();
    }

    @Test
    public void deletedSongsRefreshedMetadataAndTheSleepTimer() throws Exception {
        playAllFrom(songs.get(1));
        // Deleting the playing song with a later one moves playback on to the first song left after it.
        SongDeleter.deleteSongs(app, List.of(songs.get(1), songs.get(4)));
        Host.deliverStartedServices();
        idle(1000);
        assertEquals(List.of("Blue Hour", "Iron Steps", "Morning Light"), queueTitles());
        assertEquals("Iron Steps", title());

        // As the tag editor saves: the file's tags, then the library's row (which the library rescans).
        AudioFile file = AudioFileIO.read(new File(songs.get(2).data));
        file.getTag().setField(FieldKey.TITLE, "Iron Steps (live)");
        file.commit();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "Iron Steps (live)");
        app.getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                songs.get(2).id), values, null, null);
        // The refresh intent names the changed song ids, so the service rereads Iron Steps and the
        // metadata shows the new title.
        start(new Intent("ACTION_REFRESH_SONG_METADATA").putExtra("ARG_SONG_IDS", new long[]{songs.get(2).id}));
        assertEquals("Iron Steps (live)", title());

        Intent sleep = new Intent("com.prisator.fxmusicplayer.ACTION_SLEEP_TIMER_SET")
                .putExtra("com.prisator.fxmusicplayer.EXTRA_TIME", 4000L);
        // With a 4000 ms timer, playback is still on after 2000 ms and paused after 4000.
        start(sleep);
        idle(2000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
        idle(2000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);
        controller.a().a();
        // A fresh timer is set and then cancelled. Five seconds, longer than the timer, pass with
        // playback still on.
        start(sleep);
        start(new Intent("com.prisator.fxmusicplayer.ACTION_SLEEP_TIMER_CANCEL"));
        idle(5000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);

        // Paused, deleting the song makes the one after it ready.
        controller.a().b();
        idle(1000);
        // The song being deleted is the paused current one. Morning Light, the next song, becomes
        // current and stays paused.
        SongDeleter.deleteSongs(app, List.of(songs.get(2)));
        Host.deliverStartedServices();
        idle(1000);
        assertEquals("Morning Light", title());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);

        // Deleting the playing first song plays the second.
        controller.a().skipToQueueItem(songs.get(0).id);
        idle(1000);
        // Blue Hour is first in the queue and playing when it is deleted, so Morning Light, the
        // only song left, becomes current and plays.
        SongDeleter.deleteSongs(app, List.of(songs.get(0)));
        Host.deliverStartedServices();
        idle(1000);
        assertEquals(List.of("Morning Light"), queueTitles());
        assertEquals("Morning Light", title());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
    }

    @Test
    public void focusLossDuckingNoisyOutputMediaKeysAndTheNotification() throws Exception {
        // All three focus reactions are turned on so that each focus change below has an effect: a
        // transient loss pauses, a gain resumes, and a duck lowers the volume.
        syncAudioSettings(audio -> {
            audio.setShouldReactToAudioFocusLoss(true);
            audio.setCanResumeWhenAudioFocusGained(true);
            audio.setShouldReactToAudioFocusCanDuck(true);
        });
        playAllFrom(songs.get(1));

        // The foreground notification shows the playing song and three actions, with Pause because
        // the song is playing.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Evening Tide", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(List.of("Previous", "Pause", "Next"),
                Arrays.stream(notification.actions).map(a -> a.title.toString()).collect(Collectors.toList()));

        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);
        // A transient loss pauses playback and also takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
        // The service's private mediaPlayerManager is read by reflection so the current player's
        // volume can be checked.
        MediaPlayerManager players = ReflectionHelpers.getField(service, "mediaPlayerManager");
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // A duck halves the volume without pausing. The next gain puts it back to 1. No idle is
        // needed, so both changes happen inside the listener call.
        assertEquals(0.5f, shadowOf(players.getCurrentPlayer()).getLeftVolume(), 0f);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(players.getCurrentPlayer()).getLeftVolume(), 0f);

        // The output becoming noisy pauses playback, as when headphones are unplugged.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);

        // From paused, play/pause resumes and next moves to Iron Steps. Each key is delivered as a
        // started intent, one second apart.
        for (int key : new int[]{KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT}) {
            start(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.a);
        assertEquals("Iron Steps", title());
        start(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
        assertEquals("Evening Tide", title());

        // After a permanent loss, a song the user plays and pauses again stays paused through a
        // transient loss and the gain after it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle(1000);
        for (int i = 0; i < 2; i++) {
            start(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
            // The first press after the permanent loss plays and the second pauses, so the song is
            // paused by the user before the transient loss.
            assertEquals(i == 0 ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, state.a);
        }
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(1000);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state.a);
    }

    @Test
    public void effectCommandsReachTheEffectsByTheScreensCodes() {
        playAllFrom(songs.get(0));
        Parcel parcel = Parcel.obtain();
        // A Parcel round trip builds a new AudioEffectSettings from the app's values. Enabling it
        // changes only that new object.
        FxPlayerApplication.getAudioEffectSettings().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AudioEffectSettings settings = AudioEffectSettings.CREATOR.createFromParcel(parcel);
        settings.setEnabled(true);
        Bundle args = new Bundle();
        args.putParcelable("ARG_AUDIO_EFFECT", settings);
        args.putBoolean("ARG_REQUIRES_RESTART", true);
        // Code 0 (all) is left out: Robolectric's EnvironmentalReverb can't read back unset values.
        for (int effect : new int[]{1, 2, 6}) {
            args.putInt("ARG_UPDATED_AUDIO_EFFECT", effect);
            assertEquals(settings, send("CUSTOM_COMMAND_HANDLER_AUDIO_EFFECT", args).getParcelable("ARG_AUDIO_EFFECT"));
            assertEquals(1, replyCode);
        }
        // After the commands, the bass boost and virtualizer settings are marked initialized and
        // the equalizer reports five band names.
        assertTrue(settings.getBassBoostSettings().initialized);
        assertTrue(settings.getVirtualizerSettings().initialized);
        assertEquals(5, settings.getEqualizerSettings().bandNames.size());
    }

    @Test
    public void replayGainTagLowersThePlayersVolume() throws Exception {
        AudioFile file = AudioFileIO.read(new File(songs.get(0).data));
        // A TXXX frame with the track gain description is written into the song's ID3v2.4 tag,
        // creating a tag if the file has none.
        ID3v24Frame frame = new ID3v24Frame("TXXX");
        ((FrameBodyTXXX) frame.getBody()).setDescription("REPLAYGAIN_TRACK_GAIN");
        ((FrameBodyTXXX) frame.getBody()).setText("-6.02 dB");
        ((AbstractID3v2Tag) file.getTagOrCreateAndSetDefault()).setFrame(frame);
        file.commit();
        // The test first checks that the tag reads back from the file and parses to -6.02, before
        // playback relies on it.
        assertEquals(-6.02f, ReplayGainCache.parseGain(MetadataReader.readTags(songs.get(0).data)
                .get("REPLAYGAIN_TRACK_GAIN").get(0)), 0.001f);

        // Replay gain is turned on in song mode through the synced settings before the song
        // starts.
        syncAudioSettings(audio -> {
            audio.setShouldApplyReplayGain(true);
            audio.setReplayGainSongEnabled(true);
        });
        playAllFrom(songs.get(0));
        MediaPlayerManager players = ReflectionHelpers.getField(service, "mediaPlayerManager");
        // A gain of -6.02 dB is a factor of 10^(-6.02/20), about 0.501, on the player's volume,
        // checked within 0.01.
        assertEquals(0.5f, shadowOf(players.getCurrentPlayer()).getLeftVolume(), 0.01f);
    }
}
