package com.prisator.fxmusicplayer.data.models.editor;

import org.jaudiotagger.tag.images.Artwork;

/** A song file's tags as the editor shows and saves them; numbers are 0 when unset. */
public class SongTags {
    public String title, artist, album, albumArtist, genre, producer, year, comment, bpm, composer, rating,
            tempo, tags, country;
    public int trackNum, trackTotal, discNum, discTotal;
    public Artwork albumArt;
}
