package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;
import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist;
import com.prisator.fxmusicplayer.util.Logger;

import io.realm.bc;
import io.realm.RealmList;

/**
 * CreateEditPresenter.java is a presenter for {@link CreateEditSmartPlaylistFragment CreateEditSmartPlaylistFragment}. It
 * implements {@link CreateEditContract.Presenter CreateEditContract.Presenter}.
 *
 * Methods:
 * <ul>
 * <li>{@link CreateEditPresenter#execute() execute} -- Overridden from interface Callback.</li>
 * <li>{@link CreateEditPresenter#loadPlaylist(int) loadPlaylist} -- Overridden from interface CreateEditContract.Presenter.</li>
 * <li>{@link CreateEditPresenter#savePlaylist(SmartPlaylist) savePlaylist} -- Overridden from interface CreateEditContract.Presenter.</li>
 * </ul>
 */
public final class CreateEditPresenter implements CreateEditContract.Presenter {
    CreateEditContract.View2 view;

    public CreateEditPresenter(CreateEditContract.View2 view) {
        this.view = view;
    }

    /**
     * Clears the fragment view.
     */
    @Override
    public void execute() {
        // The async callbacks check view for null, so after this they do nothing.
        this.view = null;
    }

    /**
     * Looks for or creates a new instance of the chosen smart playlist ID. Runs asynchronously via AsyncTask.
     *
     * @param id - The ID of the smart playlist to retrieve.
     */
    @Override
    public void loadPlaylist(final int id) {
        final AsyncTask<Void, Void, SmartPlaylist> getPlaylistTask = new AsyncTask<Void, Void, SmartPlaylist>() {
            @Override
            protected SmartPlaylist doInBackground(Void... params) {
                bc realm = bc.m();
                // A null result leads to a new playlist with default settings.
                SmartPlaylist playlist = (SmartPlaylist) realm.b(SmartPlaylist.class).a("id", id).e();
                if (playlist == null) {
                    playlist = new SmartPlaylist();
                    // Defaults: match type 1 (the "all" option in the fragment), limit 50, sorted
                    // by title ascending.
                    playlist.setMatchType(1);
                    playlist.setLimit(50);
                    playlist.setSortColumn("title");
                    playlist.setSortOrder(" ASC");
                    Number num = realm.b(SmartPlaylist.class).h("id");
                    // A null result gives id 1; otherwise one above it, so 7 gives 8.
                    int nextId = (num == null ? 1 : num.intValue() + 1);
                    playlist.setId(nextId);
                    SmartCondition condition = new SmartCondition();
                    playlist.setConditions(new RealmList());
                    // A new playlist starts with one empty condition, so the editor shows one rule
                    // row.
                    playlist.getConditions().a(new SmartCondition());
                } else {
                    playlist = realm.c(playlist);
                }
                // The realm opened at the start of doInBackground is closed on that same
                // background thread.
                realm.close();
                return playlist;
            }

            @Override
            protected void onPostExecute(SmartPlaylist playlist) {
                // onPreExecute and onPostExecute run on the main thread. The view may have been
                // cleared by execute before the load finishes.
                if (view != null) {
                    view.hideLoading();
                    view.showPlaylist(playlist);
                }
            }

            @Override
            protected void onPreExecute() {
                if (view != null) view.showLoading();
            }
        };
        // The thread pool lets this load run alongside other AsyncTasks instead of queuing behind
        // them on the default serial executor.
        getPlaylistTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Saves the smart playlist to the database.
     *
     * @param playlist - The smart playlist object.
     */
    @Override
    public void savePlaylist(final SmartPlaylist playlist) {
        final bc realm = bc.m();
        if (view == null) {
            (new Object[1])[0] = "CreateEditView is null";
        } else {
            view.showLoading();

            // The first callback writes the playlist. The other two close the realm on success or
            // failure, then report to the view if it is still attached.
            realm.a(new bc.a_2() {
                @Override
                public void a(bc realm) {
                    realm.b(playlist);
                }
            }, new bc.a_2.b_2() {
                @Override
                public void a() {
                    realm.close();
                    if (view != null) {
                        view.hideLoading();
                        view.onSaveSuccess();
                    }
                }
            }, new bc.a_2.a_3() {
                @Override
                public void a(Throwable error) {
                    Logger.error("SmartPlaylistPresenter", error);
                    realm.close();
                    if (view != null) {
                        // The editor stays open: its loading must go.
                        view.hideLoading();
                        view.onSaveError();
                    }
                }
            });
        }
    }
}
