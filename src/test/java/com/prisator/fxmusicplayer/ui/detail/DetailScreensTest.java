/*
 * Each test puts its data in place first (a stored sort setting, a one-colour album picture,
 * playlist rows in MediaStore, stored song tags) and only then opens the screen under test, since
 * open() taps a home tab and an item and follows to whatever activity that tap started. Assertions
 * compare the settled screen text with expected rows. plays() and shuffles() then check the media
 * session's state, its queue and the activity that opened. The home activity is launched lazily by
 * the first open() and reused by later calls in the same test, so a second open() reaches a fresh
 * detail screen from the same home.
 */
package com.prisator.fxmusicplayer.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.g_2;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.models.metadata.Tag;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import io.realm.bc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The album, artist, genre, playlist and tag screens, opened from the home screen on the test songs. */
@RunWith(AppTestRunner.class)
public class DetailScreensTest {
    /**
     * Written in the leading-dot form that Host.opened() is compared against throughout; plays and
     * shuffles both require it before their wait ends.
     */
    private static final String NOW_PLAYING = ".ui.nowplaying.NowPlayingActivity";
    /**
     * Null until the first open(); JUnit 4 builds a new instance per test method, so no home
     * carries over between tests.
     */
    private MediaActivity home;

    @Before
    public void setUp() throws Exception {
        // The returned value (the music folder, as the editor tests use it) is not needed here.
        Host.music();
    }

    /**
     * Taps the tab and lets it settle before tapping the item, so the item's row is present;
     * returns the followed activity already settled.
     */
    private MediaActivity open(String tab, String item) throws Exception {
        if (home == null) {
            // With false the home screen asks for storage access instead of showing its tabs (see
            // the permission test in the home tests), so true is needed to reach the lists.
            home = Host.<MediaActivity>launch(true).get();
        }
        Host.tap(home, tab);
        Host.settled(home);
        Host.tap(home, item);
        // The activity the item tap started, not the home screen.
        MediaActivity screen = Host.follow();
        Host.settled(screen);
        return screen;
    }

    private static String tap(MediaActivity screen, String text) throws Exception {
        Host.tap(screen, text);
        // Returns the settled screen text so callers can assert on it directly.
        return Host.settled(screen);
    }

