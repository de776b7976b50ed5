/*
 * Pairs the genres screen's view and presenter interfaces. The view joins the genre actions view
 * with a browse view of Genre items. The presenter is also a Callback: the fragment calls it to
 * load the list and to act on a selection of genres or songs.
 */
package com.prisator.fxmusicplayer.ui.browse.genres;

import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.Callback;
import com.prisator.fxmusicplayer.ui.browse.BrowseView;

import java.util.ArrayList;

/**
 * Define feature contracts for this {@link GenresPresenterImpl} and {@link GenresFragment}.
 */
final class GenresContract {

    /**
     * Adds no methods of its own; it only merges the two parent view contracts for the presenter
     * to call back into.
     */
    interface GenresView extends GenreActionsContract.GenreActionsView, BrowseView<Genre> {
    }

    interface GenresPresenter extends Callback {

        void loadGenres();

        void playGenres(ArrayList<Genre> genres);

        void playGenresNext(ArrayList<Genre> genres);

        void addGenresToQueue(ArrayList<Genre> genres);

        void addGenresToPlaylist(ArrayList<Genre> genres);

        void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs);

        /**
         * Takes a bare playlist id rather than a Playlist, so GenresFragment can widen its int
         * list action straight into it.
         */
        void addSongsToPlaylist(long playlistID, ArrayList<Song> songs);

        void shareGenres(ArrayList<Genre> genres);
    }
}
