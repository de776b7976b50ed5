/*
 * Holds the listener that is told, with the playlist, when a playlist has been renamed.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;

public final class PlaylistDialogCallbacks {
    public interface Listener {
        void onPlaylistRenamed(Playlist playlist);
    }

}
