/*
 * Supplies the home pager's pages and tab titles by position, in matching order: for you, songs,
 * albums, artists, genres, playlists and folders. HomeActivity builds it in getEffectSettings and
 * relies on position 5 being the playlists page for its floating button.
 */
package com.prisator.fxmusicplayer.ui.home;

import android.content.Context;
import android.support.v4.b.l;
import android.support.v4.b.q;
import android.support.v4.b.w;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.browse.albums.AlbumsFragment;
import com.prisator.fxmusicplayer.ui.browse.artists.ArtistsFragment;
import com.prisator.fxmusicplayer.ui.browse.factory.PlaylistsFragmentFactory;
import com.prisator.fxmusicplayer.ui.browse.genres.GenresFragment;
import com.prisator.fxmusicplayer.ui.browse.playlists.PlaylistsFragment;
import com.prisator.fxmusicplayer.ui.browse.songs.SongsFragment;
import com.prisator.fxmusicplayer.ui.browse.suggestions.SuggestionsFragment;

public final class HomePagerAdapter extends w  {

	private Context context;

	/**
	 * context is kept only to resolve the tab title strings in b(position).
	 */
	public HomePagerAdapter(q fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override // android.support.v4.b.w
	public final l a(int position) {
		// Each call builds a new fragment. Positions 0 to 6 map to their pages, and any other
		// position falls back to a new SuggestionsFragment, the same page as position 0.
		switch (position) {
			case 0:
				return SuggestionsFragment.newInstance();
			case 1:
				return SongsFragment.create();
			case 2:
				return AlbumsFragment.newInstance();
			case 3:
				return ArtistsFragment.newInstance();
			case 4:
				return GenresFragment.newInstance();
			case 5:
				return PlaylistsFragment.newInstance();
			case 6:
				return PlaylistsFragmentFactory.createPlaylistsFragment();
		    default:
				return SuggestionsFragment.newInstance();
		}
	}

	@Override // android.support.v4.b.w
	public final int c() {
		return 6;
	}

	@Override // android.support.v4.b.w
	public final CharSequence b(int position) {
		// Titles follow the same order as a(position), so each tab's label matches its fragment;
		// out-of-range positions get the for-you title, like the fragment fallback.
		switch (position) {
			case 0:
				return context.getString(R.string.tab_for_you);
			case 1:
				return context.getString(R.string.tab_songs);
			case 2:
				return context.getString(R.string.tab_albums);
			case 3:
				return context.getString(R.string.tab_artists);
			case 4:
				return context.getString(R.string.tab_genres);
			case 5:
				return context.getString(R.string.tab_playlists);
			case 6:
				return context.getString(R.string.tab_folders);
			default:
				return context.getString(R.string.tab_for_you);
		}
	}
}
