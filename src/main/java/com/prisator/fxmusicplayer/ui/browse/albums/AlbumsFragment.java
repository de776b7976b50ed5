/*
 * Shows albums in a one-column list built by BaseBrowseFragment, supplying album-specific
 * resources and routing user actions to an AlbumsPresenter. The presenter is created when the view
 * is created, after a check that the host activity implements SongActionListener, and it is
 * detached in onDestroyView before the base class tears down. loadData asks the presenter to query
 * albums, and results come back through the View2 methods the base class provides. Deletions and
 * count changes are forwarded to the base's removeItems and updateItemCounts. Each menu action on
 * a selection is also logged as a select_content analytics event.
 */
package com.prisator.fxmusicplayer.ui.browse.albums;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.ui.browse.BaseBrowseFragment;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public class AlbumsFragment extends BaseBrowseFragment implements AlbumsContract.View2 {
    /**
     * Protected so ArtistAlbumsFragment can reuse it with a different load call; it stays null
     * until the view-creating override below runs.
     */
    protected AlbumsContract.Presenter presenter;

    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }

    /**
     * Builds a Bundle with content_type album and item_id set to the action name, and sends it as
     * a select_content event through the base class's analytics field.
     */
    private void logSelection(String action) {
        Bundle b = new Bundle();
        b.putString("content_type", "album");
        b.putString("item_id", action);
        analytics.logEvent("select_content", b);
    }

    @Override protected final int getSpanCount() {
        return 1;
    }

    @Override protected final int getErrorMessageRes() {
        return R.string.error_loading_albums;
    }

    @Override protected final int getEmptyMessageRes() {
        return R.string.empty_albums;
    }

    @Override protected final int getMenuRes() {
        return R.menu.options_album;
    }

    @Override protected void loadData() {
        presenter.loadAlbums();
    }

    /**
     * Returns the options button only for album rows; any other holder type yields null.
     */
    @Override protected final View getOptionsButton(RecyclerView.ViewHolder holder) {
        if (holder instanceof Album.ViewHolder) {
            return ((Album.ViewHolder) holder).optionsBtnView;
        } else {
            return null;
        }
    }

    @Override public final int getGridSpacingRes() {
        return R.dimen.grid_spacing_regular;
    }

    @Override public final int getGridWidthRes() {
        return R.dimen.regular_grid_width;
    }

    /**
     * Exposes super.h() under the name the presenter uses when it builds queries and opens albums.
     */
    @Override public final Activity getHostActivity() {
        return super.h();
    }

    /**
     * A new presenter is built on every view creation, so a recreated view gets one attached to
     * this fragment. If the host activity is not a SongActionListener, this throws a
     * RuntimeException before any inflation happens.
     */
    @Override public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (h() instanceof SongActionListener){
            presenter = new AlbumsPresenter(this);
        } else {
            throw new RuntimeException(h().toString()
                    + " must implement PlayerController");
        }

        return super.a(inflater, container, savedInstanceState);
    }

    @Override public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    /**
     * Detaches the presenter first, which clears its view, so album rows or errors that arrive
     * later are dropped by its isActive checks.
     */
    @Override public final void onDestroyView() {
        presenter.execute();
        super.onDestroyView();
    }

    /**
     * The cast assumes every item in this list is an Album; mediaType is not used.
     */
    @Override protected final void onItemClicked(MediaItem mediaItem, BaseSelect.SelectState mediaType) {
        Album album = (Album) mediaItem;
        presenter.openAlbum(album);
    }

    /**
     * The raw lists are double-cast to ArrayList<Album> without checking their elements, and each
     * branch logs its action name after calling the presenter. Ids with no case are ignored.
     */
    @Override protected final void onSelectionAction(int resId, ArrayList selection, Set selectionSet) {
        switch (resId) {
            case R.id.action_add_to_playlist:
                //noinspection unchecked
                presenter.addToPlaylist((ArrayList<Album>) (ArrayList) selection);
                logSelection("add_album_to_playlist");
                break;
            case R.id.action_delete:
                // With exactly one album the message includes the name of selection.get(0). Any
                // other size, for example 3 or an empty selection giving 0, is formatted into the
                // plural text.
                String deleteMessage = selection.size() == 1 ?
                        a(R.string.delete_single_album_confirmation, ((Album) selection.get(0)).name)
                        : a(R.string.delete_multiple_albums_confirmation, selection.size());

                presenter.deleteAlbums((ArrayList<Album>) (ArrayList) selection, selectionSet, itemAdapter,
                        deleteMessage, a(R.string.action_delete), a(android.R.string.cancel));
                logSelection("delete_album");
                break;
            case R.id.action_play:
                //noinspection unchecked
                presenter.playAlbums((ArrayList<Album>) (ArrayList) selection);
                logSelection("play_album");
                break;
            case R.id.action_play_next:
                //noinspection unchecked
                presenter.playNext((ArrayList<Album>) (ArrayList) selection);
                logSelection("play_album_next");
                break;
            case R.id.action_add_to_queue:
                //noinspection unchecked
                presenter.addToQueue((ArrayList<Album>) (ArrayList) selection);
                logSelection("add_album_to_queue");
                break;
            case R.id.action_share:
                //noinspection unchecked
                presenter.shareAlbums((ArrayList<Album>) (ArrayList) selection);
                logSelection("share_album");
                break;
            case R.id.action_search:
                //noinspection unchecked
                presenter.searchAlbums((ArrayList<Album>) (ArrayList) selection);
                logSelection("search_album");
                break;
        }
    }

    /**
     * The int playlist id widens to the presenter's long parameter, and the untyped list is passed
     * through unchecked.
     */
    @Override protected final void addSongsToPlaylist(int playlistId, ArrayList selection) {
        presenter.addSongsToPlaylist(playlistId, selection);
    }

    @Override protected final void addSongsToPlaylists(ArrayList playlists, ArrayList selection) {
        presenter.addSongsToPlaylists(playlists, selection);
    }

    /**
     * Only the hash set is used and is handed to removeItems; the adapter argument is ignored.
     */
    @Override public final void onItemsDeleted(a_2<Album> albumItemAdapter, Set<Integer> selectionSet) {
        removeItems(selectionSet);
    }

    @Override public final void onItemCountsChanged(int numItems, int numSelectedItems) {
        updateItemCounts(numItems, numSelectedItems);
    }
}
