/*
 * Shows the media store genres in the shared browse list and routes the user's actions to a
 * GenresPresenter. It fills in the base fragment's hooks: resource ids, loadData and the menu and
 * item callbacks. onCreateView checks the host activity and creates the presenter, so loadData and
 * every action depend on it having run first. Each menu action is forwarded to the presenter and
 * then logged to analytics. Tapping a genre opens it through EqualizerLauncher, and onDestroyView
 * detaches the presenter before the base view goes away.
 */
package com.prisator.fxmusicplayer.ui.browse.genres;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.ui.browse.BaseBrowseFragment;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Set;

/**
 * Fragment to display a list of genres.
 */
public final class GenresFragment extends BaseBrowseFragment implements GenresContract.GenresView {

    /**
     * Assigned in onCreateView; loadData and the action handlers dereference it without a null
     * check.
     */
    private GenresContract.GenresPresenter presenter;

    public static GenresFragment newInstance() {
        return new GenresFragment();
    }

    /**
     * Sends a select-content event with content type "genre" and the action name as item id, using
     * the firebaseAnalytics field inherited from the base fragment.
     */
    private void logSelection(String action) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "genre");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, action);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    // Access methods for base class

    @Override
    protected int getErrorStringRes() {
        return R.string.error_loading_genres;
    }

    @Override
    protected int getEmptyStringRes() {
        return R.string.empty_genres;
    }

    @Override
    protected void loadData() {
        presenter.loadGenres();
    }

    @Override
    protected int getMenuRes() {
        return R.menu.options_genre;
    }

    @Override
    protected int getSecondaryMenuRes() {
        // Android never issues 0 as a resource id, so this supplies no secondary menu.
        return 0;
    }

    @Override
    public Activity getHostActivity() {
        return super.getHostActivity();
    }

    @Override
    protected View getOptionsButton(RecyclerView.ViewHolder viewHolder) {
        // Only genre rows expose an options button; any other holder type gets null.
        if (viewHolder instanceof Genre.ViewHolder) {
            return ((Genre.ViewHolder) viewHolder).optionsBtnView;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails fast with a RuntimeException when the host does not implement SongActionListener,
        // before any presenter exists.
        if (!(getHostActivity() instanceof SongActionListener)) {
            throw new RuntimeException(getHostActivity().toString() + " must implement PlayerController");
        }

        // A fresh presenter is built on each onCreateView, so a view recreated after onDestroyView
        // gets a new one bound to this fragment.
        presenter = new GenresPresenterImpl(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onListAction(int action, ArrayList items) {
        // The int action is widened to the long playlist id that addSongsToPlaylist expects, and
        // the raw items list is passed on as the songs.
        presenter.addSongsToPlaylist(action, items);
    }

    @Override
    protected void onMenuAction(int action, ArrayList items, Set selected) {
        // Each recognised action is forwarded first and logged after; an unmatched id does
        // nothing, and the selected set is not read here.
        switch (action) {
            case R.id.action_play:
                presenter.playGenres(items);
                logSelection("play_genre");
                break;
            case R.id.action_play_next:
                presenter.playGenresNext(items);
                logSelection("play_genre_next");
                break;
            case R.id.action_add_to_playlist:
                presenter.addGenresToPlaylist(items);
                logSelection("add_genre_to_playlist");
                break;
            case R.id.action_add_to_queue:
                presenter.addGenresToQueue(items);
                logSelection("add_genre_to_queue");
                break;
            case R.id.action_share:
                presenter.shareGenres(items);
                logSelection("share_genre");
                break;
        }
    }

    @Override
    protected void onAddToPlaylists(ArrayList playlists, ArrayList songs) {
        presenter.addSongsToPlaylists(playlists, songs);
    }

    @Override
    protected void onItemClick(MediaItem item, BaseSelect.SelectState state) {
        // The cast assumes every row in this list is a Genre; its id and name go to
        // EqualizerLauncher with the host activity.
        Genre genre = (Genre) item;
        EqualizerLauncher.openGenre(getHostActivity(),
                genre.id, genre.name);
    }

    @Override
    public void onDestroyView() {
        // execute detaches the repository and drops the view, so query results that arrive later
        // are ignored by the presenter's null checks.
        presenter.execute();
        super.onDestroyView();
    }
}
