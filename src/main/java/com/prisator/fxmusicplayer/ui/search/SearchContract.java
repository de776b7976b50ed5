/*
 * Defines the two sides of the search screen. SearchView is what the presenter drives: panels for
 * results, progress, the empty message and recent searches. It also extends the views of the five
 * media action helpers, so one view object can be attached to each helper. SearchPresenterOps is
 * what the screen calls: attach to load recent searches, search to run a query, and bulk play,
 * queue, selection and removal actions on songs, albums, artists, genres and playlists, which
 * SearchPresenter forwards to those helpers.
 */
package com.prisator.fxmusicplayer.ui.search;

import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.search.RecentSearch;
import com.prisator.fxmusicplayer.data.models.search.SearchWrapper;
import com.prisator.fxmusicplayer.ui.base.Callback;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holder for the two nested interfaces; it declares no members of its own.
 */
final class SearchContract {
    /**
     * SearchPresenter passes one instance of this type to the attach method of all five helpers,
     * which compiles only because it extends each helper's view type.
     */
    interface SearchView extends AlbumsContract.AlbumsView,
            ArtistsContract.ArtistsView,
            GenreActionsContract.GenresView,
            PlaylistActionsContract.PlaylistActionsView,
            SongActionsContract.SongActionsView {
        void showSearchResults();

        void hideSearchResults();

        void showSearchProgress();

        /**
         * Called by onComplete before the result panels are chosen, and by search when the query
         * is empty.
         */
        void clearAllResults();

        void hideSearchProgress();

        void hideEmptyView();

        /**
         * SearchPresenter calls this right after each appendResults, so the list redraws once per
         * batch.
         */
        void notifyDataChanged();

        /**
         * True when the list holds results. In onComplete this decides between keeping the results
         * and showing the no-results message for the query.
         */
        boolean hasRecentSearches();

        void showEmptyView();

        void hideRecentSearches();

        void exitSelectionMode();

        /**
         * SearchPresenter calls this only with a non-empty list; an empty one leads to
         * hideRecentSearches instead.
         */
        void showRecentSearchList(List<RecentSearch> recentSearches);

        /**
         * Receives each non-empty batch from onProgress, in the order the batches arrive.
         */
        void appendResults(SearchWrapper searchWrapper);

        /**
         * Called by onComplete with the finished query, just before showSearchResults.
         */
        void showQuery(String query);

        /** The album and artist helpers ask under this name for the queue the song helper uses. */
        @Override
        default SongActionListener getSongActionListener() {
            return getQueueManager();
        }
    }

    /**
     * Operations the search screen invokes; extends Callback, and SearchPresenter is the
     * implementation.
     */
    interface SearchPresenterOps extends Callback {

        void addSongsToPlaylist(long playlistId, ArrayList<Song> songs);

        /**
         * SearchPresenter forwards these arguments to the playlist helper's deletePlaylists,
         * moving the selected indices ahead of the adapter.
         */
        void showPlaylistsWithSelection(ArrayList<Playlist> items,
                                        com.mikepenz.a.b.a.a_2<Playlist> tFastAdapter,
                                        Set<Integer> selectedIndices,
                                        String imageSource,
                                        String sourceTitle,
                                        String source);

        void showAlbumsWithSelection(ArrayList<Album> items,
                                     Set<Integer> selectedIndices,
                                     com.mikepenz.a.b.a.a_2<Album> albumItemAdapter,
                                     String imageSource,
                                     String sourceTitle,
                                     String source);

        /**
         * Each of the five boolean song operations returns whatever the song helper's matching
         * call reports; SearchPresenter adds no logic of its own.
         */
        boolean canPlaySongs(ArrayList<Song> songs);

        boolean canRemoveSongs(ArrayList<Song> songs);

        boolean canQueueSongs(ArrayList<Song> songs);

        boolean canDeleteSongs(ArrayList<Song> songs);

        boolean canAddSongsToPlaylist(ArrayList<Song> songs);

        void showSongs(ArrayList<Song> songsToPlay);

        void showArtistsWithSelection(ArrayList<Artist> artists,
                                      com.mikepenz.a.b.a.a_2<Artist> artistItemAdapter,
                                      Set<Integer> selectedIndices,
                                      String imageSource,
                                      String artworkType,
                                      String source);

        void showPlaylistSongs(ArrayList<Playlist> items,
                               ArrayList<Song> songsToAdd);

        /**
         * Forwarded in the same order to the song helper's deleteSongs.
         */
        void showSongsWithSelection(ArrayList<Song> songs,
                                    Set<Integer> selectedIndices,
                                    com.mikepenz.a.b.a.a_2<Song> songItemAdapter,
                                    String type,
                                    String source,
                                    String playContext);

        void showPlaylistsSelectable(Set<Integer> selectedIndices,
                                     com.mikepenz.a.b.a.a_2<Playlist> playlistItemAdapter,
                                     ArrayList<Playlist> playlistsSelected);

        /**
         * Starts loading recent searches; the list arrives later through onRecentSearches.
         */
        void attach();

        /**
         * Stops any search still running before anything else, then either resets the screen to
         * its empty state or starts the new query.
         */
        void search(String query);

        /**
         * The artist, album, genre and playlist actions take the items the user selected; the
         * play, queue and add-to-queue variants register the presenter for onResult callbacks.
         */
        void playArtists(ArrayList<Artist> artists);

        void queueArtists(ArrayList<Artist> artists);

        void playArtistsNext(ArrayList<Artist> artists);

        void shuffleArtists(ArrayList<Artist> artists);

        void removeArtists(ArrayList<Artist> artists);

        void playAlbums(ArrayList<Album> albums);

        void queueAlbums(ArrayList<Album> albums);

        void playAlbumsNext(ArrayList<Album> albums);

        void shuffleAlbums(ArrayList<Album> albums);

        boolean canRemoveAlbums(ArrayList<Album> albums);

        void removeAlbums(ArrayList<Album> albums);

        void queueGenres(ArrayList<Genre> genres);

        void playGenres(ArrayList<Genre> genres);

        void playGenresNext(ArrayList<Genre> genres);

        void shuffleGenres(ArrayList<Genre> genres);

        void removeGenres(ArrayList<Genre> genres);

        void playPlaylists(ArrayList<Playlist> playlists);

        void queuePlaylists(ArrayList<Playlist> playlists);

        void playPlaylistsNext(ArrayList<Playlist> playlists);

        void removePlaylists(ArrayList<Playlist> playlists);
    }
}
