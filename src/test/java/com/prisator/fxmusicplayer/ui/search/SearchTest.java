/*
 * Drives the search screen the way a user would. setUp opens the home activity, picks the search
 * menu item and follows to the search activity it started. Host.tap finds views by their text:
 * "label=value" types into a field, and "row > More options" presses a button inside that row.
 * Host.settled returns the screen as indented text, in which the tests look for sections and rows.
 * Queue changes are checked through queue(), shares through shared() and toasts through toast().
 */
package com.prisator.fxmusicplayer.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.PreferenceStore;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search screen on the test songs, used as a user does. */
@RunWith(AppTestRunner.class)
public class SearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File music;
    private MediaActivity search;

    @Before
    public void setUp() throws Exception {
        music = Host.music();
        MediaActivity home = Host.<MediaActivity>launch(true).get();
        Host.settled(home);
        shadowOf(home).clickMenuItem(R.id.action_search);
        // The activity started by the menu click becomes the screen every test works on.
        search = Host.follow();
        Host.settled(search);
    }

    private String search(String query) throws Exception {
        // The field is named by its hint text; the settled screen is returned for assertions.
        Host.tap(search, "Search your music=" + query);
        return Host.settled(search);
    }

    private String tap(String... texts) throws Exception {
        // Each text is tapped only after the previous tap has settled, so a menu or dialog opened
        // by one is there for the next; with no texts the result is null.
        String screen = null;
        for (String text : texts) {
            Host.tap(search, text);
            screen = Host.settled(search);
        }
        return screen;
    }

    private void queue(String... titles) throws Exception {
        List<String> expected = Arrays.asList(titles);
        // A one-element array lets the lambda record the last list it read, since a lambda cannot
        // assign a local.
        List<?>[] queue = {null};
        try {
            Host.run(() -> search.getQueue() != null && expected.equals(queue[0] = search.getQueue().stream()
                    .map(item -> item.getDescription().getTitle().toString()).collect(Collectors.toList())));
        } catch (AssertionError e) {
            assertEquals(expected, queue[0]);
        }
    }

    private void toast(String text) throws Exception {
        Host.run(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shared files of the share sheet the app opened last. */
    private List<String> shared() {
        // The chooser's offered intent is inside EXTRA_INTENT, and its streams are reduced to file
        // names in their order.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return send.<android.net.Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).stream()
                .map(uri -> new File(uri.getPath()).getName()).collect(Collectors.toList());
    }

    private static void assertShows(String screen, String text) {
        assertTrue(screen, screen.contains(text));
    }

    @Test
    public void aQueryShowsItsMatchesBySectionNothingMatchingSaysSoAndNoQueryTheRecentSearches() throws Exception {
        assertShows(search("o"), "- Songs\n"
                + "  - Blue Hour  Basalt & Aurora Lane  0:23  [More options]\n"
                + "  - Iron Steps  Basalt  0:24  [More options]\n"
                + "  - Morning Light  Aurora Lane  0:22  [More options]\n"
                + "  - Northern Road  Aurora Lane  0:22  [More options]\n"
                + "- Albums\n"
                + "  - Late Sessions  Various Artists  [More options]\n"
                + "  - Second Wind  Aurora Lane  [More options]\n"
                + "  - Stone Age  Basalt  [More options]\n"
                + "- Artists\n"
                + "  - <unknown>  1 album • 1 song  [More options]\n"
                + "  - Aurora Lane  2 albums • 3 songs  [More options]\n"
                + "  - Basalt & Aurora Lane  1 album • 1 song  [More options]\n"
                + "- Genres\n"
                + "  - Pop  2 songs  [More options]\n"
                + "  - Rock  2 songs  [More options]\n");

        String none = search("zzz");
        assertShows(none, "No results for \"zzz\"");
        // With nothing matching, no section heading is shown at all.
        assertFalse(none, none.contains("- Songs"));

        // results show again after a search without any
        String tide = search("tide");
        assertShows(tide, "- Songs\n  - Evening Tide  Aurora Lane  0:21  [More options]\n");
        assertFalse(tide, tide.contains("No results"));

        // An empty query switches the screen back to the recent searches.
        String recent = search("");
        // only as many buttons as searches, then the identify tooltip's popup
        assertTrue(recent, recent.contains("[Navigate up]\nRecent searches\n[tide]\n[zzz]\n[o]\nPopup:"));
    }

    @Test
    public void theLastFiveSearchesAreButtonsThatSearchAgain() throws Exception {
        // Six searches with five kept: the oldest, tide, falls out, and the rest are listed newest
        // first.
        for (String query : new String[]{"tide", "rock", "blue", "steps", "road", "light"}) {
            search(query);
        }
        String recent = search("");
        assertTrue(recent, recent.contains("Recent searches\n[light]\n[road]\n[steps]\n[blue]\n[rock]\nPopup:"));
        Host.tap(search, "rock");
        // the search runs after the input's one-second pause
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String screen = Host.settled(search);
        assertShows(screen, "<Search your music: rock>");
        assertShows(screen, "- Genres\n  - Rock  2 songs  [More options]\n");
        // The results replace the recent list.
        assertFalse(screen, screen.contains("Recent searches"));
    }

    @Test
    public void aSearchIntentWithAQueryShowsItsResults() throws Exception {
        String[][] intents = {{Intent.ACTION_SEARCH, "tide", "- Evening Tide  Aurora Lane"},
                {MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, "stone", "- Stone Age  Basalt"}};
        for (String[] sent : intents) {
            // Both actions carry the query in SearchManager.QUERY.
            Intent intent = new Intent(sent[0]).putExtra(SearchManager.QUERY, sent[1]);
            // the system starts the activity the manifest names for the intent
            intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            Host.run(() -> Host.screen(search).contains(sent[2]));
            // The field shows the query taken from the intent.
            assertShows(Host.screen(search), "<Search your music: " + sent[1] + ">");
        }
    }

    @Test
    public void identifyOpensMusicIdentificationAndUpLeaves() throws Exception {
        // The hint is unseen before and marked seen once Identify music is tapped.
        assertFalse(new PreferenceStore(app).hasSeen("KEY_HINT_SEARCH_IDENTIFY"));
        tap("Identify music");
        assertEquals(".ui.identifymusic.IdentifyMusicActivity", Host.opened());
        assertTrue(new PreferenceStore(app).hasSeen("KEY_HINT_SEARCH_IDENTIFY"));
        tap("Navigate up");
        assertTrue(search.isFinishing());
    }

    // --- the result rows: a tap opens or plays; each options item does what it says ---

    @Test
    public void aSongPlaysFromTheResultsAndItsActions() throws Exception {
        search("o");
        tap("Iron Steps");
        // Tapping a song queues the Songs section of the "o" results, four songs, and starts the
        // tapped one.
        queue("Blue Hour", "Iron Steps", "Morning Light", "Northern Road");
        Host.run(() -> search.getCurrentMetadata() != null && "Iron Steps".equals(
                search.getCurrentMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));

        tap("Blue Hour > More options", "Play");
        queue("Blue Hour");
        // Play next inserts right after the current song, and Add to queue appends; Northern Road
        // therefore lands second, ahead of Iron Steps, because Blue Hour is still the current
        // song.
        tap("Iron Steps > More options", "Play next");
        queue("Blue Hour", "Iron Steps");
        tap("Morning Light > More options", "Add to queue");
        queue("Blue Hour", "Iron Steps", "Morning Light");
        tap("Northern Road > More options", "Play next");
        queue("Blue Hour", "Northern Road", "Iron Steps", "Morning Light");

        tap("Iron Steps > More options", "Add to playlist", "New playlist", "Playlist name=Mix", "Save");
        toast("1 song added to the playlist");
        tap("Iron Steps > More options", "Share");
        assertEquals(Arrays.asList("04_iron_steps.mp3"), shared());
        // The WRITE_SETTINGS app op is allowed before the ringtone item is used, so the change is
        // expected to succeed.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        tap("Iron Steps > More options", "Set as ringtone");
        toast("Ringtone changed");
        tap("Iron Steps > More options", "Edit song info");
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(".ui.editor.SongEditorActivity", editor.getComponent().getShortClassName());

        // Delete is tapped twice: once in the menu, then again on the confirmation it opens.
        tap("Morning Light > More options", "Delete", "Delete");
        toast("1 song deleted");
        assertFalse(new File(music, "01_morning_light.mp3").exists());
        // The results are refreshed without the deleted song.
        assertFalse(Host.settled(search).contains("Morning Light"));
    }

    @Test
    public void anAlbumOpensFromTheResultsAndItsActions() throws Exception {
        search("s");
        tap("First Steps");
        assertEquals(".ui.albumdetail.AlbumDetailActivity", Host.opened());

        tap("First Steps > More options", "Play");
        // Playing the album queues its two songs in the order shown, Evening Tide first.
        queue("Evening Tide", "Morning Light");
        tap("Stone Age > More options", "Add to queue");
        queue("Evening Tide", "Morning Light", "Iron Steps");
        tap("Late Sessions > More options", "Play next");
        // Late Sessions holds only Blue Hour, which goes right after the current Evening Tide.
        queue("Evening Tide", "Blue Hour", "Morning Light", "Iron Steps");

        tap("First Steps > More options", "Add to playlist", "New playlist", "Playlist name=Mix", "Save");
        toast("2 songs added to the playlist");
        tap("First Steps > More options", "Share");
        assertEquals(Arrays.asList("02_evening_tide.mp3", "01_morning_light.mp3"), shared());
        tap("First Steps > More options", "Search");
        Intent web = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The web search query is the album name followed by its artist.
        assertEquals("First Steps Aurora Lane", web.getStringExtra(SearchManager.QUERY));

        tap("Stone Age > More options", "Delete", "Delete");
        toast("1 song deleted");
        assertFalse(new File(music, "04_iron_steps.mp3").exists());
        assertFalse(Host.settled(search).contains("Stone Age"));
    }

    @Test
    public void anArtistOpensFromTheResultsAndItsActions() throws Exception {
        search("lane");
        tap("Aurora Lane > More options", "Play");
        queue("Evening Tide", "Morning Light", "Northern Road");
        tap("Basalt & Aurora Lane > More options", "Play next");
        // Basalt & Aurora Lane counts as its own artist, with only Blue Hour, placed after the
        // current song.
        queue("Evening Tide", "Blue Hour", "Morning Light", "Northern Road");
        search("basalt");
        tap("Basalt");
        assertEquals(".ui.artistdetail.ArtistDetailActivity", Host.opened());
        tap("Basalt > More options", "Add to queue");
        queue("Evening Tide", "Blue Hour", "Morning Light", "Northern Road", "Iron Steps");

        tap("Basalt > More options", "Add to playlist", "New playlist", "Playlist name=Mix", "Save");
        toast("1 song added to the playlist");
        tap("Basalt > More options", "Share");
        assertEquals(Arrays.asList("04_iron_steps.mp3"), shared());
        tap("Basalt > More options", "Delete", "Delete");
        toast("1 song deleted");
        // Five test songs minus Basalt's one leave four in the media store query.
        assertEquals(4, new SongQuery(app, true).list().size());
    }

    @Test
    public void aGenreOpensFromTheResultsAndItsActions() throws Exception {
        search("o");
        tap("Rock");
        assertEquals(".ui.collectiondetail.GenreCollectionDetailActivity", Host.opened());

        tap("Rock > More options", "Play");
        // The Rock genre queues its two songs.
        queue("Iron Steps", "Northern Road");
        tap("Pop > More options", "Add to queue");
        queue("Iron Steps", "Northern Road", "Evening Tide", "Morning Light");
        search("jazz");
        tap("Jazz > More options", "Play next");
        // Jazz holds only Blue Hour, which goes right after the current Iron Steps.
        queue("Iron Steps", "Blue Hour", "Northern Road", "Evening Tide", "Morning Light");

        tap("Jazz > More options", "Add to playlist", "New playlist", "Playlist name=Calm", "Save");
        toast("1 song added to the playlist");
        tap("Jazz > More options", "Share");
        assertEquals(Arrays.asList("05_blue_hour.mp3"), shared());
    }

    @Test
    public void aPlaylistOpensFromTheResultsAndItsActions() throws Exception {
        search("o");
        // The two playlists are made from the genre rows, and each toast is waited for so the
        // second dialog does not overlap the first.
        tap("Rock > More options", "Add to playlist", "New playlist", "Playlist name=Road mix", "Save");
        Host.run(() -> "2 songs added to the playlist".equals(ShadowToast.getTextOfLatestToast()));
        tap("Pop > More options", "Add to playlist", "New playlist", "Playlist name=Pop mix", "Save");
        Host.run(() -> "2 songs added to the playlist".equals(ShadowToast.getTextOfLatestToast()));
        // Playlists are listed by name, Pop mix first.
        assertShows(search("mix"), "- Playlists\n  - Pop mix  2 songs  [More options]\n"
                + "  - Road mix  2 songs  [More options]\n");
        tap("Road mix");
        assertEquals(".ui.collectiondetail.PlaylistCollectionDetailActivity", Host.opened());

        tap("Road mix > More options", "Play");
        queue("Iron Steps", "Northern Road");
        tap("Pop mix > More options", "Add to queue");
        queue("Iron Steps", "Northern Road", "Evening Tide", "Morning Light");
        // Pop mix replaces the queue, then Road mix's two songs go right after Evening Tide, so
        // Morning Light ends last.
        tap("Pop mix > More options", "Play", "Road mix > More options", "Play next");
        queue("Evening Tide", "Iron Steps", "Northern Road", "Morning Light");
        tap("Road mix > More options", "Share");
        assertEquals(Arrays.asList("04_iron_steps.mp3", "03_northern_road.mp3"), shared());

        // Renaming uses the same name field as creating.
        tap("Road mix > More options", "Rename", "Playlist name=Trip", "Save");
        toast("Playlist renamed");
        assertShows(Host.settled(search), "  - Trip  2 songs  [More options]\n");
        tap("Pop mix > More options", "Delete", "Delete");
        // Deleting reports a count of playlists, not songs.
        toast("1 playlist deleted");
        assertFalse(Host.settled(search).contains("Pop mix"));
    }
}
