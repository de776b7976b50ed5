/*
 * Runs the search screen's logic. search stops any earlier query, then either resets the screen to
 * its empty state or shows progress and starts the data source with the presenter as listener.
 * Batches then arrive in onProgress and are appended, and onComplete settles which panels show.
 * attach loads recent searches, which come back through onRecentSearches. Item actions are
 * forwarded to five helper presenters that the constructor creates and attaches to the same view.
 * execute ends the session by destroying the data source, detaching the helpers and clearing view,
 * after which the view-checking callbacks return without touching the screen.
 */
package com.prisator.fxmusicplayer.ui.search;

import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsPresenterImpl;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsPresenterImpl;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsPresenter;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsImpl;
import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsHandler;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.search.RecentSearch;
import com.prisator.fxmusicplayer.data.models.search.SearchWrapper;
import com.prisator.fxmusicplayer.data.search.SearchRepository;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Acts as the data layer's recent-search and search-result listener and as the result listener for
 * queue actions, so one object receives the callbacks the screen reacts to.
 */
final class SearchPresenter implements
        com.prisator.fxmusicplayer.data.search.SearchContract.RecentSearchListener,
        com.prisator.fxmusicplayer.data.search.SearchContract.SearchResultListener,
        SongActionListener.ResultListener,
        SearchContract.SearchPresenterOps {
    /**
     * The five helpers live as long as the presenter; each holds the same view from construction
     * until execute detaches it.
     */
    private final SongActionsContract.SongActionsPresenter songsPresenter;
    private AlbumsContract.AlbumsPresenter albumsPresenter;
    private ArtistsContract.ArtistsPresenter artistsPresenter;
    private GenreActionsContract.GenresPresenter genresPresenter;
    private PlaylistActionsContract.PlaylistActionsPresenter playlistsPresenter;
    /**
     * Set to null by execute; onProgress, onComplete, onRecentSearches, search and onResult check
     * it before any view call.
     */
    private SearchContract.SearchView view;
    /**
     * Only its dataSource is used here: for search, stopSearch, loadRecentSearches and destroy.
     */
    private SearchRepository repository;

    SearchPresenter(SearchContract.SearchView view, SearchRepository repository) {
        this.view = view;
        this.repository = repository;

        songsPresenter = new SongActionsHandler();
        albumsPresenter = new AlbumsPresenterImpl();
        artistsPresenter = new ArtistsPresenterImpl();
        genresPresenter = new GenreActionsPresenter();
        playlistsPresenter = new PlaylistActionsImpl();

        // Every helper is attached to the same view before any action can be forwarded; the view
        // satisfies all five helper view types through SearchView.
        songsPresenter.attach(view);
        albumsPresenter.attach(view);
        artistsPresenter.attach(view);
        genresPresenter.attach(view);
        playlistsPresenter.attach(view);
    }

    /**
     * Destroys the data source first, then detaches the helpers, and nulls view last, so any later
     * callback finds it null and returns. attach still reaches the data source after this, and
     * search still calls stopSearch before its view check.
     */
    @Override
    public final void execute() {
        // Called when the view gets destroyed
        repository.dataSource.destroy();
        songsPresenter.detach();
        albumsPresenter.detach();
        artistsPresenter.detach();
        genresPresenter.detach();
        playlistsPresenter.detach();
        view = null;
    }

    @Override
    public final void addSongsToPlaylist(long playlistId, ArrayList<Song> songs) {
        // Passed straight to the song helper; no view check is made here.
        songsPresenter.addSongsToPlaylist(playlistId, songs);
    }

    /**
     * Handles one batch of results. A batch with no items is dropped: if a query yields batches of
     * 3, 0 and 2 items, appendResults and notifyDataChanged each run twice.
     */
    @Override
    public final void onProgress(SearchWrapper searchWrapper) {
        // Check if the view is attached
        if (view == null) {
            return;
        }

        // No result found
        if (CollectionUtils.isEmpty(searchWrapper.items)) {
            return;
        }

        // The batch is appended before the notify, so the redraw includes it.
        view.appendResults(searchWrapper);

        view.notifyDataChanged();
    }

    /**
     * Runs when a search finishes. clearAllResults hides the progress bar; the appended results
     * stay. With results, the empty message and the recent searches are hidden; without, the list
     * is hidden and the no-results message for the query shows.
     */
    @Override
    public final void onComplete(String query) {
        // Check if the view is attached
        if (view == null) {
            return;
        }

        view.clearAllResults();

        if (view.hasRecentSearches()) {
            view.hideSearchResults();
            view.hideRecentSearches();
        }
        else {
            view.hideEmptyView();
            view.showQuery(query);
            view.showSearchResults();
        }
    }

    @Override
    public final void onResult(String action, boolean result) {
        // Only the add-to-queue-with-selection action has a case, and it leaves selection mode
        // whatever the result flag says; any other action does nothing.
        switch (action) {
            case "ACTION_ADD_TO_QUEUE_WITH_SELECT_STATE":
                // view may already be null after execute.
                if (view != null) {
                    view.exitSelectionMode();
                }
                break;
        }
    }

    @Override
    public final void showSongs(ArrayList<Song> songs) {
        // Hands the songs to the song helper's showPlaylistChooser.
        songsPresenter.showPlaylistChooser(songs);
    }

    @Override
    public final void showArtistsWithSelection(ArrayList<Artist> artists,
                                               com.mikepenz.a.b.a.a_2<Artist> artistItemAdapter,
                                               Set<Integer> selections,
                                               String title,
                                               String subtitle,
                                               String createdBy) {
        // Forwards to the artist helper's deleteArtists, moving the selection set ahead of the
        // adapter to match that call's parameter order.
        artistsPresenter.deleteArtists(artists, selections, artistItemAdapter, title, subtitle, createdBy);
    }

    @Override
    public final void showPlaylistSongs(ArrayList<Playlist> items,
                                  ArrayList<Song> songsToAdd) {
        // Forwards both lists to the song helper's addSongsToPlaylists.
        songsPresenter.addSongsToPlaylists(items, songsToAdd);
    }

    @Override
    public final void showSongsWithSelection(ArrayList<Song> songs,
                                             Set<Integer> selections,
                                             com.mikepenz.a.b.a.a_2<Song> songItemAdapter,
                                             String ratingFilter,
                                             String source,
                                             String playContext) {
        // Forwards all six arguments in the same order to the song helper's deleteSongs.
        songsPresenter.deleteSongs(songs, selections, songItemAdapter, ratingFilter, source, playContext);

    }

    /**
     * Receives the stored recent searches requested by attach. An empty list hides the
     * recent-search panel rather than showing it with nothing in it.
     */
    @Override
    public final void onRecentSearches(List<RecentSearch> recentSearches) {
        // Check if the view is attached
        if (view == null) {
            return;
        }

        // No result found
        if (CollectionUtils.isEmpty(recentSearches)) {
            view.hideRecentSearches();
            return;
        }

        view.showRecentSearchList(recentSearches);
    }

    @Override
    public final void showPlaylistsSelectable(Set<Integer> selectedIndices,
                                              com.mikepenz.a.b.a.a_2<Playlist> playlistItemAdapter,
                                              ArrayList<Playlist> playlistsSelected) {
        // Forwards to the playlist helper's renamePlaylist with the arguments in the same order.
        playlistsPresenter.renamePlaylist(selectedIndices, playlistItemAdapter, playlistsSelected);
    }

    @Override
    public final void attach() {
        // No view check is made here; the list comes back through onRecentSearches, which does
        // check.
        repository.dataSource.loadRecentSearches(this);
    }

    @Override
    public final void search(String query) {
        // Runs before the view check, so every call, even one after execute, stops the previous
        // query first.
        repository.dataSource.stopSearch();

        // Check if the view is attached
        if (view == null) {
            return;
        }

        // Check if the query is null or empty
        if (CollectionUtils.isEmpty(query)) {
            // An empty query resets the screen: results cleared, progress and result list hidden,
            // then the empty view shown.
            view.clearAllResults();
            view.hideSearchProgress();
            view.hideEmptyView();
            view.hideSearchResults();
            view.showEmptyView();
            return;
        }

        view.hideSearchProgress();
        view.showSearchProgress();

        // Recent searches are hidden before the query starts; onComplete hides them again in its
        // results branch.
        view.hideRecentSearches();
        repository.dataSource.search(query, this);
    }

    @Override
    public final void showPlaylistsWithSelection(ArrayList<Playlist> songs, com.mikepenz.a.b.a.a_2<Playlist> tFastAdapter, Set<Integer> selections, String imageSource, String queryTitle, String sortOrder) {
        // Forwards to the playlist helper's deletePlaylists, moving the selections ahead of the
        // adapter.
        playlistsPresenter.deletePlaylists(songs, selections, tFastAdapter, imageSource, queryTitle, sortOrder);
    }

    @Override
    public final void showAlbumsWithSelection(ArrayList<Album> items,
                                              Set<Integer> selectedIndices,
                                              com.mikepenz.a.b.a.a_2<Album> albumItemAdapter,
                                              String imageSource,
                                              String queryTitle,
                                              String sortOrder) {
        // Forwards to the album helper's deleteAlbums with the arguments in the same order.
        albumsPresenter.deleteAlbums(items, selectedIndices, albumItemAdapter, imageSource, queryTitle, sortOrder);
    }

    @Override
    public final boolean canPlaySongs(ArrayList<Song> songs) {
        // Returns the song helper's playSongsNow result; this is passed so the helper can report
        // through onResult.
        return songsPresenter.playSongsNow(songs, this);
    }

    @Override
    public final boolean canRemoveSongs(ArrayList<Song> songs) {
        // Returns the song helper's shareSongs result; no listener is passed.
        return songsPresenter.shareSongs(songs);
    }

    @Override
    public final boolean canQueueSongs(ArrayList<Song> songs) {
        // Returns the song helper's playSongsNext result, with this as listener.
        return songsPresenter.playSongsNext(songs, this);
    }

    @Override
    public final boolean canDeleteSongs(ArrayList<Song> songs) {
        // Returns the song helper's addSongsToQueue result; any result it reports reaches
        // onResult.
        return songsPresenter.addSongsToQueue(songs, this);
    }

    @Override
    public final boolean canAddSongsToPlaylist(ArrayList<Song> songs) {
        // Returns the song helper's setAsRingtone result.
        return songsPresenter.setAsRingtone(songs);
    }

    /**
     * Actions that pass this as listener can report back through onResult. Shuffle and remove
     * calls pass no listener here.
     */
    // The ops below keep the names SearchFragment's menus call; each runs the helper action its
    // menu item names (e.g. playArtistsNext is the "add to queue" item).
    @Override
    public final void playArtists(ArrayList<Artist> artists) {
        artistsPresenter.playArtistsNow(artists, this);
    }

    @Override
    public final void queueArtists(ArrayList<Artist> artists) {
        artistsPresenter.playArtistsNext(artists, this);
    }

    @Override
    public final void playArtistsNext(ArrayList<Artist> artists) {
        // Forwards to addArtistsToQueue with this as listener, so any result it reports reaches
        // onResult.
        artistsPresenter.addArtistsToQueue(artists, this);
    }

    @Override
    public final void shuffleArtists(ArrayList<Artist> artists) {
        artistsPresenter.addArtistsToPlaylist(artists);
    }

    @Override
    public final void removeArtists(ArrayList<Artist> artists) {
        artistsPresenter.shareArtists(artists);
    }

    @Override
    public final void playAlbums(ArrayList<Album> albums) {
        albumsPresenter.playAlbumsNow(albums, this);
    }

    @Override
    public final void queueAlbums(ArrayList<Album> albums) {
        albumsPresenter.playAlbumsNext(albums, this);
    }

    @Override
    public final void playAlbumsNext(ArrayList<Album> albums) {
        albumsPresenter.addAlbumsToQueue(albums, this);
    }

    @Override
    public final void shuffleAlbums(ArrayList<Album> albums) {
        albumsPresenter.shareAlbums(albums);
    }

    @Override
    public final boolean canRemoveAlbums(ArrayList<Album> albums) {
        // Returns the album helper's searchAlbums result directly.
        return albumsPresenter.searchAlbums(albums);
    }

    @Override
    public final void removeAlbums(ArrayList<Album> albums) {
        // Forwards to the album helper's addAlbumsToPlaylist.
        albumsPresenter.addAlbumsToPlaylist(albums);
    }

    @Override
    public final void playGenres(ArrayList<Genre> genres) {
        genresPresenter.playGenresNow(genres, this);
    }

    @Override
    public final void shuffleGenres(ArrayList<Genre> genres) {
        // Forwards to the genre helper's addGenresToPlaylist.
        genresPresenter.addGenresToPlaylist(genres);
    }

    @Override
    public final void queueGenres(ArrayList<Genre> genres) {
        genresPresenter.playGenresNext(genres, this);
    }

    @Override
    public final void playGenresNext(ArrayList<Genre> genres) {
        genresPresenter.addGenresToQueue(genres, this);
    }

    @Override
    public final void removeGenres(ArrayList<Genre> genres) {
        // Forwards to the genre helper's shareGenres.
        genresPresenter.shareGenres(genres);
    }

    @Override
    public final void playPlaylists(ArrayList<Playlist> playlists) {
        playlistsPresenter.playPlaylistsNow(playlists, this);
    }

    @Override
    public final void queuePlaylists(ArrayList<Playlist> playlists) {
        playlistsPresenter.playPlaylistsNext(playlists, this);
    }

    @Override
    public final void playPlaylistsNext(ArrayList<Playlist> playlists) {
        // Forwards to the playlist helper's addPlaylistsToQueue, with this as listener.
        playlistsPresenter.addPlaylistsToQueue(playlists, this);
    }

    @Override
    public final void removePlaylists(ArrayList<Playlist> playlists) {
        // Forwards to the playlist helper's sharePlaylists.
        playlistsPresenter.sharePlaylists(playlists);
    }
}
