/*
 * Checks smart playlists over the test songs, made either through the editor screen or built by
 * playlist and written by store. Rules are given as integer codes, which rule sets as spinner
 * positions and playlist hands to SmartCondition, so one set of numbers drives both paths. open
 * expects the stored playlist named Recent o to show three songs, so it only suits rules matching
 * exactly those three. songs runs a playlist's query without any screen, and the assertions
 * compare its titles as ordered lists.
 */
package com.prisator.fxmusicplayer.ui.smartplaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;
import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist;
import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist.MatchType;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.models.metadata.Tag;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

import io.realm.RealmList;
import io.realm.bc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Smart playlists on the test songs: made in the editor, listed with the playlists, opened, played and edited. */
@RunWith(AppTestRunner.class)
public class SmartPlaylistTest {
    // Rule codes: columns (SmartCondition.valueFrom) and operators.
    private static final int YEAR = 8, TRACK = 9, TITLE = 10, TAG = 11, SAMPLE_RATE = 0, CHANNELS = 3;
    /**
     * Operator codes, numbered the same way as the operator spinner that rule sets.
     */
    private static final int IS = 0, IS_NOT = 1, GREATER = 2, LESS = 3, AT_LEAST = 4, AT_MOST = 5, CONTAINS = 6, NOT_CONTAINS = 7;
    /**
     * Expected rows for the three songs whose title contains o and whose year is above 2018, in
     * title order.
     */
    private static final String BLUE = "- Blue Hour  Basalt & Aurora Lane  0:23  [More options]\n";
    private static final String MORNING = "- Morning Light  Aurora Lane  0:22  [More options]\n";
    private static final String NORTHERN = "- Northern Road  Aurora Lane  0:22  [More options]\n";

    @Before
    public void setUp() throws Exception {
        Host.music();
    }

    /** Sets the editor's rule row: its column, operator and value. */
    private static void rule(Activity editor, int row, int column, int operator, String value) throws Exception {
        // The row is taken from the laid-out children, so it must be on screen. The value is typed
        // after the column and operator are chosen.
        View item = ((RecyclerView) editor.findViewById(R.id.rv)).getChildAt(row);
        ((Spinner) item.findViewById(R.id.column_spn)).setSelection(column);
        ((Spinner) item.findViewById(R.id.operator_spn)).setSelection(operator);
        ((EditText) item.findViewById(R.id.value_et)).setText(value);
        Host.run(() -> true);
    }

    /**
     * Rules come as flat triples of column, operator and value, so the loop steps by 3 and needs a
     * length that is a multiple of 3. The name, title sort and ascending order are fixed so open
     * can find and check the list.
     */
    private static SmartPlaylist playlist(int id, int matchType, Object... rules) {
        SmartPlaylist playlist = new SmartPlaylist();
        playlist.setId(id);
        playlist.setName("Recent o");
        playlist.setMatchType(matchType);
        playlist.setSortColumn("title");
        playlist.setSortOrder(" ASC");
        playlist.setConditions(new RealmList<>());
        for (int i = 0; i < rules.length; i += 3) {
            // The value goes to the constructor; the column and operator codes follow as Integers.
            SmartCondition condition = new SmartCondition((String) rules[i + 2]);
            condition.b((Integer) rules[i]);
            condition.a((Integer) rules[i + 1]);
            playlist.getConditions().add(condition);
        }
        return playlist;
    }

    /**
     * Writes the playlist through its own handle and closes it, so screens opened afterwards find
     * it stored.
     */
    private static void store(SmartPlaylist playlist) {
        bc realm = bc.m();
        realm.b();
        realm.b(playlist);
        realm.c();
        realm.close();
    }

    /** The titles of the songs the playlist holds. */
    private static List<String> songs(SmartPlaylist playlist) {
        List<String> titles = new ArrayList<>();
        // The query's order is kept, so tests can check sorting as well as membership.
        for (Song song : playlist.query(RuntimeEnvironment.getApplication(), true).list()) {
            titles.add(song.title);
        }
        return titles;
    }

