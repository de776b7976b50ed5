/*
 * Declares three playlist operations that report their outcome through callbacks instead of return
 * values: progress or completion for adding songs, success or failure for renaming, and the new id
 * or not-found for creating.
 */
package com.prisator.fxmusicplayer.data.mediastore.playlist;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.List;

/**
 * Add songs to a playlist, rename a playlist and create a playlist.
 */

public interface MediaOperations {


    void addSongsToPlaylist(Context context, long playlist_id, List<Song> songs, ProgressCallback callback);

    void renamePlaylist(Context context, Playlist playlist, MediaOperations.PlaylistCallback callback);
    void createPlaylist(Context context, String playlist_name, MediaOperations.LookupCallback callback);


    interface ProgressCallback {
        void onProgress(int position);

        void onComplete();
    }

     interface PlaylistCallback {

        void onSuccess();

        void onFailure();

    }

    /**
     * MediaOperationsImpl calls onFound with the id of the newly created playlist.
     */
    interface LookupCallback {
        void onFound(long playlistId);

        void onNotFound();
    }
}
