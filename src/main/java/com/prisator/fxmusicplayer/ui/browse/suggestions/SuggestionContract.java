/*
 * Declares both sides of the suggestion screen. Presenter takes lists of songs, artists, albums or
 * playlists, and three of its methods also take a selection set, an adapter and three filter
 * strings. View2 is the view that the presenter drives. View2 inherits the album, artist, genre,
 * playlist and song action views, so one view object can be attached to every action presenter.
 * The same object also gets loading, empty-state and per-suggestion updates.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;
import com.prisator.fxmusicplayer.ui.base.Callback;

import java.util.ArrayList;
import java.util.Set;

interface SuggestionContract {

    interface Presenter extends Callback {
        /**
         * The id travels with the songs; the shown presenter passes both, unchanged, to
         * addSongsToPlaylist.
         */
        void suggestSongsById(long id, ArrayList<Song> songs);

        void suggestSongs(ArrayList<Song> songs);

        /**
         * The adapter comes before selectedItems here, while suggestAlbums and
         * suggestSongsWithFilter take the selection first.
         */
        void suggestArtists(ArrayList<Artist> artists, com.mikepenz.a.b.a.a_2<Artist> adapter, Set<Integer> selectedItems, String keyword, String tag, String constraint);

        void suggestPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs);

        void suggestSongsWithFilter(ArrayList<Song> songs, Set<Integer> selected, com.mikepenz.a.b.a.a_2<Song> itemAdapter, String keyword, String targetField, String filterType);

        void suggestAlbums(ArrayList<Album> albums, Set<Integer> selectedItems, com.mikepenz.a.b.a.a_2<Album> adapter, String keyword, String targetField, String filterType);

        // song
        boolean hasSongSuggestions(ArrayList<Song> songs);

        /**
         * Returns nothing; progress comes back later through the SuggestionListener callbacks of
         * the implementation.
         */
        void loadSuggestions();

        /**
         * Each boolean method in this group passes back the result of a single song action call,
         * unchanged.
         */
        boolean canAddSongs(ArrayList<Song> songs);

        boolean mergeSongs(ArrayList<Song> songs);

        boolean removeSongSuggestions(ArrayList<Song> songs);

        boolean hasSongs(ArrayList<Song> songs);

        // artists
        void suggestArtistsByName(ArrayList<Artist> artists);

        void suggestArtistsByGenre(ArrayList<Artist> artists);

        void suggestArtistsByAlbum(ArrayList<Artist> artists);

        void suggestArtistsOnly(ArrayList<Artist> artists);

        void removeArtistSuggestions(ArrayList<Artist> artists);

        // albums
        void suggestAlbumsByArtist(ArrayList<Album> albums);

        void suggestAlbumsByGenre(ArrayList<Album> albums);

        void suggestAlbumsByPlaylist(ArrayList<Album> albums);

        void removeAlbumSuggestions(ArrayList<Album> albums);

        boolean hasAlbums(ArrayList<Album> albums);

        void suggestAlbumsOnly(ArrayList<Album> albums);
    }

    /**
     * Extending all five action view interfaces is what lets the presenter attach this single
     * object to each of its five action presenters.
     */
    interface View2 extends
            AlbumsContract.AlbumsView,
            ArtistsContract.ArtistsView,
            GenreActionsContract.GenresView,
            PlaylistActionsContract.PlaylistActionsView,
            SongActionsContract.SongActionsView {
        void showLoading();

        void hideLoading();

        void showEmptyView();

        void clearItems();

        void notifyItemsChanged();

        /**
         * Checked only once loading completes, to decide whether the empty view replaces the list.
         */
        boolean isEmpty();

        /**
         * Called after a set-queue action reports back, whether or not it succeeded.
         */
        void onQueueSet();

        /**
         * Called once for each suggestion that the loader reports, so items appear one at a time
         * rather than as one list.
         */
        void showSuggestion(Suggestion suggestion);
    }
}
