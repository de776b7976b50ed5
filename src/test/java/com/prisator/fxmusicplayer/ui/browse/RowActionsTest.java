/*
 * Walks the options sheet of the rows on each home tab (Songs, Albums, Artists, Genres and
 * Playlists) through taps and dialog buttons. Each test checks where the action lands: the
 * playback queue, toasts, started intents, files in the music directory, or the song list from
 * SongQuery. setUp gets the music directory from Host.music() and launches the home screen. tap()
 * chains taps and returns the settled screen; queue() and toast() wait for the queue and the
 * latest toast; opened() takes the next intent the app started. playlist() builds the playlists
 * that the playlist tests use, from the Genres tab.
 */
package com.prisator.fxmusicplayer.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.widget.Button;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.data.mediastore.deletion.MediaDeleter;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The actions of the rows' options sheets on the home tabs, picked as a user does. */
@RunWith(AppTestRunner.class)
public class RowActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The sample music directory; tests check its files on disk after deletes and build the
     * expected share URIs from it.
     */
    private File music;
    private MediaActivity home;

    @Before
    public void setUp() throws Exception {
        music = Host.music();
        home = Host.<MediaActivity>launch(true).get();
        Host.settled(home);
    }

    /** Taps each text in turn once the screen settles; returns the settled screen. */
    private String tap(String... texts) throws Exception {
        // Starts null, so a call with no texts returns null.
        String screen = null;
        for (String text : texts) {
            Host.tap(home, text);
            screen = Host.settled(home);
        }
        return screen;
    }

    private void toast(String text) throws Exception {
        // Only the latest toast is compared, so a test expecting the same text twice must reset
        // the toasts in between, or the old toast passes at once.
        Host.run(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void queue(String... titles) throws Exception {
        List<String> expected = Arrays.asList(titles);
        // A one-slot array lets the lambda keep the last titles it saw. When Host.run fails with
        // an AssertionError, assertEquals reports those titles against the expected list, or null
        // if no queue ever appeared.
        List<?>[] queue = {null};
        try {
            Host.run(() -> home.getQueue() != null && expected.equals(queue[0] = home.getQueue().stream()
                    .map(item -> item.getDescription().getTitle().toString()).collect(Collectors.toList())));
        } catch (AssertionError e) {
            assertEquals(expected, queue[0]);
        }
    }

    private Intent opened() {
        // Each call takes the next recorded start, so calls must follow the order in which the app
        // started activities.
        return shadowOf(app).getNextStartedActivity();
    }

    private List<Uri> files(String... names) {
        // URIs are built in the order given and compared as lists, so the order must match the one
        // the app shares.
        return Arrays.stream(names).map(name -> Uri.parse("file://" + new File(music, name).getAbsolutePath()))
                .collect(Collectors.toList());
    }

    private static void assertShows(String screen, String text) {
        assertTrue(screen, screen.contains(text));
    }

    private Button positive() {
        // button1 is the dialog's positive button, here Save or Overwrite.
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
    }

    private long songId(String title) {
        // Looks the song up by exact title; get() throws if no song matches.
        return new SongQuery(app, false).list().stream().filter(s -> title.equals(s.title)).findFirst().get().id;
    }

    private void mayWriteSettings(boolean allowed) {
        // Sets the WRITE_SETTINGS app op for this app's uid and package to allowed or errored,
        // which is what the ringtone action checks.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    // --- songs ---

    @Test
    public void songsPlayPlayNextAndGoToTheQueue() throws Exception {
        // Play replaces the queue with the song and Add to queue appends. Play next inserts right
        // after the current song, so Blue Hour lands between Iron Steps and Evening Tide.
        tap("Songs", "Iron Steps > More options", "Play");
        queue("Iron Steps");
        // The now-playing bar at the foot of the screen must show the song, its artist and a Pause
        // button.
        Host.run(() -> Host.screen(home).endsWith("Iron Steps\nBasalt\n[Pause]\n[home_fab]\n"));
        tap("Evening Tide > More options", "Add to queue");
        queue("Iron Steps", "Evening Tide");
        tap("Blue Hour > More options", "Play next");
        queue("Iron Steps", "Blue Hour", "Evening Tide");
    }

    /**
     * Save stays disabled while the name is empty. A second new playlist with an existing name
     * turns the button into Overwrite; cancelling it leaves Mix with its two songs.
     */
    @Test
    public void songsGoToANewPlaylistNamedInTheDialogOrToOneChosen() throws Exception {
        assertShows(tap("Songs", "Iron Steps > More options", "Add to playlist"), "Dialog:\n  New playlist\n");
        assertShows(tap("New playlist"), "<Playlist name: >");
        assertFalse(positive().isEnabled());
        tap("Playlist name=Mix");
        assertTrue(positive().isEnabled());
        tap("Save");
        toast("1 song added to the playlist");

        // The second add shows the same text, so the toasts are cleared first.
        ShadowToast.reset();
        tap("Blue Hour > More options", "Add to playlist", "Mix");
        toast("1 song added to the playlist");

        tap("Blue Hour > More options", "Add to playlist", "New playlist", "Playlist name=Mix");
        assertEquals("Overwrite", positive().getText().toString());
        tap("Cancel");
        assertShows(tap("Playlists"), "- Mix  2 songs  [More options]\n");
    }

    /**
     * Even one song is sent as ACTION_SEND_MULTIPLE inside a chooser, with its file URI as the
     * stream list.
     */
    @Test
    public void aSongIsSharedAsItsFile() throws Exception {
        tap("Songs", "Iron Steps > More options", "Share");
        Intent chooser = opened();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(files("04_iron_steps.mp3"), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aSongIsDeletedOnlyAfterTheConfirmation() throws Exception {
        // Two songs are queued first, so the delete can be checked against the queue as well.
        tap("Songs", "Iron Steps > More options", "Play", "Blue Hour > More options", "Add to queue");
        queue("Iron Steps", "Blue Hour");
        File file = new File(music, "05_blue_hour.mp3");
        assertShows(tap("Blue Hour > More options", "Delete"), "Dialog:\n  Delete Blue Hour?\n  [Cancel]\n  [Delete]\n");
        tap("Cancel");
        assertTrue(file.exists());

        tap("Blue Hour > More options", "Delete", "Delete");
        toast("1 song deleted");
        assertFalse(file.exists());
        // SongQuery listed five songs before the delete, so four remain.
        assertEquals(4, new SongQuery(app, true).list().size());
        assertFalse(Host.settled(home).contains("Blue Hour"));
        // The deleted song also leaves the queue.
        queue("Iron Steps");
    }

    @Test
    public void aSongBecomesTheRingtoneOnceTheAppMayChangeSystemSettings() throws Exception {
        // Without the permission, the action only shows a toast and opens the system page that
        // grants it for this package.
        mayWriteSettings(false);
        tap("Songs", "Iron Steps > More options", "Set as ringtone");
        toast("Allow the app to change system settings to set a ringtone");
        Intent ask = opened();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS " + "package:" + app.getPackageName(),
                ask.getAction() + " " + ask.getData());

        mayWriteSettings(true);
        tap("Iron Steps > More options", "Set as ringtone");
        toast("Ringtone changed");
        // The default ringtone URI must end with the song's media id.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(String.valueOf(songId("Iron Steps")), ringtone.getLastPathSegment());
    }

    @Test
    public void editingASongOpensTheEditorAndItsResultRenamesTheRow() throws Exception {
        tap("Songs", "Iron Steps > More options", "Edit song info");
        Intent editor = opened();
        assertEquals(".ui.editor.SongEditorActivity", editor.getComponent().getShortClassName());
        assertEquals(songId("Iron Steps"), editor.getLongExtra("ARG_SONG_ID", 0));
        // The position passed is the row's zero-based index in the Songs list, where Iron Steps is
        // the third row.
        assertEquals(2, editor.getIntExtra("ARG_SONG_POSITION", -1));

        // new Intent(editor) copies the editor intent, so the result carries its id and position
        // along with the new names.
        shadowOf(home).receiveResult(editor, Activity.RESULT_OK, new Intent(editor)
                .putExtra("ARG_SONG_NAME", "Iron Steps (Live)").putExtra("ARG_ARTIST_NAME", "Basalt Trio")
                .putExtra("ARG_ALBUM_NAME", "Live"));
        // The row must show the new title and artist taken from the result.
        assertShows(Host.settled(home), "- Iron Steps (Live)  Basalt Trio  0:24  [More options]\n");
    }

    // --- albums ---

    @Test
    public void albumsPlayPlayNextAndGoToTheQueue() throws Exception {
        // Albums queue in their songs' order: First Steps gives Evening Tide then Morning Light.
        // Late Sessions' Blue Hour goes right after the current Evening Tide.
        tap("Albums", "First Steps > More options", "Play");
        queue("Evening Tide", "Morning Light");
        tap("Stone Age > More options", "Add to queue");
        queue("Evening Tide", "Morning Light", "Iron Steps");
        tap("Late Sessions > More options", "Play next");
        queue("Evening Tide", "Blue Hour", "Morning Light", "Iron Steps");
    }

    @Test
    public void anAlbumsSongsGoToAPlaylistAndAreShared() throws Exception {
        tap("Albums", "First Steps > More options", "Add to playlist", "New playlist", "Playlist name=Mix", "Save");
        toast("2 songs added to the playlist");
        tap("First Steps > More options", "Share");
        Intent send = opened().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared files follow the album's song order, track 02 before 01.
        assertEquals(files("02_evening_tide.mp3", "01_morning_light.mp3"), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anAlbumIsSearchedOnTheWebByNameAndArtist() throws Exception {
        tap("Albums", "First Steps > More options", "Search");
        Intent chooser = opened();
        assertEquals("Search for First Steps", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent search = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        // The query joins the album name and the artist with a space.
        assertEquals("First Steps Aurora Lane", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void anAlbumsSongsAreDeletedAfterTheConfirmation() throws Exception {
        assertShows(tap("Albums", "First Steps > More options", "Delete"), "Delete the album First Steps?");
        tap("Delete");
        toast("2 songs deleted");
        // Both of the album's files are gone from disk, and three of the five songs remain.
        assertFalse(new File(music, "01_morning_light.mp3").exists() || new File(music, "02_evening_tide.mp3").exists());
        assertEquals(3, new SongQuery(app, true).list().size());
        assertFalse(Host.settled(home).contains("First Steps"));
    }

    @Test
    public void noAlbumToDeleteDeletesNoSong() throws Exception {
        // -1 marks that the callback has not run yet, so Host.run can wait for it.
        int[] result = {-1, -1};
        // Called directly with an empty album list, without the UI.
        new MediaDeleter().deleteAlbumSongs(app, new ArrayList<>(), (total, deleted) -> {
            result[0] = total;
            result[1] = deleted;
        });
        Host.run(() -> result[0] >= 0);
        assertEquals("[0, 0]", Arrays.toString(result));
        // All six files in the music directory are still there.
        assertEquals(6, music.list().length);
    }

    // --- artists ---

    @Test
    public void artistsPlayPlayNextAndGoToTheQueue() throws Exception {
        // Aurora Lane appends three songs. Basalt & Aurora Lane's Blue Hour goes right after the
        // current Iron Steps.
        tap("Artists", "Basalt > More options", "Play");
        queue("Iron Steps");
        tap("Aurora Lane > More options", "Add to queue");
        queue("Iron Steps", "Evening Tide", "Morning Light", "Northern Road");
        tap("Basalt & Aurora Lane > More options", "Play next");
        queue("Iron Steps", "Blue Hour", "Evening Tide", "Morning Light", "Northern Road");
        // The untagged artist's only song is too short for the lists.
        tap("<unknown> > More options", "Play");
        toast("No song to play");
    }

    @Test
    public void anArtistsSongsGoToAPlaylistAreSharedAndDeleted() throws Exception {
        tap("Artists", "Basalt > More options", "Add to playlist", "New playlist", "Playlist name=Mix", "Save");
        toast("1 song added to the playlist");
        // The unknown artist has no song in the lists, so adding it to a playlist fails with a
        // toast.
        tap("<unknown> > More options", "Add to playlist", "Mix");
        toast("Could not add the songs to the playlist");
        tap("Basalt > More options", "Share");
        assertEquals(files("04_iron_steps.mp3"), opened().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        assertShows(tap("Basalt > More options", "Delete"), "Delete the songs of Basalt?");
        tap("Delete");
        toast("1 song deleted");
        assertFalse(new File(music, "04_iron_steps.mp3").exists());
        // The row prefix followed by two spaces matches only the Basalt row, not Basalt & Aurora
        // Lane.
        assertFalse(Host.settled(home).contains("- Basalt  "));
    }

    // --- genres ---

    @Test
    public void genresPlayPlayNextAndGoToTheQueue() throws Exception {
        // Rock holds Iron Steps and Northern Road, and Jazz holds Blue Hour. Pop holds two songs,
        // which Play next puts right after the current Iron Steps.
        tap("Genres", "Rock > More options", "Play");
        queue("Iron Steps", "Northern Road");
        tap("Jazz > More options", "Add to queue");
        queue("Iron Steps", "Northern Road", "Blue Hour");
        tap("Pop > More options", "Play next");
        queue("Iron Steps", "Evening Tide", "Morning Light", "Northern Road", "Blue Hour");
    }

    @Test
    public void aGenresSongsGoToAPlaylistAndAreShared() throws Exception {
        tap("Genres", "Rock > More options", "Add to playlist", "New playlist", "Playlist name=Mix", "Save");
        toast("2 songs added to the playlist");
        tap("Jazz > More options", "Add to playlist", "Mix");
        toast("1 song added to the playlist");
        tap("Jazz > More options", "Share");
        assertEquals(files("05_blue_hour.mp3"), opened().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    // --- playlists ---

    /** A playlist of a genre's songs, made from the Genres tab; then the Playlists tab. */
    private String playlist(String genre, String name) throws Exception {
        // Each call starts from the Genres tab, so calls can follow one another while the
        // Playlists tab is open.
        tap("Genres", genre + " > More options", "Add to playlist", "New playlist", "Playlist name=" + name, "Save");
        // The wait matches the toast's ending, so it accepts both 1 song and 2 songs.
        Host.run(() -> ShadowToast.getTextOfLatestToast().endsWith("added to the playlist"));
        return tap("Playlists");
    }

    @Test
    public void playlistsPlayPlayNextGoToTheQueueAndAreShared() throws Exception {
        playlist("Jazz", "Calm");
        playlist("Pop", "Bright");
        // The playlists are listed by name, Bright, Calm, Mix, not in the order they were made.
        assertShows(playlist("Rock", "Mix"), "- Bright  2 songs  [More options]\n- Calm  1 song  [More options]\n"
                + "- Mix  2 songs  [More options]\n");
        tap("Calm > More options", "Play");
        queue("Blue Hour");
        tap("Mix > More options", "Add to queue");
        queue("Blue Hour", "Iron Steps", "Northern Road");
        tap("Bright > More options", "Play next");
        // Bright's two songs are inserted after the current Blue Hour, ahead of Mix's songs.
        queue("Blue Hour", "Evening Tide", "Morning Light", "Iron Steps", "Northern Road");
        tap("Mix > More options", "Share");
        // The shared files follow the playlist's order, Iron Steps before Northern Road.
        assertEquals(files("04_iron_steps.mp3", "03_northern_road.mp3"), opened().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPlaylistIsRenamedButNotToNothing() throws Exception {
        playlist("Rock", "Mix");
        assertShows(tap("Mix > More options", "Rename"), "Dialog:\n  Rename Mix\n  <Playlist name: Mix>\n");
        // Clearing the name disables Save.
        tap("Playlist name=");
        assertFalse(positive().isEnabled());
        tap("Playlist name=Road trip", "Save");
        toast("Playlist renamed");
        assertShows(Host.settled(home), "- Road trip  2 songs  [More options]\n");
    }

    @Test
    public void aPlaylistIsDeletedAfterTheConfirmationItsSongsStay() throws Exception {
        playlist("Rock", "Mix");
        assertShows(tap("Mix > More options", "Delete"), "Delete the playlist Mix?");
        tap("Delete");
        toast("1 playlist deleted");
        assertShows(Host.settled(home), "No playlists");
        // Deleting the playlist leaves all five songs in the library.
        assertEquals(5, new SongQuery(app, true).list().size());
    }
}