    /** Opens the stored smart playlist from the playlists tab. */
    private static MediaActivity open() throws Exception {
        MediaActivity home = Host.<MediaActivity>launch(true).get();
        Host.tap(home, "Playlists");
        // Three songs in the playlists tab confirm the stored rules matched before the playlist is
        // opened.
        assertTrue(Host.settled(home).contains("- Recent o  3 songs  [More options]\n"));
        Host.tap(home, "Recent o");
        MediaActivity screen = Host.follow();
        assertTrue(Host.settled(screen).contains("Toolbar: Recent o\n  [Navigate up]\n  [Shuffle]\n  [More options]\n" + BLUE + MORNING + NORTHERN));
        return screen;
    }

    @Test
    public void aSmartPlaylistIsMadeWithANameAndListed() throws Exception {
        MediaActivity home = Host.<MediaActivity>launch(true).get();
        shadowOf(home).clickMenuItem(R.id.action_new_smart_playlist);
        MediaActivity editor = Host.follow();
        // A fresh editor holds one rule at column 0 and operator 0, matching SAMPLE_RATE and IS.
        assertTrue(Host.settled(editor).contains("[Add rule]\n- Sample rate  is  <Value: >\n[Save]"));
        rule(editor, 0, TITLE, CONTAINS, "o");
        Host.tap(editor, "Add rule");
        rule(editor, 1, YEAR, GREATER, "2018");

        // The editor's Save opens the settings dialog; saving from it with no name is refused with
        // a toast.
        Host.tap(editor, "Save");
        assertTrue(Host.screen(editor).contains("Dialog:\n  Smart playlist settings\n  <Playlist name: >\n  Songs that match\n  All rules\n"
                + "  <Limit (songs): >\n  Sorted by\n  Title\n  Ascending\n  [Dismiss]\n  [Save]\n"));
        Host.tap(editor, "Save");
        assertEquals("Give the smart playlist a name", ShadowToast.getTextOfLatestToast());
        Host.tap(editor, "Save");
        Host.tap(editor, "Playlist name=Recent o");
        Host.tap(editor, "Limit (songs)=10");
        Host.tap(editor, "Save");
        Host.tap(editor, "Save");
        assertEquals("Smart playlist saved", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // Reads back the saved playlist to check the limit typed in the dialog and the defaults
        // All rules, Title and Ascending.
        SmartPlaylist saved = bc.m().b(SmartPlaylist.class).e();
        assertEquals(Arrays.asList(10, MatchType.ALL, "title", " ASC"),
                Arrays.asList(saved.realmGet$limitSong(), saved.realmGet$matchType(), saved.realmGet$sortBy(), saved.realmGet$sortOrder()));

        // Back on the home screen, the playlists tab must list the new playlist with its three
        // matches.
        Host.back(home, editor);
        Host.tap(home, "Playlists");
        assertTrue(Host.settled(home).contains("- Recent o  3 songs  [More options]\n"));
    }

    @Test
    public void itListsExactlyTheMatchingSongsAndPlaysThem() throws Exception {
        store(playlist(1, MatchType.ALL, TITLE, CONTAINS, "o", YEAR, GREATER, "2018"));
        MediaActivity screen = open();
        // Tapping one song is expected to queue all three in list order and open now playing.
        Host.tap(screen, "Northern Road");
        // getQueue is checked for null first, because the condition is polled before a queue may
        // exist.
        Host.run(() -> screen.getQueue() != null && queue(screen).equals(Arrays.asList("Blue Hour", "Morning Light", "Northern Road"))
                && ".ui.nowplaying.NowPlayingActivity".equals(Host.opened()));
    }

    private static List<String> queue(MediaActivity screen) {
        List<String> titles = new ArrayList<>();
        for (MediaSessionCompat.QueueItem item : screen.getQueue()) {
            titles.add(String.valueOf(item.getDescription().getTitle()));
        }
        return titles;
    }

    @Test
    public void anEditedRuleChangesTheList() throws Exception {
        store(playlist(1, MatchType.ALL, TITLE, CONTAINS, "o", YEAR, GREATER, "2018"));
        MediaActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.action_edit_rules);
        MediaActivity editor = Host.follow();
        assertTrue(Host.settled(editor).contains("- Title  contains  <Value: o>\n- Year  is greater than  <Value: 2018>\n[Save]"));
        // Raising the year bound to above 2019 should drop Morning Light, whose year is 2019, and
        // keep the other two.
        rule(editor, 1, YEAR, GREATER, "2019");
        Host.tap(editor, "Save");
        assertTrue(editor.isFinishing());

        Host.back(screen, editor);
        String list = Host.settled(screen);
        assertTrue(list, list.contains("[More options]\n" + BLUE + NORTHERN) && !list.contains(MORNING));
    }

