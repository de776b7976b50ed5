/*
 * setUp writes the first song's artwork out as cover.png in the music folder, hands that folder to
 * Host.mediaLibrary, launches home and opens the Songs tab. edit() opens the editor through a
 * row's overflow menu and keeps the intent it started in request. returnResult() later uses that
 * intent to deliver the editor's result to home by hand, so it must follow edit(). Tests then
 * check the file's tags as jaudiotagger reads them from disk, the library through SongQuery, the
 * session queue and the screens reached from home.
 */
package com.prisator.fxmusicplayer.ui.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The song tag editor, opened from a song's "Edit song info" on the Songs tab. */
@RunWith(AppTestRunner.class)
public class SongEditorTest {
    /**
     * The folder returned by Host.music(); song files and cover.png are read and written here.
     */
    private File music;
    private MediaActivity home;
    /**
     * Set by edit(); receiveResult needs the same intent to match the result to its request.
     */
    private Intent request;

    @Before
    public void setUp() throws Exception {
        music = Host.music();
        // A picture on the phone, for the picker: the first song's embedded artwork.
        Files.write(new File(music, "cover.png").toPath(), tags("01_morning_light.mp3").getFirstArtwork().getBinaryData());
        Host.mediaLibrary(music);
        home = Host.<MediaActivity>launch(true).get();
        Host.settled(home);
        Host.tap(home, "Songs");
        Host.settled(home);
    }

    private static Tag tags(File file) throws Exception {
        // Each call reads the file again from disk, so assertions see what was committed rather
        // than an earlier read.
        return AudioFileIO.read(file).getTag();
    }

    private Tag tags(String name) throws Exception {
        return tags(new File(music, name));
    }

    private Activity edit(String title) throws Exception {
        Host.tap(home, title + " > More options");
        Host.tap(home, "Edit song info");
        // peek leaves the started intent queued, so Host.follow() can still take it.
        request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity editor = Host.follow();
        Host.settled(editor);
        return editor;
    }

