package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * Interface of the user actions
 */
public interface AlbumsContract {

    /**
     * Presenter for the album actions: play, queue, share, search, delete and add to playlist.
     * Each action works on the songs of the given albums, which the presenter loads itself.
     * AlbumsPresenterImpl does nothing for most calls while no view is attached, so a caller can
     * invoke these methods after detach without a crash.
     */
    interface AlbumsPresenter {
        /**
         * Saves the view
         *
         * @param view AlbumCallback
         */
        void attach(AlbumsView view);

        /**
         * Detaches the view
         */
        void detach();

        /**
         * Perform the necessary operations to delete an album
         *
         * @param albums      Album to delete
         * @param selectedIds selected items
         * @param adapter     adapter that displays the albums
         * @param title       alert title
         * @param msg         alert msg
         */
        void deleteAlbums(ArrayList<Album> albums, Set<Integer> selectedIds, a_2<Album> adapter, String title, String msg, String message);

        /**
         * Starts a search for the first album of the list
         *
         * @param albums the albums
         * @return true if it was possible to start the search, else false
         */
        boolean searchAlbums(ArrayList<Album> albums);

        /**
         * Create intent and uri.
         *
         * @param albums the albums that have to be shared
         */
        void shareAlbums(ArrayList<Album> albums);

        /**
         * @param albums  The album to add
         * @param listner Listener for the work operation that can be queued
         */
        void playAlbumsNow(ArrayList<Album> albums, SongActionListener.ResultListener listner);

        /**
         * @param albums  To play next
         * @param listner Listener for the work operation that can be queued
         */
        void playAlbumsNext(ArrayList<Album> albums, SongActionListener.ResultListener listner);

        /**
         * @param albums  The album to add
         * @param listner Listener for the work operation that can be queued
         */
        void addAlbumsToQueue(ArrayList<Album> albums, SongActionListener.ResultListener listner);

        /**
         * @param albums The albums to add
         */
        void addAlbumsToPlaylist(ArrayList<Album> albums);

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
     * The view side of the album contract. It also extends PlaylistChooser.ChooserCallback because
     * attach passes the same object to the chooser as its callback. showError and getContext are
     * inherited from that callback and are redeclared here. removeAlbums and updateProgress are
     * needed only by the delete flow.
     */
    interface AlbumsView extends PlaylistChooser.ChooserCallback {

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
         * remove the deleted albums
         *
         * @param adapter     The adapter that dislpays the albums.
         * @param selectedIds The IDs of the selected albums
         */
        void removeAlbums(a_2<Album> adapter, Set<Integer> selectedIds);

        /**
         * Updates the progress of the deletion
         *
         * @param progress Current progress
         * @param total    Total progress
         */
        void updateProgress(int progress, int total);
    }
}
