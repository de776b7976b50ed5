package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.smartplaylist.OptionItem;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.GenericUtils;

import java.util.ArrayList;

/**
 * CreateEditSmartPlaylistFragment.java is responsible for handling the updating of the contents
 * of a smart playlist.
 *
 * Methods:
 * <ul>
 * <li>{@link CreateEditSmartPlaylistFragment#newInstance(int) newInstance} -- Factory method to create a new instance of this fragment.</li>
 * </ul>
 * <br/><br/>
 * Instance variables:
 * <ul>
 * <li>{@link CreateEditSmartPlaylistFragment#mRecyclerView mRecyclerView} -- The view for holding a list of smart playlist conditions.</li>
 * <li>{@link CreateEditSmartPlaylistFragment#adapter adapter} -- The adapter for the RecyclerView.</li>
 * <li>{@link CreateEditSmartPlaylistFragment#playlist playlist} -- The smart playlist object.</li>
 * <li>{@link CreateEditSmartPlaylistFragment#sortDirectionOptions sortDirectionOptions} -- Sort direction options (Either ASC or DESC)</li>
 * <li>{@link CreateEditSmartPlaylistFragment#presenter presenter} -- The MVP presenter for this view.</li>
 * </ul>
 */
public class CreateEditSmartPlaylistFragment extends LoadingFragment implements CreateEditContract.View2 {
    /**
     * Arguments
     */
    public static final String ARG_SMART_PLAYLIST_ID = "ARG_SMART_PLAYLIST_ID";
    /**
     * The view for holding a list of smart playlist conditions.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * The adapter for the RecyclerView.
     */
    private SmartPlaylistAdapter adapter;
    /**
     * The smart playlist object.
     */
    SmartPlaylist playlist;
    /**
     * Sort direction options (Either ASC or DESC)
     */
    private ArrayList<OptionItem> sortDirectionOptions;
    /**
     * The sort columns (media library columns) for the dialog's sort column spinner.
     */
    ArrayList<OptionItem> sortDirectionValues;
    ArrayList<OptionItem> matchTypeOptions;
    Unbinder binder;
    /**
     * The MVP presenter for this view.
     */
    private CreateEditContract.Presenter presenter;

    /**
     * Sets up a new instance of this fragment with arguments.
     */
    public static CreateEditSmartPlaylistFragment newInstance(int smartPlaylistId) {
        CreateEditSmartPlaylistFragment playlistFragment = new CreateEditSmartPlaylistFragment();
        Bundle args = new Bundle();
        // Stored under ARG_SMART_PLAYLIST_ID, the same key read back when the view is created to
        // load the playlist.
        args.putInt(CreateEditSmartPlaylistFragment.ARG_SMART_PLAYLIST_ID, smartPlaylistId);
        playlistFragment.e(args);
        return playlistFragment;
    }

    @Override
    public final void showLoading() {
        showLoading(R.string.loading_smart_playlist);
    }

    @Override
    public final void hideLoading() {
        hideLoading3();
    }

    @Override
    public final void onSaveSuccess() {
        Toast.makeText(h(), R.string.smart_playlist_save_success, Toast.LENGTH_LONG).show();
        h().finish();
    }

    @Override
    public final void onSaveError() {
        Toast.makeText(h(), R.string.smart_playlist_save_error, Toast.LENGTH_LONG).show();
    }

