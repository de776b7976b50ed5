/*
 * Carries out bulk actions on a selection of genres. Each action first loads the genres' songs off
 * the main thread with a GenreSongsLoader. It then hands the list to the attached view's queue
 * manager, to a PlaylistChooser, or to sharing. attach and detach set and clear the view in
 * callback and in the chooser's own callback together, so both are null at the same time. Every
 * action returns early while detached, and every completion rechecks callback because the view may
 * detach while the load runs.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.os.AsyncTask;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.tasks.GenreSongsLoader;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.prisator.fxmusicplayer.util.CollectionUtils;

import java.util.ArrayList;

public final class GenreActionsPresenter implements GenreActionsContract.GenresPresenter {

	/**
	 * Attached view, null before attach and after detach. ShareGenresTask reads it directly as
	 * well as the loaders here, so it stays package-visible.
	 */
	GenreActionsContract.GenresView callback;

	/**
	 * Receives the same view as this presenter, so chooser and add-to-playlist results report to
	 * the same screen.
	 */
	PlaylistChooser helper = new PlaylistChooser();

	@Override
	public void attach(GenreActionsContract.GenresView cb) {
		this.callback = cb;
		helper.callback = cb;
	}

	@Override
	public void detach() {
		helper.callback = null;
		callback = null;
	}

	@Override
	public void addGenresToPlaylist(ArrayList<Genre> itemsToAdd) {
		if (callback == null) {
			return;
		}
		// The loader runs on the shared thread pool rather than the serial AsyncTask executor, so
		// several genre actions can load at once. Its onPostExecute runs back on the main thread.
		new GenreSongsLoader(itemsToAdd) {
			@Override
			protected void onPostExecute(ArrayList<Song> songs) {
				if (callback != null) {
					helper.showPlaylistChooser(songs);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callback.getContext());
	}

	@Override
	public void playGenresNow(ArrayList<Genre> itemsToAdd, SongActionListener.ResultListener listener) {
		if (callback == null) {
			return;
		}
		new GenreSongsLoader(itemsToAdd) {
			@Override
			protected void onPostExecute(ArrayList<Song> songs) {
				if (callback != null) {
					if (!CollectionUtils.isEmpty(songs)) {
						// Plays the loaded list starting at the first song's id: for songs [A, B,
						// C], playback starts at A.
						callback.getQueueManager().handleSongsById(songs, songs.get(0).id, listener);
					} else {
						callback.showError(R.string.msg_no_song_to_play);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callback.getContext());
	}

	@Override
	public void addToNewPlaylist(ArrayList<Playlist> playlists, ArrayList<Song> songs) {
		if (callback != null) {
			helper.showCreatePlaylistDialog(playlists, songs);
		}
	}

	@Override
	public void shareGenres(ArrayList<Genre> itemsToAdd) {
		if (callback == null) {
			return;
		}
		// The task loads the songs and shares them when it completes. It reads this presenter's
		// callback then, not a captured view.
		new ShareGenresTask(this, itemsToAdd).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callback.getContext());
	}

	@Override
	public void playGenresNext(ArrayList<Genre> itemsToAdd, SongActionListener.ResultListener listener) {
		if (callback == null) {
			return;
		}
		new GenreSongsLoader(itemsToAdd) {
			@Override
			protected void onPostExecute(ArrayList<Song> songs) {
				if (callback != null) {
					if (!CollectionUtils.isEmpty(songs)) {
						// true asks the queue manager to play the songs next. addGenresToQueue
						// passes false to append them instead.
						callback.getQueueManager().handleSongList(songs, true, listener);
					} else {
						callback.showError(R.string.msg_no_song_to_play);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callback.getContext());
	}

	@Override
	public void addGenresToQueue(ArrayList<Genre> itemsToAdd, SongActionListener.ResultListener listener) {
		if (callback == null) {
			return;
		}
		new GenreSongsLoader(itemsToAdd) {
			@Override
			protected void onPostExecute(ArrayList<Song> songs) {
				if (callback != null) {
					if (!CollectionUtils.isEmpty(songs)) {
						callback.getQueueManager().handleSongList(songs, false, listener);
					} else {
						callback.showError(R.string.msg_no_song_to_add_to_queue);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, callback.getContext());
	}

	@Override
	public void addSongsToPlaylist(long playlistId, ArrayList<Song> songs) {
		if (callback != null) {
			helper.addSongsToPlaylist(playlistId, songs);
		}
	}
}
