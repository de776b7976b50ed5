/*
 * Declares how a song list screen and its presenter talk to each other. The view also serves as
 * the PlaylistChooser callback and exposes a queue manager, deletion results and position updates.
 * The presenter offers playlist, delete, play, share, queue and ringtone actions over selected
 * songs.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import android.content.Context;

import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.ui.base.SongActionListener;
import com.mikepenz.a.b.a.a_2;

import java.util.ArrayList;
import java.util.Set;

public interface SongActionsContract {

	/**
	 * Redeclares getContext and showError from ChooserCallback, so one view implementation serves
	 * both the chooser and this presenter.
	 */
	interface SongActionsView extends PlaylistChooser.ChooserCallback {

		@Override
		Context getContext();

		void onSongsDeleted(a_2<Song> ia, Set<Integer> songsRemove);

		SongActionListener getQueueManager();

		@Override
		void showError(int resId);

		void updateSongPosition(int first, int last);
	}

	interface SongActionsPresenter {

		void attach(SongActionsView songsFragment);

		void detach();

		void addSongsToPlaylist(long playListId, ArrayList<Song> songs);

		void showPlaylistChooser(ArrayList<Song> selected);

		void addSongsToPlaylists(ArrayList<Playlist> playlists, ArrayList<Song> songs);

		/**
		 * Follows the shape of the playlist deletePlaylists: the selection, the positions and
		 * adapter passed on to the view, and the texts for the confirmation dialog.
		 */
		void deleteSongs(final ArrayList<Song> selectedSongs,
		                 final Set<Integer> removablePositions,
		                 final a_2<Song> adapterToRemove, String message, String positiveText, String negativeText);

		/**
		 * Six of the actions, from this one down, return a boolean instead of void.
		 */
		boolean playSongFromPosition(BaseSelect.SelectState state, long groupId, int groupPosition, SongActionListener.ResultListener listener);

		boolean playSongsNow(ArrayList<Song> selectedSongs, SongActionListener.ResultListener resultListener);

		boolean shareSongs(ArrayList<Song> songs);

		boolean playSongsNext(ArrayList<Song> selectedSongs, SongActionListener.ResultListener resultListener);

		boolean setAsRingtone(ArrayList<Song> selectedSongs);

		boolean addSongsToQueue(ArrayList<Song> selected, SongActionListener.ResultListener resultListener);

	}
}
