/*
 * Factory registered in MyGlideModule for Album models: each a(...) call builds a new
 * AlbumModelLoader from the application context, which must be an FxPlayerApplication or the cast
 * throws ClassCastException.
 */
package com.prisator.fxmusicplayer.glide;

import android.content.Context;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;

import java.io.InputStream;

final class AlbumModelFactory implements com.bumptech.glide.load.c.m<Album, InputStream> {

	@Override
	public final com.bumptech.glide.load.c.l<Album, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 multiFactory) {
		return new AlbumModelLoader((FxPlayerApplication) context.getApplicationContext());
	}
}
