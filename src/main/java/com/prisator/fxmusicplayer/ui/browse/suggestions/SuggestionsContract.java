/*
 * Routes three sets of callback names onto one fragment-facing contract. View extends
 * SuggestionContract.View2 and SuggestionsAdapter.SuggestionListener, and overrides their methods
 * with one-line defaults that forward to its own abstract methods, so an implementing fragment
 * writes only the abstract ones. Presenter works the other way: the fragment calls Presenter's
 * names, and each default hands the same arguments to a method of SuggestionContract.Presenter. No
 * state is kept anywhere here, and no call order is needed; every default is a single pass-through
 * call.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The For you tab as SuggestionsFragment names its parts. SuggestionContract (SuggestionPresenter's
 * names) and the action presenters' views name the same parts otherwise: the defaults join them.
 */
interface SuggestionsContract {

    /**
     * The abstract methods below are what the fragment implements. The defaults further down route
     * the parents' callbacks onto them, so renaming an abstract method also means changing the
     * default that calls it.
     */
    interface View extends SuggestionContract.View2, SuggestionsAdapter.SuggestionListener {
        void showLoading();

        void hideLoading2();

        void showEmptyState();

        void hideEmptyState();

        void hideErrorState();

        /**
         * The fragment supplies only hasItems; the isEmpty default below is built from it.
         */
        boolean hasItems();

        void openEqualizer();

        void addSuggestion(Suggestion suggestion);

        void playSongNow(int position, List<Song> songs);

        void openAlbum(Album album);

        void openArtist(Artist artist);

        void showAlbumOptions(a_2<Album> adapter, int position, Album album);

        void showArtistOptions(a_2<Artist> adapter, int position, Artist artist);

        void showSongOptions(a_2<Song> adapter, int position, Song song);

        void openTagDetail(String tag);

        void onPlaylistClicked(a_2<Playlist> adapter, int position);

        void onPlaylistsSelected(a_2<Playlist> adapter, Set<Integer> positions);

        void onItemRemoved(int count);

        void onSongsSelected(a_2<Song> adapter, Set<Integer> positions);

        void onAlbumsSelected(a_2<Album> adapter, Set<Integer> positions);

        void onArtistsSelected(a_2<Artist> adapter, Set<Integer> positions);

        /**
         * This int overload is separate from the default onSongsDeleted(a_2<Song>, Set<Integer>)
         * further down. The argument types decide which one a call reaches.
         */
        void onSongsDeleted(int total, int deleted);

        void showSongsDeletedToast(int total, int deleted);

        void onItemsChanged(int start, int count);

        void showAddedToPlaylistToast(int count);

        void showPlaylistPicker(ArrayList<Playlist> playlists, ArrayList<Song> songs);

        void showToast(int textRes);

        /**
         * A single controller answers both getQueueManager and getSongActionListener through the
         * defaults below.
         */
        SongActionListener getPlayerController();

        // SuggestionContract.View2
        @Override
        default void hideLoading() {
            // Forwards the parent's name to the fragment's own method. The other single-call
            // defaults that follow do the same, with no checks or state in between.
            hideLoading2();
        }

        @Override
        default void showEmptyView() {
            showEmptyState();
        }

        @Override
        default void clearItems() {
            hideEmptyState();
        }

        @Override
        default void notifyItemsChanged() {
            hideErrorState();
        }

        @Override
        default boolean isEmpty() {
            // Negated, so a fragment whose hasItems returns false reports isEmpty as true.
            return !hasItems();
        }

        @Override
        default void onQueueSet() {
            openEqualizer();
        }

        @Override
        default void showSuggestion(Suggestion suggestion) {
            addSuggestion(suggestion);
        }

        // the action presenters' views
        @Override
        default void removeAlbums(a_2<Album> adapter, Set<Integer> positions) {
            // The adapter and the positions set are passed on unchanged and in the same order. A
            // null or empty set is forwarded as it is.
            onAlbumsSelected(adapter, positions);
        }

        @Override
        default void removeArtists(a_2<Artist> adapter, Set<Integer> positions) {
            onArtistsSelected(adapter, positions);
        }

        @Override
        default void onSongsDeleted(a_2<Song> adapter, Set<Integer> positions) {
            // Takes the adapter-and-set overload and sends it to onSongsSelected, not to the int
            // overload of the same name.
            onSongsSelected(adapter, positions);
        }

        @Override
        default void updateProgress(int total, int deleted) {
            showSongsDeletedToast(total, deleted);
        }

        @Override
        default void updateSongPosition(int total, int deleted) {
            // Two int arguments resolve to the abstract onSongsDeleted(int, int), not to the
            // set-based default above. That is why this call ends in the fragment's method and
            // does not re-enter another default.
            onSongsDeleted(total, deleted);
        }

        @Override
        default void onPlaylistsDeleted(a_2<Playlist> adapter, Set<Integer> positions) {
            onPlaylistsSelected(adapter, positions);
        }

        @Override
        default void onPlaylistRenamed(a_2<Playlist> adapter, int position) {
            onPlaylistClicked(adapter, position);
        }