    /** The system hands the finished editor's result to the list that opened it. */
    private void returnResult(Activity editor) throws Exception {
        // Waits until the editor is finishing before its result code and data are read.
        Host.run(editor::isFinishing);
        shadowOf(home).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void toast(String text) throws Exception {
        // Waits for the latest toast to have this text; an earlier toast with the same text also
        // satisfies it, which is why one test resets toasts between two checks.
        Host.run(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertShows(String screen, String... lines) {
        for (String line : lines) {
            // The trailing newline makes each expectation end where a screen line ends, so
            // "Toolbar: Dream Pop" cannot match a longer line that starts the same way.
            assertTrue(line + " not on\n" + screen, screen.contains(line + "\n"));
        }
    }

    @Test
    public void showsEveryTagOfTheFile() throws Exception {
        AudioFile file = AudioFileIO.read(new File(music, "04_iron_steps.mp3"));
        Tag tag = file.getTag();
        // Extra fields are written and committed before the editor opens, so it must read them
        // from the file.
        tag.setField(FieldKey.TRACK_TOTAL, "9");
        tag.setField(FieldKey.DISC_NO, "1");
        tag.setField(FieldKey.DISC_TOTAL, "2");
        tag.setField(FieldKey.COMPOSER, "R. Stone");
        tag.setField(FieldKey.PRODUCER, "M. Flint");
        tag.setField(FieldKey.COMMENT, "Live take");
        tag.setField(FieldKey.BPM, "128");
        tag.setField(FieldKey.TEMPO, "Fast");
        tag.setField(FieldKey.COUNTRY, "NZ");
        tag.setField(FieldKey.TAGS, "rock");
        file.commit();

        // Title, artist, album, genre, year and track number come from the fixture file itself;
        // the rest were just written.
        String screen = Host.screen(edit("Iron Steps"));
        assertShows(screen, "<Title: Iron Steps>", "<Artist: Basalt>", "<Album: Stone Age>", "<Album artist: Basalt>",
                "<Genre: Rock>", "<Year: 2015>", "<Track number: 3>", "<Track total: 9>",
                "<Disc number: 1>", "<Disc total: 2>", "<Composer: R. Stone>", "<Producer: M. Flint>",
                "<Comment: Live take>", "<BPM: 128>", "<Tempo: Fast>", "<Country: NZ>", "<Tags: rock>");
    }

    @Test
    public void savedTagsReachTheFileTheLibraryTheQueueAndTheList() throws Exception {
        // Tapping the row first starts playback, so the song is in the queue when its title
        // changes.
        Host.tap(home, "Iron Steps");
        Activity editor = edit("Iron Steps");
        // The "Name=value" form sets the field labelled Name to value.
        Host.tap(editor, "Title=Iron Steps (Live)");
        Host.tap(editor, "Artist=Basalt Trio");
        Host.tap(editor, "Composer=R. Stone");
        Host.tap(editor, "Save");
        toast("Tags updated");
        // Home receives the result before any list or queue is checked.
        returnResult(editor);

        Tag tag = tags("04_iron_steps.mp3");
        assertEquals("Iron Steps (Live)", tag.getFirst(FieldKey.TITLE));
        assertEquals("Basalt Trio", tag.getFirst(FieldKey.ARTIST));
        assertEquals("R. Stone", tag.getFirst(FieldKey.COMPOSER));
        // Fields not edited keep their values.
        assertEquals("Stone Age", tag.getFirst(FieldKey.ALBUM));
        assertEquals("3", tag.getFirst(FieldKey.TRACK));
        assertTrue(new SongQuery(home, false).list().stream().map(s -> s.title + "/" + s.artist)
                .collect(Collectors.toList()).contains("Iron Steps (Live)/Basalt Trio"));
        // Index 2 is Iron Steps' place in the title-sorted Songs queue: Blue Hour, Evening Tide,
        // Iron Steps.
        assertEquals("Iron Steps (Live)", home.getQueue().get(2).getDescription().getTitle().toString());
        // The mini player shows the new title and artist and still offers Pause.
        assertShows(Host.settled(home), "- Iron Steps (Live)  Basalt Trio  0:24  [More options]", "Iron Steps (Live)\nBasalt Trio\n[Pause]");
    }

    /** Opens a row of a home tab: the screen it opens, settled. */
    private String detail(String tab, String row) throws Exception {
        Host.tap(home, tab);
        Host.settled(home);
        // The screen the row tap started, followed and settled; home stays on the tab it was
        // given.
        Host.tap(home, row);
        return Host.settled(Host.follow());
    }

    @Test
    public void anEditedSongMovesToItsNewGenreAlbumAndArtist() throws Exception {
        // Northern Road starts in Rock, on the album Second Wind, by Aurora Lane.
        Activity editor = edit("Northern Road");
        Host.tap(editor, "Genre=Dream Pop");
        Host.tap(editor, "Album=Stone Age");
        Host.tap(editor, "Album artist=Basalt");
        Host.tap(editor, "Artist=Basalt");
        Host.tap(editor, "Save");
        toast("Tags updated");
        returnResult(editor);

        String road = "- Northern Road  Basalt  0:22  [More options]";
        assertShows(detail("Genres", "Dream Pop"), "Toolbar: Dream Pop", road);
        // Rock drops from two songs to one and Dream Pop appears with one.
        assertShows(Host.settled(home), "- Dream Pop  1 song  [More options]", "- Rock  1 song  [More options]");
        assertFalse(detail("Genres", "Rock").contains("Northern Road"));
        // Stone Age grows to two songs under the album artist Basalt.
        assertShows(detail("Albums", "Stone Age"), "Basalt\n2 songs", road);
        // Second Wind is gone from the Albums tab, since Northern Road was its only song.
        assertFalse(Host.settled(home).contains("Second Wind"));
        assertShows(detail("Artists", "Basalt"), "- Iron Steps  Basalt  0:24  [More options]\n" + road);
        // Aurora Lane goes from 2 albums and 3 songs to 1 and 2; Basalt gains the song but stays
        // at one album.
        assertShows(Host.settled(home), "- Aurora Lane  1 album • 2 songs  [More options]", "- Basalt  1 album • 2 songs  [More options]");
    }

    @Test
    public void aPickedImageIsSavedAsTheArtwork() throws Exception {
        // Blue Hour has no artwork at first, so artwork after saving can only come from the pick.
        assertEquals(null, tags("05_blue_hour.mp3").getFirstArtwork());
        Activity editor = edit("Blue Hour");
        Host.tap(editor, "Pick artwork");
        // getNextStartedActivity takes the picker intent off the queue; the editor must ask to
        // pick from MediaStore images.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK + " " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getAction() + " " + pick.getData());
        Uri image;
        try (android.database.Cursor c = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            c.moveToFirst();
            image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
        // Delivers the picker's answer as RESULT_OK with that image URI.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Host.tap(editor, "Save");
        toast("Tags updated");
        // The saved artwork must equal cover.png byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(music, "cover.png").toPath()),
                tags("05_blue_hour.mp3").getFirstArtwork().getBinaryData());
    }

    @Test
    public void leavingWithChangesAsksToDiscardThem() throws Exception {
        Activity editor = edit("Blue Hour");
        // One edited field is enough for back to ask before closing.
        Host.tap(editor, "Title=Blue");
        editor.onBackPressed();
        assertShows(Host.settled(editor), "Discard changes?");
        Host.tap(editor, "Cancel");
        // Cancel dismisses the question and keeps the editor open.
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        Host.settled(editor);
        Host.tap(editor, "OK");
        returnResult(editor);
        // After OK the result is RESULT_CANCELED, and neither the file nor the list shows the
        // edit.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals("Blue Hour", tags("05_blue_hour.mp3").getFirst(FieldKey.TITLE));
        assertShows(Host.settled(home), "- Blue Hour  Basalt & Aurora Lane  0:23  [More options]");
    }

    @Test
    public void leavingWithoutChangesClosesAtOnce() throws Exception {
        Activity editor = edit("Blue Hour");
        // With no edits, Navigate up closes at once with no dialog.
        Host.tap(editor, "Navigate up");
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aFileWhoseTagsCantBeReadShowsTheErrorAndTheScreenStaysUsable() throws Exception {
        // Three bytes in place of the song file, so its tags cannot be read when the editor opens.
        Files.write(new File(music, "03_northern_road.mp3").toPath(), new byte[]{1, 2, 3});
        Activity editor = edit("Northern Road");
        toast("Could not read the song's tags");
        // The fields stay, empty, so the screen can still be used.
        assertShows(Host.screen(editor), "<Title: >");
        // Clears the first toast, so the check after Save needs the message shown again.
        ShadowToast.reset();
        Host.tap(editor, "Save");
        toast("Could not read the song's tags");
        Host.tap(editor, "Navigate up");
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aFileGoneBeforeSavingIsReported() throws Exception {
        Activity editor = edit("Blue Hour");
        // The file is deleted after the editor has loaded it, so the failure surfaces only at Save
        // and the editor stays open.
        assertTrue(new File(music, "05_blue_hour.mp3").delete());
        Host.tap(editor, "Save");
        toast("Could not read the song file");
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aSongGoneFromTheLibraryClosesTheEditor() throws Exception {
        // No library song has the id 999, and the editor is started directly rather than from a
        // list row.
        Intent intent = new Intent(home, SongEditorActivity.class).putExtra("ARG_SONG_ID", 999L);
        Activity editor = org.robolectric.Robolectric.buildActivity(SongEditorActivity.class, intent).setup().get();
        toast("Song not found");
        assertTrue(editor.isFinishing());
    }
}
