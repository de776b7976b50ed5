/*
 * Declares how a playlist screen and its presenter talk to each other. The view also serves as the
 * PlaylistChooser's callback, receives delete, rename and error results, and exposes a queue
 * manager. The presenter offers share, play, queue, delete and rename actions over selected
 * playlists.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public interface PlaylistActionsContract {

	/**
	 * Redeclares showError and getContext from ChooserCallback, so one view implementation serves
	 * both the chooser and this presenter.
	 */
	interface PlaylistActionsView extends PlaylistChooser.ChooserCallback {

		void onPlaylistsDeleted(a_2<Playlist> ia, Set<Integer> songsRemove);

		void onPlaylistRenamed(a_2<Playlist> ia, int position);

		void onDeleteError(int deletedText);

		@Override
		void showError(int resId);

		@Override
		Context getContext();

		SongActionListener getQueueManager();
	}

	interface PlaylistActionsPresenter {

		void sharePlaylists(ArrayList<Playlist> playlists);

		void attach(PlaylistActionsView playlistActionsView);

		void detach();

		void playPlaylistsNow(ArrayList<Playlist> playlists, SongActionListener.ResultListener listener);

		/**
		 * The positions set and the adapter are passed on to onPlaylistsDeleted once deletion is
		 * confirmed. message and the two button texts fill the confirmation dialog.
		 */
		void deletePlaylists(ArrayList<Playlist> playlists, Set<Integer> ids, a_2<Playlist> ia,
		                     String message, String positiveText, String negativeText);

		void renamePlaylist(Set<Integer> ids, a_2<Playlist> ia, ArrayList<Playlist> selected);

		void playPlaylistsNext(ArrayList<Playlist> playlists, SongActionListener.ResultListener listener);

		void addPlaylistsToQueue(ArrayList<Playlist> playlists, SongActionListener.ResultListener listener);
	}
}
