/*
 * Loads genres from the media store into the view and passes the user's genre and song actions to
 * a GenreActionsPresenter repository. loadGenres builds a GenreQuery from the current metadata
 * settings and runs it asynchronously with this object as listener, so the query drives onStart,
 * onItem, onEmpty and onError. The view reference is the shared state: execute detaches the
 * repository and nulls it. After that, every callback skips the view and isActive reports false.
 */
package com.prisator.fxmusicplayer.ui.browse.genres;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.GenreActionsPresenter;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreQuery;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;

import java.util.ArrayList;

/**
 * Handles display and user actions for the media store genres list.
 */
final class GenresPresenterImpl implements BaseSelect.AsyncListener, SongActionListener.ResultListener,
                                           GenresContract.GenresPresenter {

    /**
     * Cleared by execute; each listener callback checks it, so late query results do nothing.
     */
    private GenresContract.GenresView view;
    private GenreActionsContract.GenreActions repository;

    GenresPresenterImpl(GenresContract.GenresView view) {
        this.view = view;

        // The repository gets its own link to the view through attach, and only execute releases
        // it.
        repository = new GenreActionsPresenter();
        repository.attach(view);
    }

    // Methods from BaseSelect.AsyncListener

    @Override
    public void onStart() {
        // Shows the spinner and wipes old rows before a new load streams items in.
        if (view != null) {
            view.showProgress();
            view.hideError();
            view.clearContent();
        }
    }

    @Override
    public void onItem(Object item) {
        // The cast runs before the null check, so a non-Genre item throws even after the view is
        // gone.
        final Genre genre = (Genre) item;
        if (view != null) {
            view.hideProgress();
            view.hideProgress();
            // Progress is hidden on every item, so the spinner disappears as soon as the first row
            // arrives.
            view.addItem(genre);
        }
    }

    @Override
    public void onEmpty() {
        // No genres came back: the empty state is shown and any rows are cleared.
        if (view != null) {
            view.showEmpty();
            view.hideProgress();
            view.clearContent();

        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.showError();
            view.hideProgress();
            view.clearContent();
        }
    }

    @Override
    public void onSuccess() {
        // Do nothing
    }

    @Override
    public void onResult(String message, boolean showLong) {
        // Do nothing
    }

    @Override
    public boolean isActive() {
        // Stays true from construction until execute runs.
        return view != null;
    }

    @Override
    public void execute() {
        repository.detach();
        view = null;
    }

    @Override
    public void loadGenres() {
        if (view != null) {
            // Settings are read on every call, so a changed setting applies at the next
            // loadGenres.
            final MetadataSettingsModel settings = FxPlayerApplication.getRequiredSettings().metadataSettings;
            final GenreQuery query = new GenreQuery(view.getActivity());
            query.setDistinct2(settings.isDistinctItems());
            query.setIncludeEmpty(settings.isShouldIncludeMediaStoreItemsWithNoName());
            // The view is handed the saved form of the query before the fetch starts.
            view.setQuery(query.save());
            query.fetchAsync(this);
        }
    }

    @Override
    public void addSongsToPlaylist(long playlistID, ArrayList<Song> songs) {
        repository.addSongsToPlaylist(playlistID, songs);
    }

    @Override
    public void shareGenres(ArrayList<Genre> genres) {
        repository.shareGenres(genres);
    }

    @Override
    public void playGenres(ArrayList<Genre> genres) {
        // Passes this as the result listener; onResult discards whatever message comes back.
        repository.playGenresNow(genres, this);
    }

    @Override
    public void playGenresNext(ArrayList<Genre> genres) {
        repository.playGenresNext(genres, this);
    }

    @Override
    public void addGenresToQueue(ArrayList<Genre> genres) {
        repository.addGenresToQueue(genres, this);
    }

    @Override
    public void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
        // Forwards both lists unchanged to addToNewPlaylist.
        repository.addToNewPlaylist(playlists, songs);
    }

    @Override
    public void addGenresToPlaylist(ArrayList<Genre> genres) {
        repository.addGenresToPlaylist(genres);
    }
}
