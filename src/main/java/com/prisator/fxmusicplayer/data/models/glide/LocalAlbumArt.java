package com.prisator.fxmusicplayer.data.models.glide;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;

/** Glide model for on-device album art: the song's embedded picture if a song is given, else the album's art file. */
public class LocalAlbumArt {
    public final long albumID;
    public final Song song;

    public LocalAlbumArt(long albumID, Song song) {
        this.albumID = albumID;
        this.song = song;
    }
}
