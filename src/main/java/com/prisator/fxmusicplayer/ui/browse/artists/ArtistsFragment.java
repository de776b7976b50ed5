/*
 * Shows artists in a one-column list built by BaseBrowseFragment and routes user actions to an
 * ArtistsPresenter. The presenter is created when the view is created, once the host activity is
 * confirmed to be a SongActionListener, and it is detached in onDestroyView before the base
 * teardown. loadData triggers the artist query, and the base class's View2 methods receive the
 * rows. Deletions and count changes reported back are forwarded to removeItems and
 * updateItemCounts. Every menu action is logged as a select_content analytics event, and unlike
 * the album list this one has no search action.
 */
package com.prisator.fxmusicplayer.ui.browse.artists;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.ui.browse.BaseBrowseFragment;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public final class ArtistsFragment extends BaseBrowseFragment implements ArtistsContract.View2 {
    /**
     * Set in the view-creating override and detached in onDestroyView; it is null before the first
     * view creation.
     */
    private ArtistsContract.Presenter presenter;

    public static ArtistsFragment newInstance() {
        return new ArtistsFragment();
    }

    /**
     * Sends a select_content event with content_type artist and the given action string as
     * item_id.
     */
    private void logSelection(String action) {
        Bundle b = new Bundle();
        b.putString("content_type", "artist");
        b.putString("item_id", action);
        analytics.logEvent("select_content", b);
    }

    /**
     * Returns the options button only for artist rows; any other holder type yields null.
     */
    @Override protected final View getOptionsButton(RecyclerView.ViewHolder holder) {
        if (holder instanceof Artist.ViewHolder) {
            return ((Artist.ViewHolder) holder).optionsBtnView;
        } else {
            return null;
        }
    }

    @Override protected final int getErrorMessageRes() {
        return R.string.error_loading_artists;
    }

    @Override protected final int getEmptyMessageRes() {
        return R.string.empty_artists;
    }

    @Override protected final int getMenuRes() {
        return R.menu.options_artist;
    }

    @Override protected final int getSpanCount() {
        return 1;
    }

    @Override protected final void loadData() {
        presenter.loadArtists();
    }

    @Override public final int getGridWidthRes() {
        return R.dimen.regular_grid_width;
    }

    /**
     * Uses the small grid spacing, while the album list uses the regular one.
     */
    @Override public final int getGridSpacingRes() {
        return R.dimen.grid_spacing_small;
    }

    /**
     * Exposes super.h() under the name the presenter uses when it builds queries and opens
     * artists.
     */
    @Override public final Activity getHostActivity() {
        return super.h();
    }

    /**
     * A new presenter is built on every view creation. If the host activity is not a
     * SongActionListener, this throws a RuntimeException before the base inflation runs.
     */
    @Override public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (h() instanceof SongActionListener){
            presenter = new ArtistsPresenter(this);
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
     * Detaches the presenter first, so artist rows or errors that arrive afterwards are dropped by
     * its isActive checks.
     */
    @Override public final void onDestroyView() {
        presenter.execute();
        super.onDestroyView();
    }

    /**
     * The cast assumes every item in this list is an Artist; mediaType is not used.
     */
    @Override protected final void onItemClicked(MediaItem mediaItem, BaseSelect.SelectState mediaType) {
        Artist artist = (Artist) mediaItem;
        presenter.openArtist(artist);
    }

    /**
     * The int playlist id widens to the presenter's long parameter.
     */
    @Override protected final void addSongsToPlaylist(int playlistId, ArrayList selection) {
        presenter.addSongsToPlaylist(playlistId, selection);
    }

    /**
     * Each branch double-casts the raw selection to ArrayList<Artist>, calls the presenter, then
     * logs. Ids with no case, such as a search id, are ignored.
     */
    @Override protected final void onSelectionAction(int resId, ArrayList selection, Set selectionSet) {
        switch (resId) {
            case R.id.action_add_to_playlist:
                //noinspection unchecked
                presenter.addToPlaylist((ArrayList<Artist>) (ArrayList) selection);
                logSelection("add_album_to_playlist");
                break;
            case R.id.action_delete:
                // With exactly one artist the message includes the name of selection.get(0). Any
                // other size, including 0, is formatted into the plural text with the count.
                String deleteMessage = selection.size() == 1 ?
                        a(R.string.delete_single_artist_confirmation, ((Artist) selection.get(0)).name)
                        : a(R.string.delete_multiple_artists_confirmation, selection.size());

                presenter.deleteArtists((ArrayList<Artist>) (ArrayList) selection, selectionSet, itemAdapter,
                        deleteMessage, a(R.string.action_delete), a(android.R.string.cancel));
                logSelection("delete_album");
                break;
            case R.id.action_play:
                //noinspection unchecked
                presenter.playArtists((ArrayList<Artist>) (ArrayList) selection);
                logSelection("play_artist");
                break;
            case R.id.action_play_next:
                //noinspection unchecked
                presenter.playNext((ArrayList<Artist>) (ArrayList) selection);
                logSelection("play_album_next");
                break;
            case R.id.action_add_to_queue:
                //noinspection unchecked
                presenter.addToQueue((ArrayList<Artist>) (ArrayList) selection);
                logSelection("add_album_to_queue");
                break;
            case R.id.action_share:
                //noinspection unchecked
                presenter.shareArtists((ArrayList<Artist>) (ArrayList) selection);
                logSelection("share_artist");
                break;
        }
    }

    @Override protected final void addSongsToPlaylists(ArrayList playlists, ArrayList selection) {
        presenter.addSongsToPlaylists(playlists, selection);
    }

    /**
     * Only the hash set is used and is handed to removeItems; the adapter argument is ignored.
     */
    @Override public final void onItemsDeleted(a_2<Artist> artistItemAdapter, Set<Integer> selectionSet) {
        removeItems(selectionSet);
    }

    @Override public final void onItemCountsChanged(int numItems, int numSelectedItems) {
        updateItemCounts(numItems, numSelectedItems);
    }
}
