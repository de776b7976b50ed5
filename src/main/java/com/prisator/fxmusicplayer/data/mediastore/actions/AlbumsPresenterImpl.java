/*
 * Carries out album actions chosen in the UI, and each one needs an attached view. Most actions
 * load the songs of the given albums on the AsyncTask thread pool, then, back on the main thread,
 * pass them to the view's SongActionListener, the PlaylistChooser or ShareHelper. attach stores
 * the view and gives the same object to the chooser as its callback; detach clears both, so
 * results that arrive after detach are dropped. Deletion waits for a confirmation dialog before
 * MediaDeleter runs, and search starts an external activity for the first album.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.d_2;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.deletion.DeletionCallbacks;
import com.prisator.fxmusicplayer.data.mediastore.deletion.MediaDeleter;
import com.prisator.fxmusicplayer.data.mediastore.manage.ShareHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.tasks.AlbumSongsLoader;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.prisator.fxmusicplayer.util.Logger;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public final class AlbumsPresenterImpl implements AlbumsActionsContract.Presenter {


    /**
     * Created once in the constructor and kept for the presenter's life; only its callback changes
     * with attach and detach.
     */
    final PlaylistChooser chooser;
    /**
     * Null before attach and after detach; every method and every async callback tests it before
     * use.
     */
    AlbumsContract.AlbumsView view;

    public AlbumsPresenterImpl() {
        chooser = new PlaylistChooser();
    }

    /**
     * Detaches the callback
     */
    @Override
    public final void detach() {
        // Clearing the chooser's callback along with the view keeps the chooser from reporting to
        // a view that has gone away.
        chooser.callback = null;
        view = null;
    }

    @Override
    public final void addSongsToPlaylist(long mPlaylistId, ArrayList<Song> songs) {
        // Ignored while no view is attached, since the chooser reports through that same view.
        if (view != null) chooser.addSongsToPlaylist(mPlaylistId, songs);
    }

    @Override
    public final void attach(AlbumsContract.AlbumsView mCallback) {
        this.view = mCallback;
        // Assigns the field just set, so the chooser and the presenter share one view.
        chooser.callback = view;
    }

    @Override
    public final void addAlbumsToPlaylist(ArrayList<Album> albums) {

        if (view == null) {
            return;
        }

        // The loader gathers the songs of all given albums off the main thread; the view can be
        // detached in the meantime, so onPostExecute checks it again.
        AlbumSongsLoader task = new AlbumSongsLoader(albums) {
            @Override
            protected void onPostExecute(ArrayList<Song> songs) {
                if (view != null) chooser.showPlaylistChooser(songs);
            }
        };
        // Uses the thread pool instead of AsyncTask's serial default, so this load doesn't queue
        // behind other tasks; the context is read now, while the view is known to be attached.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final void playAlbumsNow(ArrayList<Album> albums, final SongActionListener.ResultListener mCallback) {

        if (view == null) {
            return;
        }

        new AlbumSongsLoader(albums) {
            @Override
            protected void onPostExecute(final ArrayList<Song> songs) {
                if (view != null) {
                    if (!CollectionUtils.isEmpty(songs)) {
                        // Playback starts from the first loaded song: the whole list goes to
                        // handleSongsById along with songs.get(0).id.
                        view.getSongActionListener().handleSongsById(songs, songs.get(0).id, mCallback);
                    } else {
                        // A null or empty result shows an error instead of reaching get(0).
                        view.showError(R.string.msg_no_song_to_play);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final void showCreatePlaylistDialog(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
        if (view != null) {
            chooser.showCreatePlaylistDialog(playlists, songs);
        }
    }

    @Override
    public final void deleteAlbums(final ArrayList<Album> albums, final Set<Integer> selectedIds, final a_2<Album> adapter, String title, String msg, String positiveText) {

        if (view == null) {
            return;
        }

        // Nothing is removed until the user confirms; the icon argument is null and the texts come
        // from the caller.
        DialogUtils.showSimpleDialog(view.getContext(), null, title, msg, positiveText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositiveClick(d_2 dialog) {
                dialog.dismiss();
                // The dialog can outlive the view, so the check is repeated at click time.
                if (view == null) {
                    return;
                }
                // Rows leave the adapter before deletion starts, so the list changes at once.
                view.removeAlbums(adapter, selectedIds);
                MediaDeleter deleter = new MediaDeleter();
                Context context = view.getContext();
                // Progress reaches the view only while it is attached; after detach the updates
                // are dropped.
                DeletionCallbacks.DeleteProgressCallback callback = new DeletionCallbacks.DeleteProgressCallback() {
                    @Override
                    public void onProgress(int progress, int total) {
                        if (view != null) view.updateProgress(progress, total);
                    }
                };
                // The albums list, not selectedIds, decides which songs are deleted; selectedIds
                // only drives the adapter update above.
                deleter.deleteAlbumSongs(context, albums, callback);
            }

            @Override
            public void onNegativeClick(d_2 dialog) {
                // Cancel only closes the dialog; the adapter and the media are left as they were.
                dialog.dismiss();
            }
        });

    }

    @Override
    public final void shareAlbums(ArrayList<Album> albums) {

        if (view == null) {
            return;
        }

        new AlbumSongsLoader(albums) {
            @Override
            protected void onPostExecute(ArrayList<Song> songs) {
                if (view != null) {
                    // Songs become URIs and go to the share helper with a plural title resource;
                    // unlike the play actions, there is no empty-list check here.
                    ShareHelper.shareTracks(view.getContext(), ShareHelper.toUris(songs),  R.plurals.title_intent_share_album);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final void playAlbumsNext(ArrayList<Album> albums, final SongActionListener.ResultListener mCallback) {

        if (view == null) {
            return;
        }

        new AlbumSongsLoader(albums) {
            @Override
            protected void onPostExecute(final ArrayList<Song> songs) {
                if (view != null) {
                    if (!CollectionUtils.isEmpty(songs)) {
                        // Passing true here, and false in addAlbumsToQueue, is the only difference
                        // between the two calls; the error texts also differ.
                        view.getSongActionListener().handleSongList(songs, true, mCallback);
                    } else {
                        view.showError(R.string.msg_no_song_to_play);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final void addAlbumsToQueue(ArrayList<Album> albums, final SongActionListener.ResultListener mCallback) {

        if (view == null) {
            return;
        }

        new AlbumSongsLoader(albums) {
            @Override
            protected void onPostExecute(final ArrayList<Song> songs) {
                if (view != null) {
                    if (!CollectionUtils.isEmpty(songs)) {
                        view.getSongActionListener().handleSongList(songs, false, mCallback);
                    } else {
                        // The queue action has its own message for an empty result.
                        view.showError(R.string.msg_no_song_to_add_to_queue);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final boolean searchAlbums(ArrayList<Album> albums) {

        // A missing view or an empty list returns false before any intent is built.
        if (view == null || albums.size() == 0) {
            return false;
        }

        Album album = albums.get(0);

        Intent intent = new Intent(Intent.ACTION_SEARCH);
        // The query is the album_name_and_artist_name string filled with the first album's name
        // and artist; only that album is searched even when several are passed.
        intent.putExtra(SearchManager.QUERY, view.getContext().getString(R.string.album_name_and_artist_name, album.name, album.artist));
        try {
            // Wrapping the intent in a chooser lets the user pick a search app, under a title that
            // names the album.
            view.getContext().startActivity(Intent.createChooser(
                    intent, view.getContext().getString(R.string.search_for_album, album.name)));
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.logException(TAG, e);
            return false;
        }

    }

    /**
     * Log tag used by searchAlbums.
     */
    private static final String TAG = "AlbumsActionManager";
}
