/*
 * Sorts a play-from-search query by the MediaStore media-focus extra and copies out the names the
 * extras carry for that focus. Exactly one of the flags ends up true.
 */
package com.prisator.fxmusicplayer.playback.media;

import android.os.Bundle;
import android.provider.MediaStore;

/** What a play-from-search query asks for, from the platform's media-focus extras. */
public final class VoiceSearchParams {
    public boolean isAny, isUnstructured, isAlbum, isGenre, isArtist, isSong;
    public String albumName, genreName, artistName, songName;

    public VoiceSearchParams(String query, Bundle extras) {
        // A null or empty query means play anything; the extras are not read at all.
        if (query == null || query.isEmpty()) {
            isAny = true;
            return;
        }
        // Null extras give a null focus, which matches none of the types below, so the query
        // counts as unstructured.
        String focus = extras == null ? null : extras.getString(MediaStore.EXTRA_MEDIA_FOCUS);
        if (MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE.equals(focus)) {
            isGenre = true;
            // Each name is copied as given and is null when the extra is missing: artist focus
            // with an artist extra of "X" gives isArtist and artistName "X".
            genreName = extras.getString(MediaStore.EXTRA_MEDIA_GENRE);
        } else if (MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE.equals(focus)) {
            isArtist = true;
            artistName = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);
        } else if (MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE.equals(focus)) {
            isAlbum = true;
            albumName = extras.getString(MediaStore.EXTRA_MEDIA_ALBUM);
            artistName = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);
        } else if (MediaStore.Audio.Media.ENTRY_CONTENT_TYPE.equals(focus)) {
            isSong = true;
            songName = extras.getString(MediaStore.EXTRA_MEDIA_TITLE);
            albumName = extras.getString(MediaStore.EXTRA_MEDIA_ALBUM);
            artistName = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);
        } else {
            // Any other focus, or none, is unstructured; the query text itself is not stored here.
            isUnstructured = true;
        }
    }

    @Override
    public String toString() {
        // Prints the two leading flags and the four names; the type flags show only through which
        // names are set.
        return "query any=" + isAny + " unstructured=" + isUnstructured + " album=" + albumName
                + " genre=" + genreName + " artist=" + artistName + " song=" + songName;
    }
}
