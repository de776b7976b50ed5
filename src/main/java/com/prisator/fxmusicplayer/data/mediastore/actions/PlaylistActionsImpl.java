/*
 * Presents bulk actions on selected playlists. Play, queue and share load the playlists' songs on
 * the thread pool with PlaylistSongsLoader, then hand them to the view's queue manager or to
 * sharing. Delete asks for confirmation, tells the view, then passes the playlists to
 * MediaDeleter. Rename shows a name dialog and saves through the chooser's repository, and
 * RenamePlaylistCallback reports back. attach and detach set and clear the view together with the
 * chooser's callback, and every later asynchronous step rechecks it before use.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.d_2;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.deletion.DeletionCallbacks;
import com.prisator.fxmusicplayer.data.mediastore.deletion.MediaDeleter;
import com.prisator.fxmusicplayer.data.mediastore.manage.CancelClickListener;
import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistDialogCallbacks;
import com.prisator.fxmusicplayer.data.mediastore.manage.RenameShowListener;
import com.prisator.fxmusicplayer.data.mediastore.manage.RenameTextWatcher;
import com.prisator.fxmusicplayer.data.mediastore.manage.SaveClickListener;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.tasks.PlaylistSongsLoader;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public final class PlaylistActionsImpl implements PlaylistActionsContract.PlaylistActionsPresenter {

	/**
	 * Package-visible because SharePlaylistsTask and RenamePlaylistCallback read it directly when
	 * their results arrive.
	 */
	PlaylistActionsContract.PlaylistActionsView view;

	/**
	 * Used here for its repository when renaming; its callback tracks this view.
	 */
	PlaylistChooser chooser = new PlaylistChooser();

	@Override
	public void attach(PlaylistActionsContract.PlaylistActionsView playListFragment) {
		this.view = playListFragment;
		chooser.callback = playListFragment;
	}

	@Override
	public void detach() {
		chooser.callback = null;
		this.view = null;
	}

	@Override
	public void sharePlaylists(ArrayList<Playlist> playlists) {
		if (view == null) {
			return;
		}
		new SharePlaylistsTask(this, playlists).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
	}

	@Override
	public void playPlaylistsNow(ArrayList<Playlist> playlists, SongActionListener.ResultListener listener) {
		if (view == null) {
			return;
		}
		// onPostExecute runs on the main thread after the thread-pool load, possibly after detach
		// has cleared view, hence the second check.
		new PlaylistSongsLoader(playlists) {
			@Override
			protected void onPostExecute(ArrayList<Song> songs) {
				if (view != null) {
					if (!CollectionUtils.isEmpty(songs)) {
						// Playback starts at songs.get(0), so the first loaded song plays first.
						view.getQueueManager().handleSongsById(songs, songs.get(0).id, listener);
					} else {
						view.showError(R.string.msg_no_song_to_play);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
	}

	@Override
	public void deletePlaylists(final ArrayList<Playlist> playlists, final Set<Integer> positions,
	                            final a_2<Playlist> ia, String message, String positiveText, String negativeText) {
		if (view == null) {
			return;
		}
		// Nothing is deleted until the positive button is pressed; the negative button only
		// dismisses the dialog.
		DialogUtils.showSimpleDialog(view.getContext(), null, message, positiveText, negativeText,
		                             new DialogUtils.DialogCallback() {
			                             @Override
			                             public void onPositiveClick(d_2 dialog) {
				                             dialog.dismiss();
				                             // The view can detach while the dialog is showing, so
				                             // it is checked again on confirmation.
				                             if (view == null) {
					                             (new Object[1])[0] = "PlaylistCallback was detached";
				                             } else {
					                             // The view is told about the removed positions
					                             // before MediaDeleter is asked to delete the
					                             // playlists.
					                             view.onPlaylistsDeleted(ia, positions);
					                             MediaDeleter deleter = new MediaDeleter();
					                             // Forwards the integer the deleter reports to the
					                             // view's onDeleteError, only while a view is still
					                             // attached.
					                             DeletionCallbacks.DeleteCompletionCallback callback = new DeletionCallbacks.DeleteCompletionCallback() {
						                             @Override
						                             public void onDeleted(int deletedText) {
							                             if (view != null) {
								                             view.onDeleteError(deletedText);
							                             }
						                             }
					                             };
					                             deleter.deletePlaylists(view.getContext(), playlists, callback);
				                             }
			                             }

			                             @Override
			                             public void onNegativeClick(d_2 dialog) {
				                             dialog.dismiss();
			                             }
		                             });
	}

	@Override
	public void renamePlaylist(final Set<Integer> positions, final a_2<Playlist> ia, ArrayList<Playlist> selected) {
		// Only the first selected playlist is renamed; an empty selection does nothing.
		if (view == null || CollectionUtils.isEmpty(selected)) {
			return;
		}
		Context context = view.getContext();
		Playlist playlist = selected.get(0);
		// The first element of positions names the row to update, so positions must hold at least
		// one element or next() throws.
		PlaylistDialogCallbacks.Listener listener = new PlaylistDialogCallbacks.Listener() {
			@Override
			public void onPlaylistRenamed(final Playlist newPlaylist) {
				renameAndRemovePlaylist(ia, positions.iterator().next(), newPlaylist);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.a(context.getString(R.string.title_rename_playlist, playlist.name));
		View dialogView = View.inflate(context, R.layout.layout_dialog_playlist_name, null);
		EditText editText = ButterKnife.findById(dialogView, R.id.et_playlist_name);
		builder.a(dialogView);
		// The field starts with the current name, fully selected so that typing replaces it.
		editText.setText(playlist.name);
		editText.selectAll();
		builder.b(android.R.string.cancel, new CancelClickListener(listener));
		builder.a(R.string.action_save, new SaveClickListener(playlist, editText, listener));
		AlertDialog dialog = builder.a();
		// Both listeners take the built dialog, so they are added after it is built and before
		// show, so the show listener is in place when the dialog appears.
		editText.addTextChangedListener(new RenameTextWatcher(dialog));
		dialog.setOnShowListener(new RenameShowListener(dialog));
		dialog.show();
	}

	/**
	 * Saves the renamed playlist through the repository. RenamePlaylistCallback keeps the adapter
	 * and row position for its report to the view.
	 */
	void renameAndRemovePlaylist(final a_2<Playlist> ia, final int position, Playlist newPlaylist) {
		if (view == null) {
			(new Object[1])[0] = "PlaylistCallback was detached";
		} else {
			chooser.repository.renamePlaylist(view.getContext(), newPlaylist, new RenamePlaylistCallback(this, ia, position));
		}
	}

	@Override
	public void playPlaylistsNext(ArrayList<Playlist> playlists, SongActionListener.ResultListener listener) {
		if (view == null) {
			return;
		}
		new PlaylistSongsLoader(playlists) {
			@Override
			protected void onPostExecute(ArrayList<Song> songs) {
				if (view != null) {
					if (!CollectionUtils.isEmpty(songs)) {
						// true queues the songs to play next; addPlaylistsToQueue passes false to
						// append them.
						view.getQueueManager().handleSongList(songs, true, listener);
					} else {
						view.showError(R.string.msg_no_song_to_play);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
	}

	@Override
	public void addPlaylistsToQueue(ArrayList<Playlist> playlists, SongActionListener.ResultListener listener) {
		if (view == null) {
			return;
		}
		new PlaylistSongsLoader(playlists) {
			@Override
			protected void onPostExecute(ArrayList<Song> songs) {
				if (view != null) {
					if (!CollectionUtils.isEmpty(songs)) {
						view.getQueueManager().handleSongList(songs, false, listener);
					} else {
						view.showError(R.string.msg_no_song_to_add_to_queue);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext());
	}
}
