/*
 * Connects the artist list view to the artist actions repository. loadArtists builds an artist
 * query from the metadata settings, and the rows stream back through the AsyncListener callbacks,
 * which switch the view between loading, empty and error states. Selection actions go straight to
 * the repository. The nullable view is the liveness flag: execute detaches the repository and
 * clears it, and every method that touches the view checks it first.
 */
package com.prisator.fxmusicplayer.ui.browse.artists;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.ArtistsPresenterImpl;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.ArtistSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public final class ArtistsPresenter implements BaseSelect.AsyncListener, SongActionListener.ResultListener, ArtistsContract.Presenter {
    private ArtistsContract.View2 view;
    /**
     * Attached to the same view in the constructor and detached in execute.
     */
    private ArtistsActionsContract.Presenter repository;

    public ArtistsPresenter(ArtistsContract.View2 view) {
        this.view = view;
        this.repository = new ArtistsPresenterImpl();
        this.repository.attachView(view);
    }

    /**
     * After this, loads and artist openings are skipped and the async callbacks leave the view
     * alone.
     */
    @Override public void execute() {
        repository.detachView();
        view = null;
    }

    @Override public boolean isActive() {
        return view != null;
    }

    /**
     * Shows loading and clears the other two indicators.
     */
    @Override public void onStart() {
        if (isActive()) {
            view.showLoading();
            view.hideEmpty();
            view.hideError();
        }
    }

    /**
     * Unlike the album query, no column list is set here, so the select's defaults apply.
     */
    @Override public void loadArtists() {
        if (view != null) {
            MetadataSettingsModel model = FxPlayerApplication.getRequiredSettings().metadataSettings;
            ArtistSelect select = new ArtistSelect(view.getHostActivity());
            select.distinct(model.isDistinctItems());
            select.setIncludeEmpty(model.isShouldIncludeMediaStoreItemsWithNoName());
            // The query is saved to the view before the fetch starts.
            view.setSelect(select.save());
            select.fetchAsync(this);
        }
    }

    /**
     * Each artist arrives separately, and the cast assumes the select produces only Artist
     * objects. While attached, each item hides loading and error and is appended, so the list
     * fills in incrementally.
     */
    @Override public void onItem(Object item) {
        Artist artist = (Artist) item;

        if (isActive()) {
            view.hideLoading();
            view.hideLoading();
            view.hideError();
            view.addItem(artist);
        }
    }

    /**
     * Result text from play, play next and queue actions is ignored.
     */
    @Override public void onResult(String text, boolean sticky) {
        // no-op
    }

    @Override public void addSongsToPlaylist(long playlistId, ArrayList<Song> selection) {
        repository.addSongsToPlaylist(playlistId, selection);
    }

    @Override public void addToPlaylist(ArrayList<Artist> selection) {
        repository.addToPlaylist(selection);
    }

    @Override public void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> selection) {
        repository.addSongsToPlaylists(playlists, selection);
    }

    @Override public void shareArtists(ArrayList<Artist> selection) {
        repository.share(selection);
    }

    /**
     * Passes this as the result listener for the playback action.
     */
    @Override public void playArtists(ArrayList<Artist> selection) {
        repository.play(selection, this);
    }

    @Override public void playNext(ArrayList<Artist> selection) {
        repository.playNext(selection, this);
    }

    @Override public void addToQueue(ArrayList<Artist> selection) {
        repository.addToQueue(selection, this);
    }

    @Override public void deleteArtists(ArrayList<Artist> selection, Set<Integer> selectionHashes,
                                        a_2<Artist> adapter, String deleteMessage, String deleteText, String cancelText) {
        repository.delete(selection, selectionHashes, adapter, deleteMessage, deleteText, cancelText);
    }

    /**
     * Skipped after detach, because the host activity comes from the view.
     */
    @Override public void openArtist(Artist artist) {
        if (view != null) {
            EqualizerLauncher.openArtist(view.getHostActivity(), artist);
        }
    }

    /**
     * Shows only the error state if still attached.
     */
    @Override public void onError() {
        if (isActive()) {
            view.showError();
            view.hideLoading();
            view.hideEmpty();
        }
    }

    /**
     * Shows only the empty state if still attached.
     */
    @Override public void onEmpty() {
        if (isActive()) {
            view.showEmpty();
            view.hideLoading();
            view.hideError();
        }
    }

    @Override public void onSuccess() {
        // no-op
    }
}
