/*
 * Factory registered in MyGlideModule for Artist models: each a(...) call builds a new
 * ArtistModelLoader from the application context, which must be an FxPlayerApplication or the cast
 * throws.
 */
package com.prisator.fxmusicplayer.glide;

import android.content.Context;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;

import java.io.InputStream;

final class ArtistModelFactory implements com.bumptech.glide.load.c.m<Artist, InputStream> {

	@Override
	public final com.bumptech.glide.load.c.l<Artist, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 multiFactory) {
		return new ArtistModelLoader((FxPlayerApplication) context.getApplicationContext());
	}
}
