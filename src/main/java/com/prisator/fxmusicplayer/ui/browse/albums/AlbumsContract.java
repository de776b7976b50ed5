/*
 * Declares the interfaces that link the album browse screen to its presenter. View2 merges the
 * album action callbacks with the generic browse list of Album. Presenter takes album or song
 * selections and handles loading, playback, queueing, playlists, sharing, searching, deleting and
 * opening an album. The fragment creates a presenter against the view and calls into it, and the
 * presenter reports back through the view.
 */
package com.prisator.fxmusicplayer.ui.browse.albums;

import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsActionsContract.AlbumsView;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.Callback;
import com.prisator.fxmusicplayer.ui.browse.BrowseView;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public interface AlbumsContract {
    interface Presenter extends Callback {
        void loadAlbums();

        void loadArtistAlbums(long artistId);

        /**
         * Returns a boolean, which AlbumsFragment ignores.
         */
        boolean searchAlbums(ArrayList<Album> selection);

        void addSongsToPlaylist(long playlistId, ArrayList<Song> selection);

        void shareAlbums(ArrayList<Album> selection);

        void addToPlaylist(ArrayList<Album> selection);

        void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> selection);

        /**
         * The hash set and adapter are passed through to the repository's delete, and the three
         * strings are the confirmation message and the confirm and cancel labels, already resolved
         * by the caller.
         */
        void deleteAlbums(ArrayList<Album> selection, Set<Integer> selectionHashes,
                          a_2<Album> adapter, String deleteMessage, String deleteText, String cancelText);

        void openAlbum(Album album);

        void playAlbums(ArrayList<Album> selection);

        void playNext(ArrayList<Album> selection);

        void addToQueue(ArrayList<Album> selection);
    }

    /**
     * Has no members of its own; it is the single type the fragment implements and the presenter
     * drives.
     */
    interface View2 extends AlbumsView, BrowseView<Album> {

    }
}
