/*
 * Adapts the album presenter and view from AlbumsContract to shorter, tab-facing names through
 * default methods only. Each Presenter default hands its arguments unchanged and in the same order
 * to one AlbumsPresenter method. So any AlbumsPresenter implementation gets these names without
 * writing them. AlbumsView works the other way: it implements AlbumsContract's removeAlbums and
 * updateProgress by calling its own two abstract methods. An implementing view therefore writes
 * only onItemsDeleted and onItemCountsChanged.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * The album actions under the names the albums tab uses; AlbumsContract has them under the names
 * AlbumsPresenterImpl implements.
 */
public interface AlbumsActionsContract {

    interface Presenter extends AlbumsContract.AlbumsPresenter {
        default void attachView(AlbumsView view) {
            attach(view);
        }

        default void detachView() {
            detach();
        }

        default boolean search(ArrayList<Album> albums) {
            return searchAlbums(albums);
        }

        default void share(ArrayList<Album> items) {
            shareAlbums(items);
        }

        default void addToPlaylist(ArrayList<Album> items) {
            addAlbumsToPlaylist(items);
        }

        /**
         * This does not add the songs itself; it opens the create-playlist dialog through
         * showCreatePlaylistDialog with both lists.
         */
        default void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
            showCreatePlaylistDialog(playlists, songs);
        }

        default void play(ArrayList<Album> items, SongActionListener.ResultListener listener) {
            playAlbumsNow(items, listener);
        }

        default void playNext(ArrayList<Album> items, SongActionListener.ResultListener listener) {
            playAlbumsNext(items, listener);
        }

        default void addToQueue(ArrayList<Album> items, SongActionListener.ResultListener listener) {
            addAlbumsToQueue(items, listener);
        }

        /**
         * The positions, adapter and three dialog strings pass through to deleteAlbums in the same
         * order.
         */
        default void delete(ArrayList<Album> items, Set<Integer> positions, a_2<Album> adapter,
                            String message, String positiveText, String negativeText) {
            deleteAlbums(items, positions, adapter, message, positiveText, negativeText);
        }
    }

    interface AlbumsView extends AlbumsContract.AlbumsView {
        /**
         * Reached through removeAlbums with the same adapter and positions.
         */
        void onItemsDeleted(a_2<Album> adapter, Set<Integer> positions);

        /**
         * Receives updateProgress's total and deleted counts unchanged.
         */
        void onItemCountsChanged(int total, int deleted);

        /**
         * A view that overrides this again cuts off onItemsDeleted, since this default is its only
         * caller here.
         */
        @Override
        default void removeAlbums(a_2<Album> adapter, Set<Integer> positions) {
            onItemsDeleted(adapter, positions);
        }

        @Override
        default void updateProgress(int total, int deleted) {
            onItemCountsChanged(total, deleted);
        }
    }
}