    private static List<String> queue(MediaActivity screen) {
        List<String> titles = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : screen.getQueue()) {
            // String.valueOf turns a missing title into the text "null" instead of throwing.
            titles.add(String.valueOf(item.getDescription().getTitle()));
        }
        return titles;
    }

    /** Taps the song and waits until it plays with the queue given; now playing opens. */
    private static void plays(MediaActivity screen, String song, String... queue) throws Exception {
        Host.tap(screen, song);
        // All conditions must hold together: state playing, queue equal in content and order, the
        // current title equal to the tapped song, and now playing opened. For example, tapping
        // "Evening Tide" on the track-sorted album must give the queue Morning Light, Evening Tide
        // with Evening Tide current.
        Host.run(() -> screen.getPlaybackState() != null && screen.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING
                && queue(screen).equals(Arrays.asList(queue)) && screen.getCurrentMetadata() != null
                && song.equals(screen.getCurrentMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                && NOW_PLAYING.equals(Host.opened()));
    }

    /** Shuffle queues every listed song and plays; now playing opens. */
    private static void shuffles(MediaActivity screen, String... songs) throws Exception {
        Host.tap(screen, "Shuffle");
        // Order is not checked, since shuffling reorders. An equal size plus containsAll means the
        // queue holds exactly the listed songs, given the listed titles are distinct: two songs in
        // a queue of size 2 leave no room for another.
        Host.run(() -> screen.getQueue() != null && queue(screen).size() == songs.length
                && queue(screen).containsAll(Arrays.asList(songs)) && NOW_PLAYING.equals(Host.opened()));
    }

    private static void assertShows(String screen, String text) {
        // contains rather than equals, so the expected text may be any slice of the screen; the
        // whole screen is the failure message.
        assertTrue(screen, screen.contains(text));
    }

    private static void sortAlbumsByTrack(boolean byTrack) {
        // The setting is changed between realm.b() and realm.c() on one instance, which is then
        // closed; tag() and the home tests' startPage() write the same way.
        bc realm = bc.m();
        realm.b();
        SettingsModelProvider.getMetadataSettings(realm).setSortAlbumTrackByNumber(byTrack);
        realm.c();
        realm.close();
    }

    @Test
    public void anAlbumListsItsSongsInTrackOrTitleOrder() throws Exception {
        // With track order, Morning Light comes before Evening Tide.
        sortAlbumsByTrack(true);
        MediaActivity album = open("Albums", "First Steps");
        String screen = Host.settled(album);
        assertShows(screen, "First Steps\nAurora Lane\n2 songs\nToolbar:  \n  First Steps\n  [Navigate up]\n  [Search]\n  [Shuffle]\n"
                + "- Morning Light  Aurora Lane  0:22  [More options]\n- Evening Tide  Aurora Lane  0:21  [More options]\n");

        // With title order the two swap, because "Evening Tide" sorts before "Morning Light". The
        // album is opened again after the change rather than rechecking the screen already open.
        sortAlbumsByTrack(false);
        album = open("Albums", "First Steps");
        assertShows(Host.settled(album), "- Evening Tide  Aurora Lane  0:21  [More options]\n- Morning Light  Aurora Lane  0:22  [More options]\n");
    }

    @Test
    public void anAlbumHeaderTakesItsArtsColours() throws Exception {
        // Alpha byte 0xFF, so the colour is opaque and can equal a ColorDrawable's colour exactly.
        int blue = 0xFF2255AA;
        // Setting home here means open() reuses this activity instead of launching another.
        home = Host.<MediaActivity>launch(true).get();
        albumArt(blue);
        MediaActivity album = open("Albums", "First Steps");
        View bar = album.findViewById(R.id.collapsing_toolbar);
        // The instanceof check comes first so the cast cannot fail; waiting ends only on exactly
        // this colour.
        Host.run(() -> bar.getBackground() instanceof ColorDrawable && ((ColorDrawable) bar.getBackground()).getColor() == blue);
        // The title text is expected in white over this blue bar.
        assertEquals(Color.WHITE, ((TextView) album.findViewById(R.id.toolbar_title_tv)).getCurrentTextColor());
    }

    /** The albums' own art as the app's image loader reads it (a picture of one colour): glide/** is not in the build yet. */
    private static void albumArt(int colour) {
        // An 8x8 picture filled with the one colour; PNG is lossless, so the quality value 100 has
        // no effect on the bytes.
        Bitmap art = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        art.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers, for LocalAlbumArt as source and InputStream as result, a factory whose loader
        // ignores the model, width and height and always answers with the object below.
        g_2.a(RuntimeEnvironment.getApplication()).a(LocalAlbumArt.class, InputStream.class, (context, loaders) -> (model, w, h) ->
                new com.bumptech.glide.load.a.c_2() {
                    public Object a(int priority) {
                        // Each call gets a new stream over the same bytes, so repeated loads all
                        // read from the start.
                        return new ByteArrayInputStream(png.toByteArray());
                    }

                    public void a() {
                    }

                    public String b() {
                        return "art";
                    }

                    public void c() {
                    }
                });
    }

    @Test
    public void anAlbumPlaysFromATappedSongShufflesAndSearches() throws Exception {
        sortAlbumsByTrack(true);
        MediaActivity album = open("Albums", "First Steps");
        // Track order puts the tapped Evening Tide second in the queue, after Morning Light.
        plays(album, "Evening Tide", "Morning Light", "Evening Tide");
        shuffles(album, "Morning Light", "Evening Tide");
        tap(album, "Search");
        assertEquals(".ui.search.SearchActivity", Host.opened());
    }

    @Test
    public void anArtistHasASongsTabAndAnAlbumsTab() throws Exception {
        MediaActivity artist = open("Artists", "Aurora Lane");
        // The Songs tab is selected first and lists the artist's three songs across both albums in
        // title order.
        assertShows(Host.settled(artist), "Toolbar: Aurora Lane\n  [Navigate up]\n  [Search]\n  [Shuffle]\nTabs: [Songs] Albums\n"
                + "- Evening Tide  Aurora Lane  0:21  [More options]\n- Morning Light  Aurora Lane  0:22  [More options]\n"
                + "- Northern Road  Aurora Lane  0:22  [More options]\n");
        // The queue is the whole Songs tab in its shown order, with Northern Road current.
        plays(artist, "Northern Road", "Evening Tide", "Morning Light", "Northern Road");
        shuffles(artist, "Evening Tide", "Morning Light", "Northern Road");
        tap(artist, "Search");
        assertEquals(".ui.search.SearchActivity", Host.opened());

        // Switching tabs returns the new screen text, where both of the artist's albums are
        // listed.
        assertShows(tap(artist, "Albums"), "Tabs: Songs [Albums]\n- First Steps  Aurora Lane  [More options]\n"
                + "- Second Wind  Aurora Lane  [More options]\n");
        // An album row on the artist screen opens the album detail activity.
        tap(artist, "Second Wind");
        assertEquals(".ui.albumdetail.AlbumDetailActivity", Host.opened());
    }

    @Test
    public void aGenreListsItsSongsAndPlaysThem() throws Exception {
        MediaActivity genre = open("Genres", "Rock");
        // Rock holds one song from each artist, listed by title.
        assertShows(Host.settled(genre), "Toolbar: Rock\n  [Navigate up]\n  [Shuffle]\n"
                + "- Iron Steps  Basalt  0:24  [More options]\n- Northern Road  Aurora Lane  0:22  [More options]\n");
        plays(genre, "Northern Road", "Iron Steps", "Northern Road");
        shuffles(genre, "Iron Steps", "Northern Road");
    }

    @Test
    public void aPlaylistKeepsADraggedSongsNewPlace() throws Exception {
        // The playlist and its members are written straight into MediaStore before the app opens
        // the Playlists tab.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues name = new ContentValues();
        name.put(MediaStore.Audio.Playlists.NAME, "Road trip");
        // parseId takes the numeric id at the end of the inserted playlist's URI, which addresses
        // its members' table below.
        long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name));
        String[] songs = {"Blue Hour", "Iron Steps", "Morning Light", "Evening Tide"};
        for (int i = 0; i < songs.length; i++) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songId(resolver, songs[i]));
            // PLAY_ORDER follows the array, 0 to 3, so the playlist first shows Blue Hour, Iron
            // Steps, Morning Light, Evening Tide.
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
            resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), member);
        }
        MediaActivity playlist = open("Playlists", "Road trip");
        assertShows(Host.settled(playlist), "Toolbar: Road trip\n  [Navigate up]\n  [Shuffle]\n- Blue Hour  Basalt & Aurora Lane  0:23  [More options]\n"
                + "- Iron Steps  Basalt  0:24  [More options]\n- Morning Light  Aurora Lane  0:22  [More options]\n- Evening Tide  Aurora Lane  0:21  [More options]\n");

        // over the rows between, as a finger goes
        Host.drag(playlist, "Blue Hour", "Morning Light");
        // Blue Hour moves from the first place to Morning Light's old third place, and the two
        // rows it passed shift up one.
        String moved = "- Iron Steps  Basalt  0:24  [More options]\n- Morning Light  Aurora Lane  0:22  [More options]\n"
                + "- Blue Hour  Basalt & Aurora Lane  0:23  [More options]\n- Evening Tide  Aurora Lane  0:21  [More options]\n";
        assertShows(Host.settled(playlist), moved);
        // Opening the playlist again checks that the new order was stored and not only shown.
        playlist = open("Playlists", "Road trip");
        assertShows(Host.settled(playlist), moved);

        // The queue follows the dragged order, with Blue Hour current.
        plays(playlist, "Blue Hour", "Iron Steps", "Morning Light", "Blue Hour", "Evening Tide");
        // The original array still fits here, since shuffles checks membership only.
        shuffles(playlist, songs);
    }

    /**
     * Looks up a song's MediaStore id by exact title. It assumes a row exists: with none, the
     * cursor is not on a row and getLong fails.
     */
    private static long songId(ContentResolver resolver, String title) {
        // try-with-resources closes the cursor after the id is read.
        try (Cursor c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.TITLE + " = ?", new String[]{title}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void aTagFromForYouListsItsSongsAndPlaysThem() throws Exception {
        // Two songs get the same tag, so the tag screen lists both, by title, Blue Hour first.
        tag("Iron Steps", "Basalt", "night drive");
        tag("Blue Hour", "Basalt & Aurora Lane", "night drive");
        MediaActivity tag = open("For you", "night drive");
        assertShows(Host.settled(tag), "Toolbar: night drive\n  [Navigate up]\n  [Shuffle]\n"
                + "- Blue Hour  Basalt & Aurora Lane  0:23  [More options]\n- Iron Steps  Basalt  0:24  [More options]\n");
        plays(tag, "Iron Steps", "Blue Hour", "Iron Steps");
        shuffles(tag, "Blue Hour", "Iron Steps");
    }

    /** Stored metadata for a song, as the metadata server's answer is kept: its tags. */
    private static void tag(String title, String artist, String tagName) {
        SongData data = new SongData();
        // Title and artist are given exactly as the library lists them, including "Basalt & Aurora
        // Lane".
        data.realmSet$origSongName(title);
        data.realmSet$origArtistName(artist);
        Tag tag = new Tag();
        tag.realmSet$name(tagName);
        data.getTags().add(tag);
        bc realm = bc.m();
        realm.b();
        // The song data and its tag are stored between realm.b() and realm.c(), as in
        // sortAlbumsByTrack.
        realm.a(data);
        realm.c();
        realm.close();
    }
}
