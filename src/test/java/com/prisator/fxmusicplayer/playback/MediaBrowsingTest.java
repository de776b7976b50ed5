/*
 * Tests the playback service as a client sees it. A framework MediaBrowser browses the service's
 * media tree, and the controller field drives playback; its registered callback keeps the latest
 * state, metadata and queue it is given in fields. setUp gives the songs a known order of
 * addition, creates a Road trip playlist and starts the service with its setup action, then
 * connects the browser and the controller. Every action is followed by idle(), which advances the
 * main looper so the service's replies and the callbacks land before the fields are read. Results
 * are compared as lists of titles.
 */
package com.prisator.fxmusicplayer.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The service as other apps (a car display, an assistant) use it: browse with a MediaBrowser, play by media id or query. */
@RunWith(AppTestRunner.class)
public class MediaBrowsingTest {
    /**
     * Newest added first: setUp gives each title a DATE_ADDED of 1000 minus its index here, so
     * Evening Tide gets 1000 and Northern Road 996.
     */
    private static final List<String> NEWEST_FIRST =
            List.of("Evening Tide", "Iron Steps", "Morning Light", "Blue Hour", "Northern Road");
    private Application app;
    private MusicPlayerService service;
    private MediaBrowser browser;
    private c_2 controller;
    private m state;
    private j metadata;
    private List<MediaSessionCompat.QueueItem> queue;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.music();
        ContentResolver resolver = app.getContentResolver();
        for (String title : NEWEST_FIRST) {
            ContentValues date = new ContentValues();
            // update matches rows by title, so each title here must name exactly one song in the
            // library.
            date.put(MediaStore.Audio.Media.DATE_ADDED, 1000 - NEWEST_FIRST.indexOf(title));
            resolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, date, "title = ?", new String[]{title});
        }
        ContentValues name = new ContentValues();
        name.put(MediaStore.Audio.Playlists.NAME, "Road trip");
        // The insert returns the new playlist's URI; its last path segment is the id used for the
        // members URI.
        long playlist = Long.parseLong(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name)
                .getLastPathSegment());
        // Members are audio ids 4 and 1, each with a play order equal to its id, so id 1 comes
        // first; the tests expect this playlist to queue Morning Light and then Iron Steps.
        for (long song : new long[]{4, 1}) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song);
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, song);
            resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist), member);
        }

        // The app has set the service up; the client's controller reaches its session through the browser.
        service = Host.playbackService();
        // The service is started with the setup action and the app's own audio effect and settings
        // JSON before any client connects.
        app.startService(new Intent(app, MusicPlayerService.class).setAction("com.prisator.fxmusicplayer.ACTION_SETUP")
                .putExtra("ARG_AUDIO_EFFECT", FxPlayerApplication.getAudioEffectSettings())
                .putExtra("ARG_REQUIRED_SETTINGS_WRAPPER", FxPlayerApplication.getSettingsJson()));
        Host.deliverStartedServices();
        a_2 session = new a_2(app, new ComponentName(app, MusicPlayerService.class), new a_2.b_2());
        session.b.c();
        browser = browse(app);
        controller = new c_2(app, session.b.f());
        // Each of the callback's three methods keeps only the latest value it receives; the tests
        // read these fields after idle().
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

    private void idle() {
        // Advances the main looper by a second of virtual time, running posted work and delayed
        // messages that fall due within it; each call is one step of the tests' waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private MediaBrowser browse(Context client) {
        // The connection callback is empty: browse waits with idle() instead, and the root is read
        // from the browser afterwards.
        MediaBrowser b = new MediaBrowser(client, new ComponentName(app, MusicPlayerService.class),
                new MediaBrowser.ConnectionCallback(), null);
        b.connect();
        idle();
        return b;
    }

    /** A list's items as "title / subtitle", with a trailing "+" for browsable ones. */
    private List<String> children(MediaBrowser b, String parentId) {
        // A null subtitle prints as the text null, which is why the expected lists contain "/
        // null".
        return items(b, parentId).stream().map(item -> item.getDescription().getTitle() + " / "
                + item.getDescription().getSubtitle() + (item.isBrowsable() ? " +" : ""))
                .collect(Collectors.toList());
    }

    private List<MediaBrowser.MediaItem> items(MediaBrowser b, String parentId) {
        List<MediaBrowser.MediaItem> out = new ArrayList<>();
        // Collects whatever onChildrenLoaded delivers during the idle; an id with no children
        // yields an empty list, and the unsubscribe ends the subscription before returning.
        b.subscribe(parentId, new MediaBrowser.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parent, List<MediaBrowser.MediaItem> loaded) {
                out.addAll(loaded);
            }
        });
        idle();
        b.unsubscribe(parentId);
        return out;
    }

    /** Plays the item with this title from a list, by its media id; returns the queue's titles. */
    private List<String> play(String parentId, String title) {
        // The media id comes from browsing, so the test does not depend on how the service builds
        // its ids; get() fails the test if no listed item has the title.
        controller.a().playFromMediaId(items(browser, parentId).stream()
                .filter(item -> title.equals(item.getDescription().getTitle().toString()))
                .findFirst().get().getMediaId(), null);
        idle();
        return queueTitles();
    }

    /** A spoken query, with the media focus and field an assistant puts in the extras (none when unstructured). */
    private List<String> search(String query, String focus, String field) {
        Bundle extras = null;
        // Without a focus the extras stay null, as for an unstructured query; with one, the query
        // text is also put under the given field key.
        if (focus != null) {
            extras = new Bundle();
            extras.putString(MediaStore.EXTRA_MEDIA_FOCUS, focus);
            extras.putString(field, query);
        }
        controller.a().playFromSearch(query, extras);
        idle();
        return queueTitles();
    }

    private List<String> queueTitles() {
        return queue.stream().map(item -> item.getDescription().getTitle().toString()).collect(Collectors.toList());
    }

    /** What the client shows: the playing song's title, or the error text. */
    private String playing() {
        // While playing, the title comes from the latest metadata; in any other state the error
        // text is returned, for example "No song in the queue" after an unknown id.
        return state.a == PlaybackStateCompat.STATE_PLAYING ? metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                : state.g.toString();
    }

    // Browsing

    @Test
    public void generalRootHasSevenEntriesAndTheCarRootTwo() {
        // The default client gets the general root; a client from the package name passed to
        // Host.otherApp gets the car root, whose list has only the two playable entries.
        assertEquals("__ROOT_GENERAL_MEDIA_ID__", browser.getRoot());
        assertEquals(List.of("Shuffle all / null", "Recently added / null", "Songs / null +", "Albums / null +",
                "Artists / null +", "Genres / null +", "Playlists / null +"), children(browser, browser.getRoot()));

        MediaBrowser car = browse(Host.otherApp("com.google.android.projection.gearhead"));
        assertEquals("__ROOT_CAR_MEDIA_ID__", car.getRoot());
        assertEquals(List.of("Shuffle all / null", "Recently added / null"), children(car, car.getRoot()));
    }

    @Test
    public void eachListShowsItsItemsByName() {
        // Short songs are hidden by default, so the untagged file is no song; its album and artist stay.
        assertEquals(List.of("Blue Hour / Basalt & Aurora Lane", "Evening Tide / Aurora Lane", "Iron Steps / Basalt",
                "Morning Light / Aurora Lane", "Northern Road / Aurora Lane"), children(browser, "CHILD_SONGS"));
        // The untagged file's album is named after its folder.
        assertEquals(List.of("First Steps / null", "Late Sessions / null", "Second Wind / null", "Stone Age / null"),
                children(browser, "CHILD_ALBUMS").subList(0, 4));
        // "<unknown>" sorts first: the untagged file has no artist tag, yet its artist stays
        // listed.
        assertEquals(List.of("<unknown> / null", "Aurora Lane / null", "Basalt / null", "Basalt & Aurora Lane / null"),
                children(browser, "CHILD_ARTISTS"));
        assertEquals(List.of("Jazz / null", "Pop / null", "Rock / null"), children(browser, "CHILD_GENRES"));
        assertEquals(List.of("Road trip / null"), children(browser, "CHILD_PLAYLISTS"));
        // An id the service does not list has no children.
        assertEquals(List.of(), children(browser, "CHILD_RECENT"));
    }

    // Playing by media id

    @Test
    public void albumArtistGenreAndPlaylistIdsQueueTheirSongs() {
        // Each play returns the new queue and starts on its first song. The album queues Morning
        // Light before Evening Tide, which is not title order; the artist and the genre queue by
        // title; the playlist queues by play order.
        assertEquals(List.of("Morning Light", "Evening Tide"), play("CHILD_ALBUMS", "First Steps"));
        assertEquals("Morning Light", playing());
        assertEquals(List.of("Evening Tide", "Morning Light", "Northern Road"), play("CHILD_ARTISTS", "Aurora Lane"));
        assertEquals("Evening Tide", playing());
        assertEquals(List.of("Iron Steps", "Northern Road"), play("CHILD_GENRES", "Rock"));
        assertEquals("Iron Steps", playing());
        // Play order puts Morning Light ahead of Iron Steps, although the members were inserted
        // the other way round.
        assertEquals(List.of("Morning Light", "Iron Steps"), play("CHILD_PLAYLISTS", "Road trip"));
        assertEquals("Morning Light", playing());
    }

    @Test
    public void recentlyAddedShuffleAndSongIdsAndAnUnknownId() {
        // Recently added queues by DATE_ADDED, newest first, which is the order setUp gave.
        assertEquals(NEWEST_FIRST, play("__ROOT_GENERAL_MEDIA_ID__", "Recently added"));
        assertEquals("Evening Tide", playing());
        assertEquals(List.of("Blue Hour"), play("CHILD_SONGS", "Blue Hour"));
        assertEquals("Blue Hour", playing());

        // A shuffle keeps the newest-first order once in 120; three in a row, once in 1.7 million.
        List<String> shuffled = NEWEST_FIRST;
        // The loop stops at the first order that differs, so the test fails only if three shuffles
        // in a row keep the newest-first order.
        for (int i = 0; i < 3 && shuffled.equals(NEWEST_FIRST); i++) {
            shuffled = play("__ROOT_GENERAL_MEDIA_ID__", "Shuffle all");
        }
        assertNotEquals(NEWEST_FIRST, shuffled);
        // Sorting the shuffled titles back by their newest-first index must give NEWEST_FIRST, so
        // the shuffle holds each song exactly once.
        assertEquals(NEWEST_FIRST, shuffled.stream().sorted((x, y) -> NEWEST_FIRST.indexOf(x) - NEWEST_FIRST.indexOf(y))
                .collect(Collectors.toList()));
        assertEquals(1, state.k.getInt("KEY_CURRENT_SHUFFLE_MODE"));
        // It starts on the shuffled queue's first song and, with repeat off, plays each song to the last.
        assertEquals(0, service.getCurrentIndex());
        List<String> played = new ArrayList<>();
        // Each pass idles a second and records a title the first time it plays; 300 passes bound
        // the wait, and the loop ends when playback leaves the playing state after the last song.
        for (int i = 0; i < 300 && state.a == PlaybackStateCompat.STATE_PLAYING; i++, idle()) {
            if (!played.contains(playing())) {
                played.add(playing());
            }
        }
        // Equality with the shuffled queue shows the songs played in queue order, each once, with
        // nothing after the last.
        assertEquals(shuffled, played);
        // Shuffle off brings back the full newest-first order.
        controller.a().a("ACTION_CUSTOM_TOGGLE_SHUFFLE_MODE");
        idle();
        assertEquals(NEWEST_FIRST, queueTitles());

        // An id the service does not recognise empties the queue and reports an error instead of
        // playing.
        controller.a().playFromMediaId("NOTHING:1", null);
        idle();
        assertEquals(List.of(), queueTitles());
        assertEquals("No song in the queue", playing());
    }

    // Playing from a spoken query

    @Test
    public void searchByTitleArtistAlbumAndGenre() {
        // Each focused search sets the media focus to a content type and puts the query under the
        // matching extra key.
        assertEquals(List.of("Iron Steps"), search("Iron Steps", MediaStore.Audio.Media.ENTRY_CONTENT_TYPE,
                MediaStore.EXTRA_MEDIA_TITLE));
        assertEquals("Iron Steps", playing());
        // The artist must match whole: "Basalt & Aurora Lane" is another artist.
        assertEquals(List.of("Evening Tide", "Morning Light", "Northern Road"), search("Aurora Lane",
                MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE, MediaStore.EXTRA_MEDIA_ARTIST));
        // The album search queues in the same order as playing the album by its media id.
        assertEquals(List.of("Morning Light", "Evening Tide"), search("First Steps",
                MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE, MediaStore.EXTRA_MEDIA_ALBUM));
        assertEquals("Morning Light", playing());
        assertEquals(List.of("Iron Steps", "Northern Road"), search("Rock",
                MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE, MediaStore.EXTRA_MEDIA_GENRE));
        assertEquals("Iron Steps", playing());
    }

    @Test
    public void looseQueriesFallBackAndNoMatchIsAnError() {
        // A focused query that finds nothing, and an unstructured one, match title, album or artist in part.
        assertEquals(List.of("Evening Tide"), search("tide", MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE,
                MediaStore.EXTRA_MEDIA_ARTIST));
        // No title or artist contains "second", so Northern Road is found through its album's
        // name.
        assertEquals(List.of("Northern Road"), search("second", null, null));
        // "basalt" matches the artists Basalt and Basalt & Aurora Lane in part, giving their songs
        // in title order.
        assertEquals(List.of("Blue Hour", "Iron Steps"), search("basalt", null, null));
        // Then the first word alone, against titles.
        assertEquals(List.of("Blue Hour"), search("blue moon", null, null));
        assertEquals("Blue Hour", playing());
        // "Anything" plays the library newest first.
        assertEquals(NEWEST_FIRST, search("", null, null));

        search("nothing at all", null, null);
        // When even the first word matches nothing, the state becomes STATE_ERROR, and playing()
        // returns its error text.
        assertEquals(PlaybackStateCompat.STATE_ERROR, state.a);
        assertEquals("No song matches the search", playing());
    }
}
