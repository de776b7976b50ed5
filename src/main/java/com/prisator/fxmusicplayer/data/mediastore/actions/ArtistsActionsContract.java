/*
 * Gives the artist presenter and view from ArtistsContract the names the artists tab calls, purely
 * through default methods. Presenter defaults forward each call, arguments untouched, to one
 * ArtistsPresenter method; unlike the album contract there is no search. ArtistsView implements
 * removeArtists and updateProgress by delegating to onItemsDeleted and onItemCountsChanged. An
 * implementing view therefore supplies only those two.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * The artist actions under the names the artists tab uses; ArtistsContract has them under the names
 * ArtistsPresenterImpl implements.
 */
public interface ArtistsActionsContract {

    interface Presenter extends ArtistsContract.ArtistsPresenter {
        default void attachView(ArtistsView view) {
            attach(view);
        }

        default void detachView() {
            detach();
        }

        default void share(ArrayList<Artist> items) {
            shareArtists(items);
        }

        default void addToPlaylist(ArrayList<Artist> items) {
            addArtistsToPlaylist(items);
        }

        /**
         * Opens the create-playlist dialog through showCreatePlaylistDialog with both lists rather
         * than adding the songs here.
         */
        default void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
            showCreatePlaylistDialog(playlists, songs);
        }

        default void play(ArrayList<Artist> items, SongActionListener.ResultListener listener) {
            playArtistsNow(items, listener);
        }

        default void playNext(ArrayList<Artist> items, SongActionListener.ResultListener listener) {
            playArtistsNext(items, listener);
        }

        default void addToQueue(ArrayList<Artist> items, SongActionListener.ResultListener listener) {
            addArtistsToQueue(items, listener);
        }

        /**
         * All six arguments reach deleteArtists unchanged and in order.
         */
        default void delete(ArrayList<Artist> items, Set<Integer> positions, a_2<Artist> adapter,
                            String message, String positiveText, String negativeText) {
            deleteArtists(items, positions, adapter, message, positiveText, negativeText);
        }
    }

    interface ArtistsView extends ArtistsContract.ArtistsView {
        /**
         * Reached through removeArtists with the same adapter and positions.
         */
        void onItemsDeleted(a_2<Artist> adapter, Set<Integer> positions);

        /**
         * Receives updateProgress's total and deleted counts as given.
         */
        void onItemCountsChanged(int total, int deleted);

        /**
         * Overriding this in a view stops onItemsDeleted from being reached through it.
         */
        @Override
        default void removeArtists(a_2<Artist> adapter, Set<Integer> positions) {
            onItemsDeleted(adapter, positions);
        }

        @Override
        default void updateProgress(int total, int deleted) {
            onItemCountsChanged(total, deleted);
        }
    }
}
