/*
 * Connects a SuggestionRepository and five media action presenters to one
 * SuggestionContract.View2. The constructor builds the song, album, artist, genre and playlist
 * presenters and attaches the same view to each. The contract methods each forward their arguments
 * to one of those presenters, passing this as the result listener where the call takes one.
 * loadSuggestions starts the repository, which reports back through onLoadStarted,
 * onSuggestionAdded and onLoadComplete. execute tears everything down, and after that each
 * listener method skips its work, because all of them check the view for null.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsPresenterImpl;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsPresenterImpl;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsPresenter;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsImpl;
import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.SongActionsHandler;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;
import com.prisator.fxmusicplayer.data.repository.suggestions.SuggestionLoader;
import com.prisator.fxmusicplayer.data.suggestions.SuggestionRepository;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;

import java.util.ArrayList;
import java.util.Set;

/**
 * This is a Presenter to load the suggestions using {@link SuggestionRepository}
 */
class SuggestionPresenter implements
        SuggestionLoader.SuggestionListener,
        SuggestionContract.Presenter,
        SongActionListener.ResultListener {
    /**
     * Set to null by execute; every callback below guards on it, so results that arrive after
     * teardown are dropped.
     */
    private SuggestionContract.View2 view;
    /**
     * Its public loader field is what execute cancels and clears.
     */
    private SuggestionRepository loader;

    // presenters
    private SongActionsContract.SongActionsPresenter songs;
    private AlbumsContract.AlbumsPresenter albums;
    private ArtistsContract.ArtistsPresenter artists;
    private GenreActionsContract.GenresPresenter genres;
    private PlaylistActionsContract.PlaylistActionsPresenter playlists;

    /**
     * The presenters are created here rather than passed in, and each is handed the same view.
     */
    SuggestionPresenter(SuggestionContract.View2 view, SuggestionRepository loader) {
        this.view = view;
        this.loader = loader;

        this.songs = new SongActionsHandler();
        this.albums = new AlbumsPresenterImpl();
        this.artists = new ArtistsPresenterImpl();
        this.genres = new GenreActionsPresenter();
        this.playlists = new PlaylistActionsImpl();

        // attach view
        this.songs.attach(view);
        this.albums.attach(view);
        this.artists.attach(view);
        this.genres.attach(view);
        this.playlists.attach(view);
    }

    /**
     * Cancels any running repository load before anything else, so no new work is reported. It
     * then detaches the five action presenters and drops the view.
     */
    @Override
    public void execute() {
        // cancel the loader
        if (loader.loader != null) {
            loader.loader.cancel(true);
            // Clearing the field means a later execute skips the cancel step.
            loader.loader = null;
        }
        songs.detach();
        albums.detach();
        artists.detach();
        genres.detach();
        playlists.detach();
        // Done last; from here on the null checks in the listener methods turn every late callback
        // into a no-op.
        view = null;
    }

    /**
     * From here to hasAlbums, each override forwards its arguments to one action-presenter call,
     * and what the method does is decided by that call. For example, suggestSongsById adds the
     * songs to the playlist with the given id.
     */
    @Override
    public void suggestSongsById(long id, ArrayList<Song> songs) {
        this.songs.addSongsToPlaylist(id, songs);
    }

    @Override
    public void suggestSongs(ArrayList<Song> songs) {
        this.songs.showPlaylistChooser(songs);
    }

    @Override
    public void suggestArtists(ArrayList<Artist> artists, com.mikepenz.a.b.a.a_2<Artist> adapter, Set<Integer> selectedItems, String keyword, String tag, String constraint) {
        // The adapter and selectedItems arrive in the opposite order from the one deleteArtists
        // takes, so they are swapped here.
        this.artists.deleteArtists(artists, selectedItems, adapter, keyword, tag, constraint);
    }

    @Override
    public void suggestPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
        this.songs.addSongsToPlaylists(playlists, songs);
    }

    @Override
    public void suggestSongsWithFilter(ArrayList<Song> songs, Set<Integer> selected, com.mikepenz.a.b.a.a_2<Song> itemAdapter, String keyword, String targetField, String filterType) {
        this.songs.deleteSongs(songs, selected, itemAdapter, keyword, targetField, filterType);
    }

    @Override
    public void suggestAlbums(ArrayList<Album> albums, Set<Integer> selectedItems, com.mikepenz.a.b.a.a_2<Album> adapter, String keyword, String targetField, String filterType) {
        this.albums.deleteAlbums(albums, selectedItems, adapter, keyword, targetField, filterType);
    }

    @Override
    public boolean hasSongSuggestions(ArrayList<Song> songs) {
        // Passing this registers the presenter to receive the action's outcome in onResult; the
        // boolean from playSongsNext is returned as is.
        return this.songs.playSongsNext(songs, this);
    }

    @Override
    public void loadSuggestions() {
        // Passing this makes the presenter the repository's SuggestionListener, so loading
        // progress arrives in the three listener methods below.
        loader.startLoading(this);
    }

    @Override
    public boolean canAddSongs(ArrayList<Song> songs) {
        return this.songs.shareSongs(songs);
    }

    @Override
    public boolean mergeSongs(ArrayList<Song> songs) {
        return this.songs.playSongsNow(songs, this);
    }

    @Override
    public boolean hasSongs(ArrayList<Song> songs) {
        // The boolean is whatever setAsRingtone reports.
        return this.songs.setAsRingtone(songs);
    }

    /**
     * Among the artist methods, only play-next, play-now and add-to-queue pass this as a listener;
     * sharing and adding to a playlist take none.
     */
    @Override
    public void suggestArtistsByName(ArrayList<Artist> artists) {
        this.artists.playArtistsNext(artists, this);
    }

    @Override
    public void suggestArtistsByGenre(ArrayList<Artist> artists) {
        this.artists.playArtistsNow(artists, this);
    }

    @Override
    public void suggestArtistsByAlbum(ArrayList<Artist> artists) {
        this.artists.addArtistsToQueue(artists, this);
    }

    @Override
    public void suggestArtistsOnly(ArrayList<Artist> artists) {
        this.artists.shareArtists(artists);
    }

    @Override
    public void removeArtistSuggestions(ArrayList<Artist> artists) {
        this.artists.addArtistsToPlaylist(artists);
    }

    /**
     * The album methods follow the same split: only the play and queue calls get this as their
     * listener.
     */
    @Override
    public void suggestAlbumsByArtist(ArrayList<Album> albums) {
        this.albums.playAlbumsNext(albums, this);
    }

    @Override
    public void suggestAlbumsByGenre(ArrayList<Album> albums) {
        this.albums.playAlbumsNow(albums, this);
    }

    @Override
    public void suggestAlbumsByPlaylist(ArrayList<Album> albums) {
        this.albums.addAlbumsToQueue(albums, this);
    }

    @Override
    public void suggestAlbumsOnly(ArrayList<Album> albums) {
        this.albums.shareAlbums(albums);
    }

    @Override
    public void removeAlbumSuggestions(ArrayList<Album> albums) {
        this.albums.addAlbumsToPlaylist(albums);
    }

    @Override
    public boolean removeSongSuggestions(ArrayList<Song> songs) {
        return this.songs.addSongsToQueue(songs, this);
    }

    @Override
    public boolean hasAlbums(ArrayList<Album> albums) {
        // Returns the result of searchAlbums unchanged.
        return this.albums.searchAlbums(albums);
    }

    @Override
    public void onSuggestionAdded(Suggestion suggestion) {
        if (view != null) {
            view.showSuggestion(suggestion);
        }
    }

    /**
     * Clears items left from any earlier load before new suggestions arrive, then notifies the
     * view so it reflects the cleared list.
     */
    @Override
    public void onLoadStarted() {
        if (view != null) {
            view.showLoading();
            view.clearItems();
            view.notifyItemsChanged();
        }
    }

    /**
     * Shows the empty view and notifies only when the view reports no items. For example, a load
     * that added no suggestions after onLoadStarted cleared the list ends here with the empty view
     * showing.
     */
    @Override
    public void onLoadComplete() {
        if (view != null) {
            view.hideLoading();
            if (view.isEmpty()) {
                view.showEmptyView();
                view.notifyItemsChanged();
            }
        }
    }

    @Override
    public void onResult(String actionType, boolean isSuccess) {
        // Only ACTION_SET_QUEUE is handled, and isSuccess is never read. Other action types fall
        // through silently. A null actionType throws NullPointerException in this string switch.
        switch (actionType) {
            case "ACTION_SET_QUEUE":
                if (view != null) {
                    view.onQueueSet();
                }
                break;
        }
    }
}
