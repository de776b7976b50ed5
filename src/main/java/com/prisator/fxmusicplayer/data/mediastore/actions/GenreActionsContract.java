/*
 * Declares the genre presenter and the view it drives, with no defaults or forwarding. GenresView
 * adds queue-manager access to PlaylistChooser's chooser callback. GenreActionsView and
 * GenresPresenter add no members, so they are second names for GenresView and GenreActions.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;

import java.util.ArrayList;

/**
 * The genre actions as GenreActionsPresenter offers them and the genres tab calls them.
 */
public interface GenreActionsContract {

    interface GenresView extends PlaylistChooser.ChooserCallback {
        SongActionListener getQueueManager();
    }

    interface GenreActionsView extends GenresView {
    }

    interface GenreActions {
        void attach(GenresView view);

        void detach();

        /**
         * Takes a single playlist id, unlike addToNewPlaylist, which receives the whole playlist
         * list with the songs.
         */
        void addSongsToPlaylist(long playlistId, ArrayList<Song> songs);

        void shareGenres(ArrayList<Genre> genres);

        /**
         * Each play and queue call gets a ResultListener, as in the album and artist contracts.
         */
        void playGenresNow(ArrayList<Genre> genres, SongActionListener.ResultListener listener);

        void playGenresNext(ArrayList<Genre> genres, SongActionListener.ResultListener listener);

        void addGenresToQueue(ArrayList<Genre> genres, SongActionListener.ResultListener listener);

        void addToNewPlaylist(ArrayList<Playlist> playlists, ArrayList<Song> songs);

        void addGenresToPlaylist(ArrayList<Genre> genres);
    }

    interface GenresPresenter extends GenreActions {
    }
}