    @Test
    public void rulesCompareNumbersAsNumbersAndMatchAllAnyOrNone() throws Exception {
        Object[] rules = {TITLE, CONTAINS, "o", YEAR, GREATER, "2019"};
        // With title containing o and year above 2019, All keeps the songs meeting both rules, Any
        // keeps those meeting either, and None keeps only Evening Tide, which meets neither.
        assertEquals(Arrays.asList("Blue Hour", "Northern Road"), songs(playlist(1, MatchType.ALL, rules)));
        assertEquals(Arrays.asList("Blue Hour", "Iron Steps", "Morning Light", "Northern Road"), songs(playlist(1, MatchType.ANY, rules)));
        assertEquals(Arrays.asList("Evening Tide"), songs(playlist(1, MatchType.NONE, rules)));

        assertEquals(Arrays.asList("Evening Tide", "Morning Light"), songs(playlist(1, MatchType.ALL, YEAR, IS, "2019")));
        // The three songs not from 2019 are the rest of the five test songs.
        assertEquals(3, songs(playlist(1, MatchType.ALL, YEAR, IS_NOT, "2019")).size());
        // as text "2019" < "999"
        assertEquals(5, songs(playlist(1, MatchType.ALL, YEAR, GREATER, "999")).size());
        assertEquals(Arrays.asList("Iron Steps"), songs(playlist(1, MatchType.ALL, YEAR, LESS, "2019")));
        assertEquals(Arrays.asList("Blue Hour", "Northern Road"), songs(playlist(1, MatchType.ALL, YEAR, AT_LEAST, "2020")));
        assertEquals(Arrays.asList("Iron Steps"), songs(playlist(1, MatchType.ALL, YEAR, AT_MOST, "2015")));
        // Greater than also works on titles, here as a text comparison that keeps Morning Light
        // and Northern Road.
        assertEquals(Arrays.asList("Morning Light", "Northern Road"), songs(playlist(1, MatchType.ALL, TITLE, GREATER, "m")));
        assertEquals(Arrays.asList("Evening Tide"), songs(playlist(1, MatchType.ALL, TITLE, NOT_CONTAINS, "o")));
        // the library's track numbers
        assertEquals(Arrays.asList("Morning Light", "Northern Road"), songs(playlist(1, MatchType.ALL, TRACK, IS, "1")));
        // from the files' audio headers
        assertEquals(5, songs(playlist(1, MatchType.ALL, SAMPLE_RATE, IS, "8000", CHANNELS, IS, "1")).size());

        // Of the four titles with an o, a limit of 2 with years descending keeps the two newest,
        // newest first.
        SmartPlaylist limited = playlist(1, MatchType.ALL, TITLE, CONTAINS, "o");
        limited.setLimit(2);
        limited.setSortColumn("year");
        limited.setSortOrder(" DESC");
        assertEquals(Arrays.asList("Northern Road", "Blue Hour"), songs(limited));
    }

    @Test
    public void tagAndTrackRulesReadTheSongsStoredMetadata() throws Exception {
        // Stored metadata, matched to the file by original title and artist, gives Iron Steps a
        // tag and track number 1.
        SongData data = new SongData();
        data.realmSet$origSongName("Iron Steps");
        data.realmSet$origArtistName("Basalt");
        data.realmSet$trackNumber(1);
        Tag tag = new Tag();
        tag.realmSet$name("heavy rock");
        data.getTags().add(tag);
        bc realm = bc.m();
        realm.b();
        realm.a(data);
        realm.c();
        realm.close();
        // IS on tags is expected to match rock inside the tag heavy rock.
        assertEquals(Arrays.asList("Iron Steps"), songs(playlist(1, MatchType.ALL, TAG, IS, "rock")));
        // Iron Steps now joins the two songs whose library track number is already 1.
        assertEquals(Arrays.asList("Iron Steps", "Morning Light", "Northern Road"), songs(playlist(1, MatchType.ALL, TRACK, IS, "1")));
    }
}