        @Override
        default void onDeleteError(int count) {
            onItemRemoved(count);
        }

        @Override
        default void showError(int textRes) {
            showToast(textRes);
        }

        @Override
        default SongActionListener getQueueManager() {
            // This and getSongActionListener below return the same object from
            // getPlayerController.
            return getPlayerController();
        }

        @Override
        default SongActionListener getSongActionListener() {
            return getPlayerController();
        }

        @Override
        default void showPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
            showPlaylistPicker(playlists, songs);
        }

        @Override
        default void showSongsAdded(int count) {
            showAddedToPlaylistToast(count);
        }

        // SuggestionsAdapter.SuggestionListener
        @Override
        default void onPlaySongs(int position, List<Song> songs) {
            // From here on, the adapter callbacks pass the clicked position, list or item through
            // untouched.
            playSongNow(position, songs);
        }

        @Override
        default void onAlbumSelected(Album album) {
            openAlbum(album);
        }

        @Override
        default void onArtistSelected(Artist artist) {
            openArtist(artist);
        }

        @Override
        default void onAlbumItemSelected(a_2<Album> adapter, int position, Album album) {
            showAlbumOptions(adapter, position, album);
        }

        @Override
        default void onArtistItemSelected(a_2<Artist> adapter, int position, Artist artist) {
            showArtistOptions(adapter, position, artist);
        }

        @Override
        default void onSongItemSelected(a_2<Song> adapter, int position, Song song) {
            showSongOptions(adapter, position, song);
        }

        @Override
        default void onTagSelected(String tag) {
            openTagDetail(tag);
        }
    }

    /** Each action under the fragment's name, handed to SuggestionPresenter's method that does it. */
    interface Presenter extends SuggestionContract.Presenter {
        /**
         * Calls execute and nothing else. Like the rest of the Presenter defaults, it adds no
         * logic and only passes its arguments to the matching SuggestionContract.Presenter method.
         */
        default void detachView() {
            execute();
        }

        default void shareAlbums(ArrayList<Album> albums) {
            suggestAlbumsOnly(albums);
        }

        default void addAlbumsToPlaylist(ArrayList<Album> albums) {
            removeAlbumSuggestions(albums);
        }

        default void playAlbums(ArrayList<Album> albums) {
            suggestAlbumsByGenre(albums);
        }

        default void playAlbumsNext(ArrayList<Album> albums) {
            suggestAlbumsByArtist(albums);
        }

        default void addAlbumsToQueue(ArrayList<Album> albums) {
            suggestAlbumsByPlaylist(albums);
        }

        default void deleteAlbums(ArrayList<Album> albums, Set<Integer> positions, a_2<Album> adapter,
                                  String message, String positiveText, String negativeText) {
            // The six arguments go on in the order they arrive. deleteArtists below takes the
            // adapter before the positions, and so does its callee.
            suggestAlbums(albums, positions, adapter, message, positiveText, negativeText);
        }

        default boolean searchAlbums(ArrayList<Album> albums) {
            // The boolean defaults return the callee's result as it is, so the fragment sees
            // exactly what SuggestionPresenter returns.
            return hasAlbums(albums);
        }

        default void shareArtists(ArrayList<Artist> artists) {
            suggestArtistsOnly(artists);
        }

        default void addArtistsToPlaylist(ArrayList<Artist> artists) {
            removeArtistSuggestions(artists);
        }

        default void playArtists(ArrayList<Artist> artists) {
            suggestArtistsByGenre(artists);
        }

        default void playArtistsNext(ArrayList<Artist> artists) {
            suggestArtistsByName(artists);
        }

        default void addArtistsToQueue(ArrayList<Artist> artists) {
            suggestArtistsByAlbum(artists);
        }

        default void deleteArtists(ArrayList<Artist> artists, a_2<Artist> adapter, Set<Integer> positions,
                                   String message, String positiveText, String negativeText) {
            suggestArtists(artists, adapter, positions, message, positiveText, negativeText);
        }

        default boolean shareSongs(ArrayList<Song> songs) {
            return canAddSongs(songs);
        }

        default void addSongsToPlaylist(ArrayList<Song> songs) {
            suggestSongs(songs);
        }

        default boolean playSongs(ArrayList<Song> songs) {
            return mergeSongs(songs);
        }

        default boolean playSongsNext(ArrayList<Song> songs) {
            return hasSongSuggestions(songs);
        }

        default boolean addSongsToQueue(ArrayList<Song> songs) {
            return removeSongSuggestions(songs);
        }

        default void deleteSongs(ArrayList<Song> songs, Set<Integer> positions, a_2<Song> adapter,
                                 String message, String positiveText, String negativeText) {
            suggestSongsWithFilter(songs, positions, adapter, message, positiveText, negativeText);
        }

        default boolean setAsRingtone(ArrayList<Song> songs) {
            return hasSongs(songs);
        }

        default void createPlaylist(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
            suggestPlaylists(playlists, songs);
        }

        default void addToPlaylist(int playlistId, ArrayList<Song> songs) {
            // The int playlistId and the songs are forwarded unchanged.
            suggestSongsById(playlistId, songs);
        }
    }
}
