/*
 * Loads the songs of the given playlists, then back on the main thread shares them as track URIs
 * through ShareHelper. If no songs were found, it shows an error instead.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.manage.ShareHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.tasks.PlaylistSongsLoader;
import com.prisator.fxmusicplayer.util.CollectionUtils;

import java.util.ArrayList;

final class SharePlaylistsTask extends PlaylistSongsLoader {

	final PlaylistActionsImpl presenter;
	/**
	 * Plural resource passed to ShareHelper as the share title; set once in the constructor.
	 */
	final int titleRes;

	SharePlaylistsTask(PlaylistActionsImpl mCallback, ArrayList<Playlist> sharedPlaylists) {
		super(sharedPlaylists);
		presenter = mCallback;
		titleRes = R.plurals.title_intent_share_album;
	}

	@Override
	protected final void onPostExecute(ArrayList<Song> songs) {
		// Reads presenter.view at completion, so a load that finishes after detach does nothing.
		if (presenter.view != null) {
			if (!CollectionUtils.isEmpty(songs)) {
				ShareHelper.shareTracks(presenter.view.getContext(), ShareHelper.toUris(songs), titleRes);
			} else {
				presenter.view.showError(R.string.msg_no_song_to_share);
			}
		}
	}
}
