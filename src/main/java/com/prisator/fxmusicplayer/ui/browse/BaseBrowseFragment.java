/*
 * Base fragment for the browse tabs: it binds a fast-scroll RecyclerView to an alphabet-index
 * adapter, picks a list or a grid from getSpanCount, and starts loading through loadSongs. Load
 * callbacks such as showLoading, addItem, showEmpty and showError set three flags, and applyState
 * turns them into which of the spinner, empty message, error message and list is visible. A row
 * click reaches onPlaySong with the last query's select state. The more-options button opens a
 * bottom sheet whose choice reaches onMenuAction as one-item collections.
 */
package com.prisator.fxmusicplayer.ui.browse;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.mikepenz.a.b.a.a_2;
import com.mikepenz.a.b_2;
import com.mikepenz.a.c_2;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistChooser;
import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.RatioUtils;
import com.prisator.fxmusicplayer.views.GridSpacingDecoration;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import org.polaric.colorful.Colorful;

import io.realm.bc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Base of the list tabs: a fast-scroll list (grid when the subclass asks for columns) with loading,
 * empty and error states, an options sheet per row and the playlist picker.
 * <p>
 * The subclasses override each hook under their own name (loadSongs / loadData, getMenuId /
 * getMenuRes, ...), so every name is here and each hands on to the next; the override wins.
 * Its listeners are the nested classes at the end.
 */
