/*
 * Exposes song actions (playing, queueing, sharing, deleting, setting a ringtone, adding to
 * playlists) to an attached view, handing each one to the view's queue manager, ShareHelper,
 * MediaDeleter, the system ringtone settings or a PlaylistChooser. attach stores the view and
 * makes it the chooser's callback, and detach clears both. Every action checks the view first, so
 * calls made before attach or after detach do nothing, and the boolean ones return false. Deletion
 * has two steps: a confirmation dialog, then a view update followed by a background delete that
 * sends its progress back to the view if it is still attached.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.d_2;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.deletion.DeletionCallbacks;
import com.prisator.fxmusicplayer.data.mediastore.deletion.MediaDeleter;
import com.prisator.fxmusicplayer.data.mediastore.manage.ShareHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public final class SongActionsHandler implements SongActionsContract.SongActionsPresenter {
    /**
     * Set only by attach and cleared by detach. Later callbacks such as dialog clicks and delete
     * progress read this field again instead of keeping a copy, so they notice a detach that
     * happened in between.
     */
    SongActionsContract.SongActionsView view;
    /**
     * Created once per handler and reused across attach cycles; its callback always points to the
     * same object as view.
     */
    private PlaylistChooser delegate = new PlaylistChooser();

    @Override
    public final void detach() {
        // The chooser holds its own reference to the view, so that reference is cleared together
        // with view.
        delegate.callback = null;
        view = null;
    }

    @Override
    public final void addSongsToPlaylist(long playlistId, ArrayList<Song> songs) {
        if (view != null) {
            delegate.addSongsToPlaylist(playlistId, songs);
        }
    }

    @Override
    public final void attach(SongActionsContract.SongActionsView view) {
        // The same view also becomes the chooser's callback, and detach undoes both assignments.
        this.view = view;
        delegate.callback = view;
    }

    @Override
    public final void showPlaylistChooser(ArrayList<Song> songs) {
        if (view != null) {
            delegate.showPlaylistChooser(songs);
        }
    }

    @Override
    public final void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songIds) {
        if (view != null) {
            delegate.showCreatePlaylistDialog(playlists, songIds);
        }
    }

    @Override
    public final void deleteSongs(final ArrayList<Song> songs, final Set<Integer> selection, final a_2<Song> adapter,
                                  String title, String msg, String yes) {
        if (view == null) {
            return;
        }
        // Nothing is deleted until the user confirms. The negative button only dismisses the
        // dialog.
        DialogUtils.showSimpleDialog(view.getContext(), null, title, msg, yes, new DialogUtils.DialogCallback() {
            @Override
            public final void onPositiveClick(d_2 dialog) {
                dialog.dismiss();
                // The dialog can outlive the view, so the view is checked again after the click.
                if (view == null) {
                    return;
                }
                // The view is notified with the adapter and the selection before the background
                // delete starts, not after it finishes.
                view.onSongsDeleted(adapter, selection);
                MediaDeleter in = new MediaDeleter();
                final Context applicationContext = view.getContext();
                final ArrayList<Song> list = songs;
                // MediaDeleter.deleteSongs returns at once and reports back later, on the main
                // thread, once its task has finished.
                in.deleteSongs(applicationContext, list, new DeletionCallbacks.DeleteProgressCallback() {
                    @Override
                    public final void onProgress(int iteration, int size) {
                        // Progress arrives after the task ends, possibly after detach, so the view
                        // is checked again. The two values are SongDeleter's total count followed
                        // by its deleted count.
                        if (view != null) {
                            view.updateSongPosition(iteration, size);
                        }
                    }
                });
            }

            @Override
            public final void onNegativeClick(d_2 dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public final boolean playSongFromPosition(BaseSelect.SelectState generator, long songId, int position,
                                              SongActionListener.ResultListener listener) {
        if (view != null) {
            // The queue manager takes position before songId, which is the reverse of this
            // method's parameter order.
            return view.getQueueManager().handleSongAction(generator, position,
                    songId, listener);
        }
        return false;
    }

    @Override
    public final boolean playSongsNow(ArrayList<Song> songs, SongActionListener.ResultListener listener) {
        if (view != null) {
            // An empty selection shows an error message instead of starting playback, and the call
            // still returns false.
            if (!CollectionUtils.isEmpty(songs)) {
                // The full list is passed together with the first song's id. For example, songs
                // [A, B, C] give the manager all three songs and A's id.
                return view.getQueueManager().handleSongsById(songs,
                        songs.get(0).id, listener);
            } else {
                view.showError(R.string.msg_no_song_to_play);
            }
        }
        return false;
    }

    @Override
    public final boolean setAsRingtone(ArrayList<Song> songs) {
        // Only the first song is used. songs must not be null, because size() is called once the
        // view is known to be attached.
        if (view != null && songs.size() != 0) {
            Song song = songs.get(0);
            Context context = view.getContext();
            long songId = song.id;
            String path = song.data;
            // Below API 23 the ringtone is set at once. Above 23 it is set only when the app may
            // write system settings; in every other case false is returned.
            if (Build.VERSION.SDK_INT >= 23
                    && (Build.VERSION.SDK_INT <= 23 || !Settings.System.canWrite(context.getApplicationContext()))) {
                // Above API 23 without write permission, send the user to the system settings screen
                if (Build.VERSION.SDK_INT > 23 && !Settings.System.canWrite(context.getApplicationContext())) {
                    Object[] permissionLogArgs = {"On android Marshmallow and above but don't have permission to edit system settings.",
                            "  Opening the manage write settings activity..."};
                    // Without that permission the user is sent to this app's write-settings
                    // screen. The ringtone is not set in this call even if the user grants the
                    // permission, so the action has to be run again.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
                    context.startActivity(intent);
                }
                return false;
            }
            // The ringtone URI is the song id appended to the audio content URI that MediaStore
            // picks for the file's path; id 42, for example, gives that URI followed by /42.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(path), songId));
            return true;
        }
        return false;
    }

    @Override
    public final boolean shareSongs(ArrayList<Song> songs) {
        if (view != null) {
            // Every song is turned into a URI, and ShareHelper starts the share with a plural
            // title. Its result is returned as is.
            return ShareHelper.shareTracks(view.getContext(),
                    ShareHelper.toUris(songs), R.plurals.title_intent_share_song);
        }
        return false;
    }

    @Override
    public final boolean playSongsNext(ArrayList<Song> songs, SongActionListener.ResultListener listener) {
        if (view != null) {
            // playSongsNext and addSongsToQueue make the same call and differ only in this flag:
            // true here, false there.
            return view.getQueueManager().handleSongList(songs, true, listener);
        }
        return false;
    }

    @Override
    public final boolean addSongsToQueue(ArrayList<Song> songs, SongActionListener.ResultListener listener) {
        if (view != null) {
            return view.getQueueManager().handleSongList(songs, false, listener);
        }
        return false;
    }
}
