/*
 * Receives the name typed into the new-playlist dialog and creates that playlist through the
 * chooser's repository. It hands the pending songs to PlaylistLookupCallback, which adds them once
 * the new playlist's id is known.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistNameDialog;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;

final class NewPlaylistNameCallback implements PlaylistNameDialog.NameCallback {

	final PlaylistChooser helper;
	final ArrayList<Song> songs;

	NewPlaylistNameCallback(PlaylistChooser helper, ArrayList<Song> songs) {
		this.helper = helper;
		this.songs = songs;
	}

	@Override
	public final void onNameEntered(String text) {
		// The view may have detached while the dialog was open; no playlist is created then.
		if (helper.callback == null) {
			return;
		}
		helper.repository.createPlaylist(helper.callback.getContext(), text, new PlaylistLookupCallback(helper, songs));
	}
}
