/*
 * Relays the outcome of a playlist rename to the presenter's view. It keeps the adapter and row
 * position that the view needs for that row.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperations;
import com.mikepenz.a.b.a.a_2;

final class RenamePlaylistCallback implements MediaOperations.PlaylistCallback {

	/**
	 * presenter.view is read at each event, so results that arrive after detach are ignored.
	 */
	final PlaylistActionsImpl presenter;
	final a_2<Playlist> adapter;
	final int position;

	RenamePlaylistCallback(PlaylistActionsImpl presenter, a_2<Playlist> adapter, int position) {
		this.presenter = presenter;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onSuccess() {
		if (presenter.view != null) {
			final PlaylistActionsContract.PlaylistActionsView view = presenter.view;
			view.showError(R.string.error_renaming_playlist);
		}
	}

	@Override
	public final void onFailure() {
		if (presenter.view != null) {
			// Passes the stored adapter and row position to the view's onPlaylistRenamed.
			presenter.view.onPlaylistRenamed(this.adapter, position);
		}
	}
}
