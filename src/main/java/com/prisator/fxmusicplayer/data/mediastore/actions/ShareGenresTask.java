/*
 * Loads the songs of the given genres, then back on the main thread shares them as track URIs
 * through ShareHelper. If no songs were found, it shows an error instead.
 */
package com.prisator.fxmusicplayer.data.mediastore.actions;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.manage.ShareHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.tasks.GenreSongsLoader;
import com.prisator.fxmusicplayer.util.CollectionUtils;

import java.util.ArrayList;

final class ShareGenresTask extends GenreSongsLoader {

	final GenreActionsPresenter presenter;
	/**
	 * Plural resource passed to ShareHelper as the share title; set once in the constructor.
	 */
	final int titleRes;

	ShareGenresTask(GenreActionsPresenter mCallback, ArrayList<Genre> itemsToAdd) {
		super(itemsToAdd);
		presenter = mCallback;
		this.titleRes = R.plurals.title_intent_share_album;
	}

	@Override
	protected final void onPostExecute(ArrayList<Song> songs) {
		// Reads the presenter's callback at completion, so a load that finishes after detach does
		// nothing.
		if (presenter.callback != null) {
			if (!CollectionUtils.isEmpty(songs)) {
				ShareHelper.shareTracks(presenter.callback.getContext(), ShareHelper.toUris(songs), titleRes);
			} else {
				presenter.callback.showError(R.string.msg_no_song_to_share);
			}
		}
	}
}
