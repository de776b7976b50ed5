/*
 * Receives the result of creating a new playlist. If the playlist's id is found, the pending songs
 * are added to it and progress is reported to the chooser's view; if not, an error is shown.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperations;

import java.util.ArrayList;

final class PlaylistLookupCallback implements MediaOperations.LookupCallback {

	final PlaylistChooser chooserHelper;

	final ArrayList<Song> songs;

	PlaylistLookupCallback(PlaylistChooser chooserHelper, ArrayList<Song> songs) {
		this.chooserHelper = chooserHelper;
		this.songs = songs;
	}

	@Override
	public final void onFound(long id) {
		// The view may have detached while the playlist was being created; nothing is added then.
		if (chooserHelper.callback == null) {
			return;
		}
		// Both events read chooserHelper.callback when they fire, not a captured view, so events
		// that arrive after detach are dropped.
		MediaOperations.ProgressCallback progressCallback = new MediaOperations.ProgressCallback() {
			@Override
			public void onProgress(int songsMoved) {
				if (chooserHelper.callback != null)
					chooserHelper.callback.showSongsAdded(songsMoved);
			}

			@Override
			public void onComplete() {
				if (chooserHelper.callback != null) {
					chooserHelper.callback.showError(R.string.error_failed_to_add_to_playlist);
				}
			}
		};
		chooserHelper.repository.addSongsToPlaylist(chooserHelper.callback.getContext(), id, songs, progressCallback);
	}

	@Override
	public final void onNotFound() {
		if (chooserHelper.callback != null) {
			chooserHelper.callback.showError(R.string.error_create_new_playlist);
		}
	}
}
