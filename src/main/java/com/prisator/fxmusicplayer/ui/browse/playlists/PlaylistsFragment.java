/*
 * Shows the media store playlists in the shared browse list and routes the user's menu actions to
 * a PlaylistsPresenter, logging each action to analytics. onCreateView checks the host activity
 * and creates the presenter, which loadData and every action need. While the fragment is resumed,
 * a local broadcast receiver reloads the list whenever a playlist-changed intent arrives. The
 * receiver is registered in onResume and unregistered in onPause, and every resume after the first
 * also reloads. Tapping a row opens it through EqualizerLauncher, and rename and delete results
 * return through onPlaylistRenamed and onPlaylistsDeleted.
 */
package com.prisator.fxmusicplayer.ui.browse.playlists;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.ui.browse.BaseBrowseFragment;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

/**
 * Fragment to display a list of playlists.
 */
public final class PlaylistsFragment extends BaseBrowseFragment implements PlaylistsContract.PlaylistsView {

    private PlaylistsContract.PlaylistsPresenter presenter;
    /**
     * Reloads the whole list on any matching broadcast; it only receives between onResume and
     * onPause.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    /**
     * False until the first onResume completes; it keeps that first resume from triggering a
     * reload.
     */
    private boolean shown;

    public static PlaylistsFragment newInstance() {
        return new PlaylistsFragment();
    }

    /**
     * Sends a select-content event with content type "playlist" and the action name as item id.
     */
    private void logSelection(String action) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "playlist");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, action);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    // Access methods for base class

    @Override
    protected int getErrorStringRes() {
        return R.string.error_loading_playlists;
    }

    @Override
    protected int getEmptyStringRes() {
        return R.string.empty_playlists;
    }

    @Override
    protected void loadData() {
        presenter.loadPlaylists();
    }

    @Override
    protected int getMenuRes() {
        return R.menu.options_playlist;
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
        // Only playlist rows expose an options button; any other holder type gets null.
        if (viewHolder instanceof Playlist.ViewHolder) {
            return ((Playlist.ViewHolder) viewHolder).optionsBtnView;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails fast when the host lacks SongActionListener, before the presenter is created.
        if (!(getHostActivity() instanceof SongActionListener)) {
            throw new RuntimeException(getHostActivity().toString() +
                                               " must implement PlayerController");
        }
        // Rebuilt on each onCreateView, so a recreated view gets a new presenter attached to this
        // fragment.
        presenter = new PlaylistsPresenterImpl(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onListAction(int action, ArrayList items) {
    }

    @Override
    protected void onMenuAction(int action, ArrayList items, Set selected) {
        switch (action) {
            case R.id.action_play:
                presenter.playPlaylists(items);
                logSelection("play_playlist");
                break;
            case R.id.action_play_next:
                presenter.playPlaylistsNext(items);
                logSelection("play_playlist_next");
                break;
            case R.id.action_add_to_queue:
                presenter.addPlaylistsToQueue(items);
                logSelection("add_playlist_to_queue");
                break;
            case R.id.action_delete:
                // With one item the prompt names it, e.g. a playlist called Rock gives the
                // single-playlist string with Rock; three items give the multiple string with 3.
                // items.get(0) is only read when the size is exactly 1.
                String prompt = items.size() == 1 ?
                        getString(R.string.delete_single_playlist_confirmation,
                                  ((Playlist) items.get(0)).name) :
                        getString(R.string.delete_multiple_playlists_confirmation, items.size());
                // The button labels are resolved here and passed on unchanged, together with the
                // selection and the adapter field from the base class.
                presenter.deletePlaylists(items, selected, adapter, prompt, getString(R.string.action_delete), getString(android.R.string.cancel));
                logSelection("delete_playlist");
                break;
            case R.id.action_rename:
                // Passes the selected positions and the adapter as well as the items.
                presenter.renamePlaylist(selected, adapter, items);
                logSelection("rename_playlist");
                break;
            case R.id.action_share:
                presenter.sharePlaylists(items);
                logSelection("share_playlist");
                break;
        }
    }

    @Override
    protected void onAddToPlaylists(ArrayList items, ArrayList playlists) {
    }

    @Override
    protected void onItemClick(MediaItem item, BaseSelect.SelectState state) {
        // Smart playlist rows built by the presenter carry negative ids, and the id is passed to
        // EqualizerLauncher as it is.
        Playlist playlist = (Playlist) item;
        EqualizerLauncher.openPlaylist(getHostActivity(),
                                playlist.id, playlist.name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Smart playlists are made and edited on other screens, while no broadcast reaches this list.
        if (shown) {
            reload();
        }
        // Set after the check, so the first resume skips the reload and every later resume
        // performs one.
        shown = true;

        // Registration here and removal in onPause keep the receiver balanced over each resume and
        // pause cycle.
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getHostActivity());
        broadcaster.registerReceiver(changeReceiver,
                new IntentFilter("com.prisator.fxmusicplayer.NOTIFY_PLAYLIST_CHANGED"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getHostActivity());
        broadcaster.unregisterReceiver(changeReceiver);
    }

    @Override
    public void onPlaylistsDeleted(a_2<Playlist> adapter, Set<Integer> selections) {
        // Clears the given selected positions once the repository reports the delete.
        clearSelections(selections);
    }

    @Override
    public void onPlaylistRenamed(a_2<Playlist> adapter, int position) {
        Toast.makeText(getHostActivity(), R.string.msg_playlist_renamed, Toast.LENGTH_LONG).show();
        // Shows a long toast, then calls d with the position on the fragment's own adapter field
        // rather than on the adapter argument.
        this.adapter.d(position);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached first, so no query or background result reaches this view
        // while it is torn down.
        presenter.execute();
        super.onDestroyView();
    }
}
