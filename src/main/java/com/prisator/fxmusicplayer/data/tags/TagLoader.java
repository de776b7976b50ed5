/*
 * Loads a song file's tags into a SongTags on a background thread, and writes edited tags back
 * into the file and into the song's media library row. LoadTagsTask reads the file through
 * getAudioFile, which also keeps the AudioFile on the loader. SaveTagsTask writes through that
 * kept file, so a load must have succeeded before a save does anything. Both tasks hand their
 * result to the loader's listener only while it is set and active. Empty text and non-positive
 * numbers are removed from the file rather than written.
 */
package com.prisator.fxmusicplayer.data.tags;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.editor.SongTags;
import com.prisator.fxmusicplayer.util.GenericUtils;

import java.io.File;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * Reads and writes one song file's tags with jaudiotagger; LoadTagsTask and SaveTagsTask run it in
 * the background.
 */
public class TagLoader {
    /**
     * Read when each task finishes, on the main thread; setting it to null, or making isActive
     * false, drops the results.
     */
    public TagListener listener;
    public Context context;
    /**
     * The file last read by getAudioFile; SaveTagsTask writes through it, so it stays null until a
     * load has read the file.
     */
    AudioFile audioFile;
    private final Song song;
    // Kept apart from context, which the editor clears while a save may still run.
    private final ContentResolver resolver;

    public TagLoader(Context context, Song song) {
        this.context = context;
        this.song = song;
        resolver = context.getContentResolver();
    }

    /** The song's file, kept for the save; null when it can't be read. */
    AudioFile getAudioFile() {
        try {
            audioFile = AudioFileIO.read(new File(song.data));
        } catch (Exception e) {
            audioFile = null;
        }
        return audioFile;
    }