    /**
     * When the fragment's view is created, do the following:
     * <ol>
     * <li>Inflate the view from the XML layout.</li>
     * <li>Create the bindings with ButterKnife for the views.</li>
     * <li>Return the inflated view.</li>
     * </ol>
     *
     * @param inflater           - The LayoutInflater instance used to inflate the XML layout.
     * @param container          - The ViewGroup container for this fragment's views.
     * @param savedInstanceState - A Bundle containing any instance state.
     *
     * @return the inflated view.
     */
    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_create_edit_smart_playlist, container, false);
        binder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * When the fragment is created, do the following:
     * <ol>
     * <li>Call the parent method.</li>
     * <li>Create the presenter and the spinner options.</li>
     * </ol>
     *
     * @param savedInstanceState - A bundle containing any instance data.
     */
    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        m();

        // Created here, before the view exists, because the view-created step calls loadPlaylist
        // on it.
        presenter = new CreateEditPresenter(this);

        matchTypeOptions = new ArrayList<>();
        sortDirectionValues = new ArrayList<>();
        sortDirectionOptions = new ArrayList<>();

        // List order and stored value differ: "all" is 1, "any" 0, "none" 2. The save handler maps
        // spinner position to OptionItem.value, so entries may be reordered but the numbers must
        // stay. New playlists default to 1, the first entry.
        matchTypeOptions.add(new OptionItem(a(R.string.match_type_all), 1));
        matchTypeOptions.add(new OptionItem(a(R.string.match_type_any), 0));
        matchTypeOptions.add(new OptionItem(a(R.string.match_type_none), 2));

        // Values keep a leading space to match the " ASC" default that new playlists receive. The
        // save handler casts these values to String.
        sortDirectionOptions.add(new OptionItem(a(R.string.order_direction_ascending), " ASC"));
        sortDirectionOptions.add(new OptionItem(a(R.string.order_direction_descending), " DESC"));

        // Title first: the default of new playlists.
        String[] labels = i().getStringArray(R.array.smart_playlist_sort_columns);
        String[] columns = {"title", "artist", "album", "year", "track", "duration", "date_added"};
        for (int k = 0; k < columns.length; k++) {
            sortDirectionValues.add(new OptionItem(labels[k], columns[k]));
        }
    }

    /**
     * Handles menu inflation.
     *
     * @param menu     - The menu to inflate.
     * @param inflater - The MenuInflater instance used to inflate the menu.
     */
    @Override
    public final void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.smart_playlist, menu);
        super.a(menu, inflater);
    }

    /**
     * When the view is created, do the following:
     * <ol>
     * <li>Call the parent method.</li>
     * <li>Create instances of the adapter and layout manager and assign them to the RecyclerView objects.</li>
     * <li>Call the presenter to load the playlist, passing the smart playlist ID.</li>
     * </ol>
     *
     * @param view               - The view that was created.
     * @param savedInstanceState - A bundle containing any instance data.
     */
    @Override
    public final void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(h()));
        // The adapter is attached before loading starts, so showPlaylist always finds an adapter
        // to fill.
        adapter = new SmartPlaylistAdapter();
        mRecyclerView.setAdapter(adapter);
        presenter.loadPlaylist(p.getInt(CreateEditSmartPlaylistFragment.ARG_SMART_PLAYLIST_ID));
    }

    @Override
    public final void showPlaylist(SmartPlaylist playlist) {
        // Fragment and adapter share the same playlist object, so rule edits made through the
        // adapter are what onSaveClicked saves. The field stays null until this runs.
        this.playlist = playlist;
        adapter.playlist = playlist;
        adapter.d.b();
    }

    /**
     * Handles menu item selection for various menu items.
     *
     * @param item - The menu item that was selected.
     * @return the result of the parent implementation.
     */
    @Override
    public final boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_new_rule:
                // The new rule is appended, so the index passed next is the last one: with three
                // rules after the add, it is 2.
                adapter.playlist.getConditions().a(new SmartCondition());
                adapter.e(adapter.playlist.getConditions().size() - 1);
                break;
        }
        return super.a(item);
    }

    /**
     * When the view is destroyed, do the following:
     * <ol>
     * <li>Stop the presenter.</li>
     * <li>Call the parent method.</li>
     * <li>Release the view bindings.</li>
     * </ol>
     */
    @Override
    public final void e() {
        // The presenter drops its view reference first, so loads or saves that finish later skip
        // their callbacks instead of touching this fragment after its bindings are released.
        presenter.execute();
        super.e();
        binder.unbind();
    }

    @OnClick(R.id.save_fab)
    public void onSaveClicked() {
        // An unnamed playlist is never saved directly. The dialog only fills in name, limit, sort
        // column and order and match type, and a later tap on the save button, now with a name
        // set, reaches savePlaylist.
        if (CollectionUtils.isEmpty(playlist.getName())) {
            android.support.v7.app.d_2.a_2 alertBuilder = new android.support.v7.app.d_2.a_2(h());
            alertBuilder.a(R.string.title_smart_playlist_settings);
            /*
             * Dialog to set some settings
             */
            View settingsView = View.inflate(h(), R.layout.layout_smart_playlist_options, null);
            alertBuilder.a(settingsView);

            final EditText nameText = ButterKnife.findById(settingsView, R.id.name_et);
            final Spinner matchSpinner = ButterKnife.findById(settingsView, R.id.match_spn);
            final EditText limitText = ButterKnife.findById(settingsView, R.id.limit_value_et);
            final Spinner columnSpinner = ButterKnife.findById(settingsView, R.id.sort_column_spn);
            final Spinner sortOrderSpinner = ButterKnife.findById(settingsView, R.id.sort_order_spn);
            sortOrderSpinner.setAdapter(new ArrayAdapter<>(h(), android.R.layout.simple_list_item_1, sortDirectionOptions));
            matchSpinner.setAdapter(new ArrayAdapter<>(h(), android.R.layout.simple_list_item_1, matchTypeOptions));
            columnSpinner.setAdapter(new ArrayAdapter<>(h(), android.R.layout.simple_list_item_1, sortDirectionValues));

            alertBuilder.b(R.string.action_dismiss, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertBuilder.a(R.string.action_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // An empty name leaves the playlist untouched, so the next save tap opens the
                    // dialog again.
                    if (nameText.getText().toString().isEmpty()) {
                        Toast.makeText(h(), R.string.error_missing_smart_playlist_name, Toast.LENGTH_LONG).show();
                    } else {
                        playlist.setName(nameText.getText().toString());
                        // Empty or non-numeric limit text falls back to 0.
                        playlist.setLimit(GenericUtils.parseIntOrDefault(limitText.getText().toString(), 0));
                        // Casts rely on the option lists holding a String for sort direction and
                        // an Integer for match type. Any other value type throws
                        // ClassCastException here.
                        playlist.setSortOrder((String) sortDirectionOptions.get(sortOrderSpinner.getSelectedItemPosition()).value);
                        playlist.setMatchType(((Integer) matchTypeOptions.get(matchSpinner.getSelectedItemPosition()).value).intValue());
                        playlist.setSortColumn((String) sortDirectionValues.get(columnSpinner.getSelectedItemPosition()).value);
                    }
                }
			});
            android.support.v7.app.d_2 settingsDialog = alertBuilder.b();
            // Touches outside the dialog do not dismiss it, so it closes only through its buttons.
            settingsDialog.setCanceledOnTouchOutside(false);
        } else {
            presenter.savePlaylist(playlist);
        }
    }
}
