package com.prisator.fxmusicplayer.data.tags;

import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.models.editor.SongTags;
import com.prisator.fxmusicplayer.util.GenericUtils;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * Reads the loader's audio file tags on a background thread and hands them to the listener on the
 * main thread.
 */
public final class TagLoader$1 extends AsyncTask<Void, Void, SongTags> {
    final TagLoader loader;

    public TagLoader$1(TagLoader loader) {
        this.loader = loader;
    }

    @Override
    protected final SongTags doInBackground(Void ... params) {
        AudioFile audioFile = loader.getAudioFile();

        // Stays null when the loader has no audio file, so onTagsLoaded can receive null.
        SongTags tags = null;
        if (audioFile != null) {
            // A file without a tag gets a default one attached, so the field reads below still
            // have a tag to read from.
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            tags = new SongTags();
            tags.title = tag.getFirst(FieldKey.TITLE);
            tags.artist = tag.getFirst(FieldKey.ARTIST);
            tags.album = tag.getFirst(FieldKey.ALBUM);
            tags.albumArtist = tag.getFirst(FieldKey.ALBUM_ARTIST);
            tags.genre = tag.getFirst(FieldKey.GENRE);
            tags.producer = tag.getFirst(FieldKey.PRODUCER);
            tags.year = tag.getFirst(FieldKey.YEAR);

            // 0 is passed as the fallback for numeric fields whose text cannot be parsed.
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
        // Results go only to an attached, active listener; otherwise they are dropped.
        if (loader.listener != null && loader.listener.isActive()) {
            loader.listener.onTagsLoaded(tags);
        }
    }
}
