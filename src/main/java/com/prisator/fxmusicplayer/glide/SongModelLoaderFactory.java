/*
 * Builds a new SongModelLoader on each call, passing the application context cast to
 * FxPlayerApplication; any other application class makes this cast throw ClassCastException.
 */
package com.prisator.fxmusicplayer.glide;

import android.content.Context;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.io.InputStream;

final class SongModelLoaderFactory implements com.bumptech.glide.load.c.m<Song, InputStream>
{
	@Override
	public final com.bumptech.glide.load.c.l<Song, InputStream> a(final Context context,
			final com.bumptech.glide.load.c.c_2 multiFactory)
	{
		return new SongModelLoader((FxPlayerApplication) context.getApplicationContext());
	}
}
