/*
 * Sits between the album list view and the album actions repository. It builds album queries from
 * the metadata settings, receives rows one at a time through its AsyncListener callbacks and
 * switches the view between loading, empty and error states. Selection actions are forwarded to
 * the repository. The view reference is the only liveness flag: execute detaches the repository
 * and clears it, after which every method that checks the view touches nothing.
 */
package com.prisator.fxmusicplayer.ui.browse.albums;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.AlbumsPresenterImpl;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.AlbumSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.ArtistAlbumSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

final class AlbumsPresenter implements BaseSelect.AsyncListener, SongActionListener.ResultListener, AlbumsContract.Presenter {
    private AlbumsContract.View2 view;
    /**
     * Created and attached to the same view in the constructor, and detached in execute.
     */
    private final AlbumsActionsContract.Presenter repository;

    /**
     * Because the attach happens here, the repository can reach the view as soon as the presenter
     * exists.
     */
    AlbumsPresenter(AlbumsContract.View2 view) {
        this.view = view;
        this.repository = new AlbumsPresenterImpl();
        this.repository.attachView(view);
    }

    /**
     * Once this runs, loads and album openings are skipped and the async callbacks change nothing,
     * because view is null.
     */
    @Override
    public void execute() {
        repository.detachView();
        view = null;
    }

    @Override
    public boolean isActive() {
        return view != null;
    }

    @Override
    public void onStart() {
        // Shows loading and clears the other two indicators, so only one of the three states is
        // visible.
        if (isActive()) {
            view.showLoading();
            view.hideEmpty();
            view.hideError();
        }
    }

    @Override
    public void loadAlbums() {
        // A direct null check with the same meaning as isActive, so a load requested after detach
        // does nothing.
        if (this.view != null) {
            MetadataSettingsModel model = FxPlayerApplication.getRequiredSettings().metadataSettings;
            AlbumSelect builder = new AlbumSelect(this.view.getHostActivity());
            // Both flags are read from the current metadata settings on each call, so a settings
            // change takes effect on the next load.
            builder.distinct(model.isDistinctItems());
            builder.setIncludeEmpty(model.isShouldIncludeMediaStoreItemsWithNoName());
            // Restricts the query to the id, album title, artist, latest year and song count
            // columns.
            builder.columns("_id", "album", "artist", "maxyear", "numsongs");
            // The query is saved to the view before the asynchronous fetch starts, and the results
            // arrive through this object's AsyncListener methods.
            this.view.setSelect(builder.save());
            builder.fetchAsync(this);
        }
    }

    @Override
    public void loadArtistAlbums(long artistId) {
        if (this.view != null) {
            // Unlike loadAlbums, this ignores the metadata settings and keeps the select's default
            // columns and flags.
            AlbumSelect select = new ArtistAlbumSelect(this.view.getHostActivity(), artistId);
            this.view.setSelect(select.save());
            select.fetchAsync(this);
        }
    }

    @Override
    public boolean searchAlbums(ArrayList<Album> selection) {
        return repository.search(selection);
    }

    @Override
    public void addSongsToPlaylist(long playlistId, ArrayList<Song> selection) {
        repository.addSongsToPlaylist(playlistId, selection);
    }

    @Override
    public void shareAlbums(ArrayList<Album> selection) {
        repository.share(selection);
    }

    @Override
    public void addToPlaylist(ArrayList<Album> selection) {
        repository.addToPlaylist(selection);
    }

    @Override
    public void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> selection) {
        repository.addSongsToPlaylists(playlists, selection);
    }

    @Override
    public void playAlbums(ArrayList<Album> selection) {
        // Passes this as the result listener, so any result text goes to onResult, which ignores
        // it.
        repository.play(selection, this);
    }

    @Override
    public void playNext(ArrayList<Album> selection) {
        repository.playNext(selection, this);
    }

    @Override
    public void addToQueue(ArrayList<Album> selection) {
        repository.addToQueue(selection, this);
    }

    @Override
    public void deleteAlbums(ArrayList<Album> selection, Set<Integer> selectionHashes,
                             a_2<Album> adapter, String deleteMessage, String deleteText, String cancelText) {
        repository.delete(selection, selectionHashes, adapter, deleteMessage, deleteText, cancelText);
    }

    @Override
    public void openAlbum(Album album) {
        // Skipped after detach, because the host activity is taken from the view.
        if (view != null) {
            EqualizerLauncher.openAlbum(view.getHostActivity(), album);
        }
    }

    @Override
    public void onResult(String text, boolean sticky) {
        // no-op
    }

    @Override
    public void onEmpty() {
        // Shows only the empty state, hiding loading and error, if still attached.
        if (isActive()) {
            this.view.showEmpty();
            this.view.hideLoading();
            this.view.hideError();
        }
    }

    @Override
    public void onError() {
        // Shows only the error state, hiding loading and empty, if still attached.
        if (isActive()) {
            this.view.showError();
            this.view.hideLoading();
            this.view.hideEmpty();
        }
    }

    @Override
    public void onSuccess() {
        // no-op
    }

    /**
     * Each album arrives separately, and the cast assumes the select produces only Album objects.
     * While attached, every item hides the loading and error indicators before it is appended, so
     * the list fills in incrementally.
     */
    @Override
    public void onItem(Object item) {
        Album album = (Album) item;

        if (isActive()) {
            this.view.hideLoading();
            this.view.hideLoading();
            this.view.hideError();
            this.view.addItem(album);
        }
    }
}
