/*
 * Loads playlists from the media store, appends rows built from stored SmartPlaylist records, and
 * passes playlist actions to a PlaylistActionsImpl repository. loadPlaylists builds a
 * PlaylistQuery from the metadata settings and runs it asynchronously with this object as
 * listener. onSuccess and onEmpty both start addSmartPlaylists, so smart rows appear even when the
 * media store has none, but not after onError. The view reference is shared state: execute
 * detaches the repository and nulls it. Each callback checks it before touching the view,
 * including the background task's result step.
 */
package com.prisator.fxmusicplayer.ui.browse.playlists;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsContract;
import com.prisator.fxmusicplayer.data.mediastore.actions.PlaylistActionsImpl;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistQuery;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import io.realm.bc;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class PlaylistsPresenterImpl implements BaseSelect.AsyncListener, SongActionListener.ResultListener, PlaylistsContract.PlaylistsPresenter {

    /**
     * Cleared by execute; every callback and the smart playlist task re-check it before use.
     */
    private PlaylistsContract.PlaylistsView view;
    private PlaylistActionsContract.PlaylistActionsPresenter repository;

    PlaylistsPresenterImpl(PlaylistsContract.PlaylistsView view) {
        this.view = view;

        // The repository holds its own link to the view through attach, and only execute releases
        // it.
        repository = new PlaylistActionsImpl();
        repository.attach(view);
    }

    // Methods from BaseSelect.AsyncListener

    @Override
    public void onStart() {
        if (view != null) {
            view.showProgress();
            view.hideError();
            view.clearContent();
        }
    }

    @Override
    public void onItem(Object item) {
        final Playlist playlist = (Playlist) item;
        // The cast runs before the null check, so a non-Playlist item throws even when the view is
        // gone.
        if (view != null) {
            view.hideProgress();
            view.hideProgress();
            view.addItem(playlist);
        }
    }

    @Override
    public void onEmpty() {
        if (view != null) {
            view.showEmpty();
            view.hideProgress();
            view.clearContent();
            // Even with no media store playlists, the smart rows are still added once the empty
            // state is shown and the list cleared.
            addSmartPlaylists();
        }
    }

    @Override
    public void onError() {
        // Unlike onEmpty, an error adds no smart playlists.
        if (view != null) {
            view.showError();
            view.hideProgress();
            view.clearContent();
        }
    }

    @Override
    public void onSuccess() {
        // Smart rows are requested only after the query reports success.
        addSmartPlaylists();
    }

    // The smart playlists follow the library's, as rows with negative ids (see EqualizerLauncher.openPlaylist).
    private void addSmartPlaylists() {
        // Stops once execute has cleared the view, because the context below comes from the view's
        // activity.
        if (view == null) {
            return;
        }
        // The application context, not the activity, is captured for the background song queries.
        final Context context = view.getActivity().getApplicationContext();
        // Read once on the calling thread and reused for every smart playlist's query in the loop.
        final boolean filterShortSongs = FxPlayerApplication.getRequiredSettings().metadataSettings.isEnabled();
        // The thread pool executor lets this task run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new AsyncTask<Void, Void, List<Playlist>>() {
            @Override
            protected List<Playlist> doInBackground(Void... params) {
                List<Playlist> rows = new ArrayList<>();
                // Opened and closed on the same worker thread that reads the records.
                bc realm = bc.m();
                for (SmartPlaylist smart : realm.b(realm.b(SmartPlaylist.class).d())) {
                    Playlist row = new Playlist();
                    // The stored id is negated, e.g. stored id 3 gives row id -3.
                    row.id = -smart.realmGet$id();
                    row.name = smart.getName();
                    // Each smart playlist runs its own song query inside this single background
                    // call.
                    List<Song> songs = smart.query(context, filterShortSongs).list();
                    row.songCount = songs.size();
                    // songCount holds the full total while the row keeps at most four songs; e.g.
                    // 10 songs give songCount 10 and four songs, while 2 songs give 2 of each.
                    // subList is a view backed by the query's list.
                    row.songs = songs.subList(0, Math.min(4, songs.size()));
                    rows.add(row);
                }
                realm.close();
                return rows;
            }

            @Override
            protected void onPostExecute(List<Playlist> rows) {
                // Runs on the main thread; each row re-checks the view, so rows are dropped if
                // execute ran while the task was working.
                for (Playlist row : rows) {
                    if (view != null) {
                        view.addItem(row);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
    public void loadPlaylists() {
        if (view != null) {
            // The distinct and include-empty flags are read from the current settings on every
            // load.
            final MetadataSettingsModel settings = FxPlayerApplication.getRequiredSettings().metadataSettings;
            final PlaylistQuery query = new PlaylistQuery(view.getActivity());
            query.setDistinct3(settings.isDistinctItems());
            query.setIncludeEmpty(settings.isShouldIncludeMediaStoreItemsWithNoName());
            // The view is handed the saved form of the query before the fetch starts.
            view.setQuery(query.save());
            query.fetchAsync(this);
        }
    }

    @Override
    public void playPlaylists(ArrayList<Playlist> playlists) {
        // Passes this as the result listener; onResult discards whatever message comes back.
        repository.playPlaylistsNow(playlists, this);
    }

    @Override
    public void playPlaylistsNext(ArrayList<Playlist> playlists) {
        repository.playPlaylistsNext(playlists, this);
    }

    @Override
    public void addPlaylistsToQueue(ArrayList<Playlist> playlists) {
        repository.addPlaylistsToQueue(playlists, this);
    }

    @Override
    public void sharePlaylists(ArrayList<Playlist> playlists) {
        repository.sharePlaylists(playlists);
    }

    @Override
    public void deletePlaylists(ArrayList<Playlist> playlists, Set<Integer> selections, a_2<Playlist> adapter, String message, String positiveButton, String negativeButton) {
        // Delegates unchanged; unlike the load path, it does not check the view first.
        repository.deletePlaylists(playlists, selections, adapter, message, positiveButton, negativeButton);
    }

    @Override
    public void renamePlaylist(Set<Integer> selections, a_2<Playlist> adapter, ArrayList<Playlist> playlists) {
        // Hands the selection, adapter and items straight to the repository's rename.
        repository.renamePlaylist(selections, adapter, playlists);
    }
}
