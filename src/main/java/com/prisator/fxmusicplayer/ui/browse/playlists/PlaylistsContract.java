/*
 * Pairs the playlists screen's view and presenter interfaces. The view joins the playlist actions
 * view with a browse view of Playlist items. The presenter, also a Callback, loads the list and
 * applies play, queue, share, delete and rename to the selected playlists.
 */
package com.prisator.fxmusicplayer.ui.browse.playlists;

import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.ui.base.Callback;
import com.prisator.fxmusicplayer.ui.browse.BrowseView;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * Define feature contracts for this {@link PlaylistsPresenterImpl} and {@link PlaylistsFragment}.
 */
final class PlaylistsContract {

    /**
     * Declares nothing itself; the presenter reaches both parent contracts through this one type.
     */
    interface PlaylistsView extends PlaylistActionsContract.PlaylistActionsView, BrowseView<Playlist> {
    }

    interface PlaylistsPresenter extends Callback {

        void loadPlaylists();

        void playPlaylists(ArrayList<Playlist> playlists);

        void playPlaylistsNext(ArrayList<Playlist> playlists);

        void addPlaylistsToQueue(ArrayList<Playlist> playlists);

        void sharePlaylists(ArrayList<Playlist> playlists);

        /**
         * Delete takes the selected positions, the list adapter and confirmation strings that
         * PlaylistsFragment has already resolved.
         */
        void deletePlaylists(ArrayList<Playlist> playlists, Set<Integer> selections, a_2<Playlist> adapter, String message, String positiveButton, String negativeButton);

        /**
         * Rename receives the selection and adapter along with the items, just as delete does.
         */
        void renamePlaylist(Set<Integer> selections, a_2<Playlist> adapter, ArrayList<Playlist> playlists);
    }
}
