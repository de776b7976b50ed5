package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;

import java.util.ArrayList;

/**
 * Contract for the genre actions. Unlike albums and artists, it has no delete, no search and no
 * progress reporting.
 */
public interface GenresContract {


    /**
     * Presenter for genre play, queue, share and add to playlist. Each action works on the songs
     * of the given genres. attach also serves as the playlist chooser's callback through
     * GenresView.
     */
    interface GenresPresenter {
        /**
         * Saves the view
         *
         * @param view GenreCallback
         */
        void attach(GenresView view);

        /**
         * Detaches the view
         */
        void detach();

        /**
         * Create intent and uri.
         * @param mGenres the genres that have to be shared
         */
        void shareGenres(ArrayList<Genre> mGenres);

        /**
         * @param mGenres To play next
         * @param mListener Listener for the work operation that can be queued
         */
        void playGenresNext(ArrayList<Genre> mGenres, SongActionListener.ResultListener mListener);

        /**
         * @param genres To play now
         * @param listner Listener for the work operation that can be queued
         */
        void playGenresNow(ArrayList<Genre> genres, SongActionListener.ResultListener listner);

        /**
         * @param mGenres To add
         * @param mListener Listener for the work operation that can be queued
         */
        void addGenresToQueue(ArrayList<Genre> mGenres, SongActionListener.ResultListener mListener);

        /**
         * @param genres The genres to add
         */
        void addGenresToPlaylist(ArrayList<Genre> genres);

        /**
         * Shows the dialog to create a playlist
         *
         * @param mPlaylists the existing playlists
         * @param mSongs     the songs to add to the new playlist
         */
        void showCreatePlaylistDialog(ArrayList<Playlist> mPlaylists, ArrayList<Song> mSongs);

        /**
         * Adds the songs to the playlist through
         * {@link PlaylistChooser#addSongsToPlaylist(long, ArrayList)}
         *
         * @param mPlaylistId id of the playlist
         * @param songs       the songs to add to the playlist
         */
        void addSongsToPlaylist(long mPlaylistId, ArrayList<Song> songs);
    }

    /**
     * The view only needs the song action listener, plus showError and getContext from
     * ChooserCallback. There is no adapter removal because genres cannot be deleted here.
     */
    interface GenresView extends PlaylistChooser.ChooserCallback {
        /**
         * Gets the song action listener from the implementatoion of this view
         *
         * @return the Song Action listener
         */
        SongActionListener getSongActionListener();

        /**
         * Shows a message
         *
         * @param messageId string resource of the message
         */
        @Override
        void showError(int messageId);

        /**
         * Returns the context
         */
        @Override
        Context getContext();
    }
}
