/*
 * Carries out artist actions chosen in the UI, and each one needs an attached view. Most actions
 * load the songs of the given artists on the AsyncTask thread pool, then, on the main thread, pass
 * them to the view's SongActionListener, the PlaylistChooser or ShareHelper. attach hands the same
 * view to the chooser as its callback; detach clears both, and late loader results are then
 * ignored. Deletion waits for a confirmation dialog, then removes the rows from the adapter and
 * runs MediaDeleter with progress forwarded to the view.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.d_2;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.deletion.DeletionCallbacks;
import com.prisator.fxmusicplayer.data.mediastore.deletion.MediaDeleter;
import com.prisator.fxmusicplayer.data.mediastore.manage.ShareHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.tasks.ArtistSongsLoader;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public final class ArtistsPresenterImpl implements ArtistsActionsContract.Presenter {

    /**
     * Assigned once in the constructor; only its callback is swapped by attach and detach.
     */
    PlaylistChooser chooser;
    ArtistsContract.ArtistsView view;

    public ArtistsPresenterImpl() {
        chooser = new PlaylistChooser();
    }

    /**
     * Detaches the callback
     */
    @Override
    public final void detach() {
        // Dropping the chooser's callback with the view stops the chooser from reporting to a view
        // that has gone away.
        chooser.callback = null;
        view = null;
    }

    @Override
    public final void addSongsToPlaylist(long mPlaylistId, ArrayList<Song> songs) {
        if (view != null) chooser.addSongsToPlaylist(mPlaylistId, songs);
    }

    @Override
    public final void attach(ArtistsContract.ArtistsView mCallback) {
        this.view = mCallback;
        // The chooser and the presenter share one view object.
        chooser.callback = view;
    }

    @Override
    public final void addArtistsToPlaylist(ArrayList<Artist> artists) {

        if (view == null) {
            return;
        }

        // Songs of every given artist are loaded off the main thread; the view may be detached by
        // the time onPostExecute runs, hence the second check.
        ArtistSongsLoader task = new ArtistSongsLoader(artists) {
            @Override
            protected void onPostExecute(ArrayList<Song> songs) {
                if (view != null) chooser.showPlaylistChooser(songs);
            }
        };
        // The thread pool lets this load run alongside other tasks; the context is taken now,
        // while the view is attached.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final void playArtistsNow(ArrayList<Artist> artists, final SongActionListener.ResultListener mCallback) {

        if (view == null) {
            return;
        }

        new ArtistSongsLoader(artists) {
            @Override
            protected void onPostExecute(final ArrayList<Song> songs) {
                if (view != null) {
                    if (!CollectionUtils.isEmpty(songs)) {
                        // Playback starts from the first loaded song, whose id is passed with the
                        // whole list.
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
    public final void deleteArtists(final ArrayList<Artist> artists, final Set<Integer> selectedIds, final a_2<Artist> adapter, String title, String msg, String positiveText) {

        if (view == null) {
            return;
        }

        // Deletion happens only after the user confirms in this dialog; the texts come from the
        // caller.
        DialogUtils.showSimpleDialog(view.getContext(), null, title, msg, positiveText, new DialogUtils.DialogCallback() {
            @Override
            public void onPositiveClick(d_2 dialog) {
                dialog.dismiss();
                // The view can be detached while the dialog is open, so it is checked again here.
                if (view == null) {
                    return;
                }
                // The adapter is updated before deletion begins, so the rows disappear at once.
                view.removeArtists(adapter, selectedIds);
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
                // The artists list decides which songs are deleted; selectedIds only drives the
                // adapter update above.
                deleter.deleteArtistSongs(context, artists, callback);
            }

            @Override
            public void onNegativeClick(d_2 dialog) {
                // Cancel only closes the dialog; nothing else changes.
                dialog.dismiss();
            }
        });

    }

    @Override
    public final void shareArtists(ArrayList<Artist> artists) {

        if (view == null) {
            return;
        }

        new ArtistSongsLoader(artists) {
            @Override
            protected void onPostExecute(ArrayList<Song> songs) {
                if (view != null) {
                    // The loaded songs become URIs for the share helper, with no empty-list check,
                    // and the title comes from the album plural resource.
                    ShareHelper.shareTracks(view.getContext(), ShareHelper.toUris(songs), R.plurals.title_intent_share_album);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final void playArtistsNext(ArrayList<Artist> artists, final SongActionListener.ResultListener mCallback) {

        if (view == null) {
            return;
        }

        new ArtistSongsLoader(artists) {
            @Override
            protected void onPostExecute(final ArrayList<Song> songs) {
                if (view != null) {
                    if (!CollectionUtils.isEmpty(songs)) {
                        // Passing true here, and false in addArtistsToQueue, is the only
                        // difference between the two calls; the error texts also differ.
                        view.getSongActionListener().handleSongList(songs, true, mCallback);
                    } else {
                        view.showError(R.string.msg_no_song_to_play);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
    }

    @Override
    public final void addArtistsToQueue(ArrayList<Artist> artists, final SongActionListener.ResultListener mCallback) {

        if (view == null) {
            return;
        }

        new ArtistSongsLoader(artists) {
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
}
