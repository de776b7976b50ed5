/*
 * Looks up album art in two ways: a stored art path read from the media store album row by album
 * id, or the picture bytes embedded in a song file's own metadata. Both methods return null when
 * no art is found, so callers check for null rather than handling the usual misses as errors.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.provider.BaseColumns;

import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.AlbumSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.util.Logger;

import java.io.IOException;

public final class AlbumArtHelper {
    public static String getAlbumArtPath(Context context, long albumID) {
        (new Object[1])[0] = "Getting album art from media store, albumID: " + albumID;
        // Only the album_art column is requested, filtered on the album's _id, and the first match
        // is taken; a missing album gives null.
        Album album = (Album) new AlbumSelect(context)
                .columns(new String[]{"album_art"})
                .fetchAsync(WhereClause.forColumn(BaseColumns._ID).equalTo(albumID))
                .first();
        // An empty path is treated like no art, so callers only get null or a non-empty path.
        if (album == null || album.albumArt == null || album.albumArt.isEmpty()) {
            return null;
        }
        Object[] albumArtLog = {"Album art gotten. Album art: ", album.albumArt};
        return album.albumArt;
    }

    public static byte[] getEmbeddedAlbumArt(Song song) throws IOException {
        byte[] embeddedPicture;
        MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
        try {
            // setDataSource takes the song's file path; a bad path throws
            // IllegalArgumentException, and a large picture can run out of memory, both turned
            // into a logged null below.
            mediaMetadataRetriever2.setDataSource(song.data);
            embeddedPicture = mediaMetadataRetriever2.getEmbeddedPicture();
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            Logger.logException("AlbumArtHelper", e);
            embeddedPicture = null;
        } finally {
            // release runs in finally so the retriever's native resources are freed on both
            // success and failure.
            mediaMetadataRetriever2.release();
        }
        return embeddedPicture;

    }
}