    /**
     * Writes the tags into the file, then into the media library's row. Returns 1 on success, 2 when
     * the file can't be read, 3 for invalid field data, 4 when it can't be written, -1 otherwise.
     */
    int saveTags(AudioFile file, SongTags tags) {
        // Checked before any field changes, so an unreadable file returns 2 with nothing written.
        if (!file.getFile().canRead()) {
            return 2;
        }
        try {
            Tag tag = file.getTagOrCreateAndSetDefault();
            set(tag, FieldKey.TITLE, tags.title);
            set(tag, FieldKey.ARTIST, tags.artist);
            set(tag, FieldKey.ALBUM, tags.album);
            set(tag, FieldKey.ALBUM_ARTIST, tags.albumArtist);
            set(tag, FieldKey.GENRE, tags.genre);
            set(tag, FieldKey.PRODUCER, tags.producer);
            set(tag, FieldKey.YEAR, tags.year);
            set(tag, FieldKey.TRACK, number(tags.trackNum));
            set(tag, FieldKey.TRACK_TOTAL, number(tags.trackTotal));
            set(tag, FieldKey.COMMENT, tags.comment);
            set(tag, FieldKey.BPM, tags.bpm);
            set(tag, FieldKey.COMPOSER, tags.composer);
            set(tag, FieldKey.DISC_NO, number(tags.discNum));
            set(tag, FieldKey.DISC_TOTAL, number(tags.discTotal));
            set(tag, FieldKey.RATING, tags.rating);
            set(tag, FieldKey.TEMPO, tags.tempo);
            set(tag, FieldKey.TAGS, tags.tags);
            set(tag, FieldKey.COUNTRY, tags.country);
            // Deleting first means a null albumArt removes the picture, and a given one is the
            // only artwork left.
            tag.deleteArtworkField();
            if (tags.albumArt != null) {
                tag.setField(tags.albumArt);
            }
            // Any exception up to here returns early, so the media row changes only after the file
            // was written.
            file.commit();
        } catch (FieldDataInvalidException e) {
            return 3;
        } catch (CannotWriteException e) {
            return 4;
        } catch (Exception e) {
            return -1;
        }
        // As the media scanner would after the change: the lists and the queue read this row.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, tags.title);
        row.put(MediaStore.Audio.Media.ARTIST, tags.artist);
        row.put(MediaStore.Audio.Media.ALBUM, tags.album);
        row.put(MediaStore.Audio.Media.ALBUM_ARTIST, tags.albumArtist);
        row.put(MediaStore.Audio.Media.COMPOSER, tags.composer);
        row.put(MediaStore.Audio.Media.YEAR, tags.year);
        // Track goes in as the int, so an unset track number is stored as 0 here while the file
        // drops the field.
        row.put(MediaStore.Audio.Media.TRACK, tags.trackNum);
        // With no selection, only the row with the song's id is updated.
        resolver.update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id), row, null, null);
        return 1;
    }

    // An empty field is removed: jaudiotagger refuses empty values.
    private static void set(Tag tag, FieldKey key, String value) throws FieldDataInvalidException {
        if (value == null || value.isEmpty()) {
            tag.deleteField(key);
        } else {
            tag.setField(key, value);
        }
    }

    /**
     * Example: 7 becomes "7"; 0 or -1 becomes null, which set turns into removing the field.
     */
    private static String number(int n) {
        return n > 0 ? String.valueOf(n) : null;
    }

    public static final class LoadTagsTask extends AsyncTask<Void, Void, SongTags> {
        final TagLoader loader;

        public LoadTagsTask(TagLoader loader) {
            this.loader = loader;
        }

        @Override
        protected final SongTags doInBackground(Void ... params) {
            // This also stores the file on the loader for a later SaveTagsTask.
            AudioFile audioFile = loader.getAudioFile();

            // Stays null when the file can't be read, and onTagsLoaded then receives null.
            SongTags tags = null;
            if (audioFile != null) {
                // A file without a tag gets a default one here, so the fields below can be read
                // even from an untagged file.
                Tag tag = audioFile.getTagOrCreateAndSetDefault();
                tags = new SongTags();
                tags.title = tag.getFirst(FieldKey.TITLE);
                tags.artist = tag.getFirst(FieldKey.ARTIST);
                tags.album = tag.getFirst(FieldKey.ALBUM);
                tags.albumArtist = tag.getFirst(FieldKey.ALBUM_ARTIST);
                tags.genre = tag.getFirst(FieldKey.GENRE);
                tags.producer = tag.getFirst(FieldKey.PRODUCER);
                tags.year = tag.getFirst(FieldKey.YEAR);

                // 0 is SongTags's unset value, matching number(), which drops non-positive numbers
                // on save.
                tags.trackNum = GenericUtils.parseIntOrDefault(tag.getFirst(FieldKey.TRACK), 0);
                tags.trackTotal = GenericUtils.parseIntOrDefault(tag.getFirst(FieldKey.TRACK_TOTAL), 0);

                tags.comment = tag.getFirst(FieldKey.COMMENT);
                tags.bpm = tag.getFirst(FieldKey.BPM);
                tags.composer = tag.getFirst(FieldKey.COMPOSER);

                tags.discNum = GenericUtils.parseIntOrDefault(tag.getFirst(FieldKey.DISC_NO), 0);
                tags.discTotal = GenericUtils.parseIntOrDefault(tag.getFirst(FieldKey.DISC_TOTAL), 0);
                tags.rating = tag.getFirst(FieldKey.RATING);
                tags.tempo = tag.getFirst(FieldKey.TEMPO);

                tags.tags = tag.getFirst(FieldKey.TAGS);
                tags.country = tag.getFirst(FieldKey.COUNTRY);

                tags.albumArt = tag.getFirstArtwork();
            }
            return tags;
        }

        @Override
        protected final void onPostExecute(SongTags tags) {
            // Results arriving after the editor is gone or inactive are dropped.
            if (loader.listener != null && loader.listener.isActive()) {
                loader.listener.onTagsLoaded(tags);
            }
        }
    }

    public static final class SaveTagsTask extends AsyncTask<SongTags, Void, Integer> {
        final TagLoader loader;
        final SongTags songTags;

        public SaveTagsTask(TagLoader loader, SongTags songTags) {
            this.loader = loader;
            this.songTags = songTags;
        }

        @Override
        protected final Integer doInBackground(SongTags ... tags) {
            // 0 is none of saveTags's codes: it reports that no file was loaded.
            int status = 0;
            if (loader.audioFile != null) {
                // The tags written are the first argument to execute; the constructor's songTags
                // is only handed back to the listener.
                status = loader.saveTags(loader.audioFile, tags[0]);
            }
            return status;
        }

        @Override
        protected final void onPostExecute(Integer status) {
            if (loader.listener != null && loader.listener.isActive()) {
                loader.listener.onTagsSaved(status, this.songTags);
            }
        }
    }
}