public class BaseBrowseFragment extends LoadingFragment
        implements PlaylistChooser.ChooserCallback {
    protected FastScrollRecyclerView mRecyclerView;
    protected TextView mEmptyTextView;
    protected TextView mErrorTextView;
    LinearLayout mEmptyContainerView;
    LinearLayout mErrorContainerView;
    SpinKitView mSpinKitView;

    // One adapter under the three names the subclasses use.
    protected a_2<Song> mAdapter;
    protected a_2 itemAdapter;
    protected a_2 adapter;
    // The analytics and the realm of LoadingFragment under the subclasses' names.
    protected FirebaseAnalytics analytics;
    protected FirebaseAnalytics mFirebaseAnalytics;
    protected bc mPreferences;

    /**
     * Set when the view is created; every click returns TRUE, so the pre-click always reports the
     * click as handled.
     */
    ItemClickListener itemClickListener;
    /**
     * Last state from onQueryStarted, setSelect or setQuery; passed with each row click, and null
     * until one of them is called.
     */
    private BaseSelect.SelectState selectState;
    /**
     * Views bound in the inflating a(...) are released through it in e().
     */
    private Unbinder unbinder;
    private boolean loading, empty, error;

    interface ItemClickListener {
        Boolean onClick(MediaItem item);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // References are copied once, after super.a; these names keep what LoadingFragment held at
        // that moment.
        analytics = mFirebaseAnalytics = firebaseAnalytics;
        mPreferences = realm;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        // The bound views are null before this, which is why applyState checks mRecyclerView
        // first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        AlphabetIndexAdapter<MediaItem> items = new AlphabetIndexAdapter<>();
        // One adapter object is stored under all three names, so adding, clearing and removing
        // through any of them acts on the same rows.
        mAdapter = (a_2) items;
        itemAdapter = adapter = items;
        itemClickListener = item -> {
            onPlaySong(item, selectState);
            return Boolean.TRUE;
        };
        items.withOnPreClickListener(new ItemPreClickListener(this));
        items.a(new MoreOptionsClickListener(this));

        // Grid path: it starts with getSpanCount columns, and SpanCountSetter replaces that count
        // after the first layout.
        if (getSpanCount() > 0) {
            // The real span count needs the list's width, known after the first layout.
            GridLayoutManager layoutManager = new GridLayoutManager(h(), getSpanCount());
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountSetter(this, layoutManager));
            mRecyclerView.addItemDecoration(new GridSpacingDecoration(h(), getGridSpacingId()));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(h()));
        }
        mRecyclerView.setAdapter(items);
        mSpinKitView.setColor(android.support.v4.c.a_2.c(h(), Colorful.a().a.q));
        // Loading starts only after the adapter is attached, so items that arrive through addItem
        // have somewhere to go.
        loadSongs();
    }

    @Override
    public void e() {
        // Views are unbound before the superclass tears down.
        unbinder.unbind();
        super.e();
    }

    // --- hooks, each under every subclass's name ---

    protected void loadSongs() {
        loadData();
    }

    protected void loadData() {
    }

    /**
     * Each default calls the next name, ending at a default of 0, so a subclass may override any
     * one link and be reached through every earlier name.
     */
    protected int getErrorStringId() {
        return getErrorMessageRes();
    }

    protected int getErrorMessageRes() {
        return getErrorStringRes();
    }

    protected int getErrorStringRes() {
        return 0;
    }

    protected int getEmptyStringId() {
        return getEmptyMessageRes();
    }

    protected int getEmptyMessageRes() {
        return getEmptyStringRes();
    }

    protected int getEmptyStringRes() {
        return 0;
    }

    protected int getMenuId() {
        return getMenuRes();
    }

    protected int getMenuRes() {
        return 0;
    }

    protected int getSecondaryMenuRes() {
        return 0;
    }

    /** 0: a list; more: a grid. */
    protected int getSpanCount() {
        return 0;
    }

    public int getGridSpacingId() {
        return getGridSpacingRes();
    }

    public int getGridSpacingRes() {
        return 0;
    }

    /**
     * Read by SpanCountSetter; it passes through getGridWidthId to getGridWidthRes, which defaults
     * to 0.
     */
    int getGridItemWidthResId() {
        return getGridWidthId();
    }

    public int getGridWidthId() {
        return getGridWidthRes();
    }

    public int getGridWidthRes() {
        return 0;
    }

    /**
     * The chain ends at a default of null.
     */
    View getMoreOptionsView(RecyclerView.ViewHolder holder) {
        return getOptionsView(holder);
    }

    protected View getOptionsView(RecyclerView.ViewHolder holder) {
        return getOptionsButton(holder);
    }

    protected View getOptionsButton(RecyclerView.ViewHolder holder) {
        return null;
    }

    /**
     * Passes through onItemClicked to onItemClick, which does nothing by default.
     */
    protected void onPlaySong(MediaItem item, BaseSelect.SelectState state) {
        onItemClicked(item, state);
    }

    protected void onItemClicked(MediaItem item, BaseSelect.SelectState state) {
        onItemClick(item, state);
    }

    protected void onItemClick(MediaItem item, BaseSelect.SelectState state) {
    }

    protected void onMenuAction(int id, ArrayList items, Set positions) {
        onSelectionAction(id, items, positions);
    }

    protected void onSelectionAction(int id, ArrayList items, Set positions) {
    }

    /**
     * Choosing an existing playlist in the picker ends here, and through addSongsToPlaylist at
     * onListAction.
     */
    protected void onMenuClick(int playlistId, ArrayList songs) {
        addSongsToPlaylist(playlistId, songs);
    }

    protected void addSongsToPlaylist(int playlistId, ArrayList songs) {
        onListAction(playlistId, songs);
    }

    protected void onListAction(int playlistId, ArrayList songs) {
    }

    /**
     * Choosing "new playlist" ends here, and through addSongsToPlaylists at onAddToPlaylists.
     */
    protected void addToPlaylists(ArrayList playlists, ArrayList songs) {
        addSongsToPlaylists(playlists, songs);
    }

    protected void addSongsToPlaylists(ArrayList playlists, ArrayList songs) {
        onAddToPlaylists(playlists, songs);
    }

    protected void onAddToPlaylists(ArrayList playlists, ArrayList songs) {
    }

    public Activity getHostActivity() {
        return h();
    }

    // --- for its listeners ---

    static void showMoreOptions(BaseBrowseFragment fragment, MediaItem item, int position) {
        // The sheet uses the menu from getMenuId and is titled with the item's name; the chosen
        // entry goes to MoreOptionsMenuListener along with the row position.
        BottomSheet.Builder builder = new BottomSheet.Builder(fragment.h());
        builder.a(fragment.getMenuId());
        if (Colorful.a().d) builder.b();
        builder.c = item.getName();
        builder.i = new MoreOptionsMenuListener(fragment, position, item);
        builder.c().show();
    }

    void handleMenuAction(int id, ArrayList<MediaItem> items, Set<Integer> positions) {
        onMenuAction(id, items, positions);
    }

    void onRetryBtnClicked() {
        // Retry runs the same clear-and-load path as reload.
        reload();
    }

    // --- list states: show* and addItem set them, the other calls show the current one ---

    private void applyState() {
        // Calls made before the views are bound, or after they are gone, change only the flags.
        // With error and empty both set and not loading, the error shows, the empty message hides
        // and the list hides.
        if (mRecyclerView == null) return;
        mSpinKitView.setVisibility(loading ? View.VISIBLE : View.GONE);
        mEmptyContainerView.setVisibility(empty && !error && !loading ? View.VISIBLE : View.GONE);
        mErrorContainerView.setVisibility(error && !loading ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty || error ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        // Starting a load clears any earlier empty or error state, so only the spinner and list
        // remain.
        loading = true;
        empty = error = false;
        applyState();
    }

    public void hideLoading() {
        // Empty and error flags set during the load are kept, so their message shows once the
        // spinner goes.
        loading = false;
        applyState();
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showEmpty() {
        empty = true;
        // The text is looked up through the hook chain each time the state is shown.
        if (mEmptyTextView != null) mEmptyTextView.setText(getEmptyStringId());
        applyState();
    }

    public void showError() {
        error = true;
        if (mErrorTextView != null) mErrorTextView.setText(getErrorStringId());
        applyState();
    }

    public void hideEmpty() {
        applyState();
    }

    public void hideError() {
        applyState();
    }

    public void hideMessages() {
        applyState();
    }

    public void updateViews() {
        applyState();
    }

    public void clearContent() {
        applyState();
    }

    public void addItem(MediaItem item) {
        // The first row that arrives clears empty and error, so the list becomes visible.
        empty = error = false;
        adapter.b(item);
        applyState();
    }

    public void onItemLoaded(MediaItem item) {
        addItem(item);
    }

    /**
     * The item must be a MediaItem; anything else fails the cast.
     */
    public void onItemLoaded(Object item) {
        onItemLoaded((MediaItem) item);
    }

    public void onQueryStarted(BaseSelect.SelectState state) {
        selectState = state;
    }

    public void setSelect(BaseSelect.SelectState state) {
        selectState = state;
    }

    public void setQuery(BaseSelect.SelectState state) {
        selectState = state;
    }

    // --- for the subclasses and the action presenters ---

    protected void reload() {
        // The adapter is cleared first, so loading again does not append duplicate rows.
        adapter.clear();
        loadSongs();
    }

    /** Removes the rows at these positions, the highest first so the others keep theirs. */
    protected void removeItems(Set<Integer> positions) {
        // A copy is sorted in descending order, so the caller's set is not changed. For positions
        // {1, 3}, row 3 goes first, then row 1; removing 1 first would have moved the old row 3 to
        // 2.
        for (int position : new TreeSet<>(positions).descendingSet()) {
            adapter.d_(position);
        }
        // The last row gone: the tab says it has nothing, as after a load.
        if (adapter.getItemCount() == 0) showEmpty();
    }

    protected void clearSelections(Set<Integer> positions) {
        removeItems(positions);
    }

    /** Reports a finished delete (MediaDeleter's total and deleted counts). */
    protected void moveItem(int total, int deleted) {
        // The plural form follows the deleted count, for example one song against three songs.
        Toast.makeText(h(), getResources().getQuantityString(R.plurals.msg_songs_deleted, deleted, deleted),
                Toast.LENGTH_LONG).show();
    }

    protected void updateItemCounts(int total, int deleted) {
        moveItem(total, deleted);
    }

    protected void showMessage(int messageRes) {
        Toast.makeText(h(), messageRes, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(int messageRes) {
        showMessage(messageRes);
    }

    public void onDeleteError(int count) {
        Toast.makeText(h(), getResources().getQuantityString(R.plurals.msg_playlists_deleted, count, count),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSongsAdded(int count) {
        // The plural form follows the count of songs added.
        Toast.makeText(h(), getResources().getQuantityString(R.plurals.msg_songs_to_playlist, count, count),
                Toast.LENGTH_LONG).show();
    }

    /** The playlist picker: "new playlist" (id -1) or one of the playlists. */
    @Override
    public void showPlaylists(final ArrayList<Playlist> playlists, final ArrayList<Song> songs) {
        Menu menu = new MenuBuilder(h());
        // Id -1 stands for a new playlist; each playlist's id is cast to int to serve as its menu
        // item id.
        menu.add(0, -1, 0, getString(R.string.title_new_playlist));
        for (Playlist playlist : playlists) {
            menu.add(0, (int) playlist.id, 0, playlist.name);
        }
        BottomSheet.Builder builder = new BottomSheet.Builder(h());
        builder.a();
        if (Colorful.a().d) builder.b();
        // "New playlist" passes the whole playlist list on with the songs; any other entry passes
        // only the chosen id.
        builder.i = item -> {
            if (item.getItemId() == -1) {
                addToPlaylists(playlists, songs);
            } else {
                onMenuClick(item.getItemId(), songs);
            }
        };
        builder.a(menu);
        builder.c().show();
    }

    public SongActionListener getQueueManager() {
        return (SongActionListener) h();
    }

    public SongActionListener getSongActionListener() {
        return getQueueManager();
    }

    /**
     * Holds the fragment and its grid manager, so the layout listener can size the grid once the
     * list has been measured.
     */
    static final class SpanCountSetter implements ViewTreeObserver.OnGlobalLayoutListener {
        final BaseBrowseFragment fragment;

        final GridLayoutManager layoutManager;

        SpanCountSetter(BaseBrowseFragment fragment, GridLayoutManager gridLayoutManager) {
            this.fragment = fragment;
            layoutManager = gridLayoutManager;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself before setting the span, so the span count is computed only
            // once, on the first layout where J() holds.
            if (fragment.J()) {
                fragment.mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The span count comes from the measured list width and the grid item width dimension. The
                // width is only known after layout.
                layoutManager.a(RatioUtils.calculateInSampleSize(
                        fragment.mRecyclerView.getMeasuredWidth(),
                        fragment.i().getDimensionPixelSize(fragment.getGridItemWidthResId())));
                layoutManager.j();
            }
        }
    }

    static final class ItemPreClickListener implements b_2.c_2<MediaItem> {
        final BaseBrowseFragment fragment;

        ItemPreClickListener(BaseBrowseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onClick(View v, c_2<MediaItem> adapter,
                MediaItem mediaItem, int position) {
            // The listener set when the view is created always returns TRUE.
            Boolean handled = fragment.itemClickListener.onClick(mediaItem);
            // A null result from the item click listener counts as not handled, so false is returned.
            return handled != null ? handled.booleanValue() : false;
        }
    }

    static final class MoreOptionsClickListener extends com.mikepenz.a.e.a_2<MediaItem> {
        final BaseBrowseFragment fragment;

        MoreOptionsClickListener(BaseBrowseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final View a(RecyclerView.ViewHolder viewHolder) {
            // The fragment decides which view inside the holder receives the more-options click.
            return fragment.getMoreOptionsView(viewHolder);
        }

        @Override
        public final void onClick(View v, int position, b_2<MediaItem> adapter,
                MediaItem mediaItem) {
            Object[] objArr = new Object[2];
            objArr[0] = "On more options clicked for item: ";
            objArr[1] = mediaItem.getName();
            // The item and its adapter position go to the fragment's more-options handling, which opens
            // the menu for this single item.
            showMoreOptions(fragment, mediaItem, position);
        }
    }

    static final class MoreOptionsMenuListener implements com.kennyc.bottomsheet.b_2 {
        final BaseBrowseFragment fragment;

        /**
         * The row position captured when the sheet opened.
         */
        final int positionInAdapter;

        final MediaItem mediaItem;

        MoreOptionsMenuListener(BaseBrowseFragment fragment, int position, MediaItem mediaItem) {
            this.fragment = fragment;
            positionInAdapter = position;
            this.mediaItem = mediaItem;
        }

        @Override
        public final void a(MenuItem menuItem) {
            // The single item and its position are wrapped in a one-element list and set. This lets menu
            // actions share the handleMenuAction path, which takes collections of items.
            ArrayList<MediaItem> mediaItemArrayList = new ArrayList<>();
            mediaItemArrayList.add(mediaItem);
            Set<Integer> integerSet = new HashSet<>();
            integerSet.add(positionInAdapter);
            fragment.handleMenuAction(menuItem.getItemId(), mediaItemArrayList, integerSet);
        }
    }
}
