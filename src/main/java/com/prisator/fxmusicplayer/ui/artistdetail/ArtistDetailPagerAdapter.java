/*
 * Supplies the artist screen's two pages, with songs at position 0 and albums at position 1, each
 * created for the same artistId, along with their tab titles.
 */
package com.prisator.fxmusicplayer.ui.artistdetail;

import android.content.Context;
import android.support.v4.b.l;
import android.support.v4.b.q;
import android.support.v4.b.u;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.browse.BaseBrowseFragment;
import com.prisator.fxmusicplayer.ui.browse.albums.ArtistAlbumsFragment;
import com.prisator.fxmusicplayer.ui.browse.songs.ArtistSongsFragment;

final class ArtistDetailPagerAdapter extends u
{
	/**
	 * Set each time page 0 is built and null until then; the activity checks it for null before
	 * recolouring or shuffling.
	 */
	ArtistSongsFragment songsFragment;

	private Context context;

	private long artistId;

	ArtistDetailPagerAdapter( Context context, q fm, long artistId )
	{
		super( fm );
		this.context = context;
		this.artistId = artistId;
	}

	@Override
	public final l a( int position )
	{
		BaseBrowseFragment fragment;

		switch ( position )
		{
			case 0:
				songsFragment = ArtistSongsFragment.newInstance( artistId );
				fragment = songsFragment;
				break;

			// The default label sits with case 1, so any position other than 0 yields an albums
			// page.
			default:
			case 1:
				fragment = ArtistAlbumsFragment.newInstance( artistId );
				break;
		}

		return fragment;
	}

	@Override
	public final int c() { return 2; }

	@Override
	public final CharSequence b( int position )
	{
		// Stays null for any position other than 0 or 1.
		String title = null;

		switch ( position )
		{
			case 0:
				title = context.getString( R.string.title_songs );
				break;

			case 1:
				title = context.getString( R.string.title_albums );
				break;

		}

		return title;
	}
}
