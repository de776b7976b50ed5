package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * Interface of the user actions
 */
public interface ArtistsContract {

    /**
     * Presenter for the artist actions: play, queue, share, delete and add to playlist. Unlike the
     * album presenter, there is no search. Every action works on the songs of the given artists.
     * ArtistsPresenterImpl does nothing for most calls while no view is attached.
     */
    interface ArtistsPresenter {
        /**
         * Saves the view
         *
         * @param view ArtistCallback
         */
        void attach(ArtistsView view);

        /**
         * Detaches the view
         */
        void detach();

        /**
         * Perform the necessary operations to delete an Artist
         *
         * @param artists      Artist to delete
         * @param selectedIds selected items
         * @param adapter     adapter that displays the artists
         * @param title       alert title
         * @param msg         alert msg
         */
        void deleteArtists(ArrayList<Artist> artists, Set<Integer> selectedIds, a_2<Artist> adapter, String title, String msg, String positiveText);

        /**
         * Create intent and uri.
         *
         * @param artists the Artists that have to be shared
         */
        void shareArtists(ArrayList<Artist> artists);

        /**
         * @param artists  The Artist to add
         * @param listner Listener for the work operation that can be queued
         */
        void playArtistsNow(ArrayList<Artist> artists, SongActionListener.ResultListener listner);

        /**
         * @param artists  To play next
         * @param listner Listener for the work operation that can be queued
         */
        void playArtistsNext(ArrayList<Artist> artists, SongActionListener.ResultListener listner);

        /**
         * @param artists  The Artist to add
         * @param listner Listener for the work operation that can be queued
         */
        void addArtistsToQueue(ArrayList<Artist> artists, SongActionListener.ResultListener listner);

        /**
         * @param artists The Artists to add
         */
        void addArtistsToPlaylist(ArrayList<Artist> artists);

        /**
         * Shows the dialog to create a playlist
         *
         * @param playlists the existing playlists
         * @param songs     the songs to add to the new playlist
         */
        void showCreatePlaylistDialog(ArrayList<Playlist> playlists, ArrayList<Song> songs);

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
     * The view side of the artist contract. It extends PlaylistChooser.ChooserCallback because
     * attach passes it to the chooser as the callback. removeArtists and updateProgress are used
     * only by the delete flow: first the selected rows are removed, then deletion progress is
     * reported.
     */
    interface ArtistsView extends PlaylistChooser.ChooserCallback {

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

        /**
         * remove the deleted Artists
         *
         * @param adapter     The adapter that dislpays the Artists.
         * @param selectedIds The IDs of the selected Artists
         */
        void removeArtists(a_2<Artist> adapter, Set<Integer> selectedIds);

        /**
         * Updates the progress of the deletion
         *
         * @param progress Current progress
         * @param total    Total progress
         */
        void updateProgress(int progress, int total);
    }
}
