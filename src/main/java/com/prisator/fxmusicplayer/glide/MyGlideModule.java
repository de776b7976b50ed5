/*
 * Registers one factory for each of five app model types, each paired with InputStream, through
 * registry.a, and stores PREFER_ARGB_8888 in the builder's g field. Song and LocalAlbumArt go to
 * SongModelLoaderFactory and LocalAlbumArtModelLoaderFactory; Artist, Album and Music go to the
 * network-backed factories in this package.
 */
package com.prisator.fxmusicplayer.glide;

import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.data.models.identifymusic.Music;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;

import java.io.InputStream;

public class MyGlideModule implements com.bumptech.glide.e.a_2 {

	@Override
	public final void a(g_2 registry) {
		registry.a(Song.class, InputStream.class, new SongModelLoaderFactory());
		registry.a(Artist.class, InputStream.class, new ArtistModelFactory());
		registry.a(Album.class, InputStream.class, new AlbumModelFactory());
		registry.a(LocalAlbumArt.class, InputStream.class, new LocalAlbumArtModelLoaderFactory());
		registry.a(Music.class, InputStream.class, new IdentifiedMusicModelFactory());
	}

	@Override
	public final void a(h_2 builder) {
		// PREFER_ARGB_8888 is Glide's decode-format choice for full 32-bit color.
		builder.g = com.bumptech.glide.load.a_2.PREFER_ARGB_8888;
	}
}
