package com.prisator.fxmusicplayer.data.tags;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.editor.SongTags;

import java.io.File;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * Reads and writes one song file's tags with jaudiotagger; TagLoader$1 (load) and TagLoader$2
 * (save) run it in the background. No anonymous classes here: javac would name them $1 and $2.
 */
public class TagLoader {
    public TagListener listener;
    public Context context;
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
            tag.deleteArtworkField();
            if (tags.albumArt != null) {
                tag.setField(tags.albumArt);
            }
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
        row.put(MediaStore.Audio.Media.TRACK, tags.trackNum);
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

    private static String number(int n) {
        return n > 0 ? String.valueOf(n) : null;
    }
}
