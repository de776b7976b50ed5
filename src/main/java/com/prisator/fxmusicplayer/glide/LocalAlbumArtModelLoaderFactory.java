/*
 * Builds a new LocalAlbumArtModelLoader on each call, handing it the application context cast to
 * FxPlayerApplication; an application of another class would raise ClassCastException here.
 */
package com.prisator.fxmusicplayer.glide;

import android.content.Context;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;

import java.io.InputStream;

final class LocalAlbumArtModelLoaderFactory implements com.bumptech.glide.load.c.m<LocalAlbumArt, InputStream>
{
	@Override
	public final com.bumptech.glide.load.c.l<LocalAlbumArt, InputStream> a(final Context context,
			final com.bumptech.glide.load.c.c_2 multiFactory)
	{
		return new LocalAlbumArtModelLoader((FxPlayerApplication) context.getApplicationContext());
	}
}
