/*
 * Factory registered in MyGlideModule for Music models: each a(...) call builds a new
 * IdentifiedMusicModelLoader from the application context, which must be an FxPlayerApplication or
 * the cast throws.
 */
package com.prisator.fxmusicplayer.glide;

import android.content.Context;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.models.identifymusic.Music;

import java.io.InputStream;

final class IdentifiedMusicModelFactory implements com.bumptech.glide.load.c.m<Music, InputStream> {

    @Override
    public final com.bumptech.glide.load.c.l<Music, InputStream> a(Context context, com.bumptech.glide.load.c.c_2 multiFactory) {
        return new IdentifiedMusicModelLoader((FxPlayerApplication) context.getApplicationContext());
    }
}
