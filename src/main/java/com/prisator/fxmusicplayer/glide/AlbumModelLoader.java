/*
 * Turns an Album into an image stream in two network steps: fetch album metadata from the shared
 * helper's base URL, save it through DatabaseService, then download the image at the URL
 * ImageUrlSelector picks. a(Object, int, int) builds a fresh AlbumImageLoader per model, and width
 * and height do not affect the request. The fetcher's a(int) runs the load, keeps a returned
 * stream so a() can close it, and throws IOException on any miss so the caller sees a failure
 * rather than null.
 */
package com.prisator.fxmusicplayer.glide;

import b.q;
import b.w;
import b.y;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.models.metadata.AlbumData;
import com.prisator.fxmusicplayer.data.network.AlbumDataLoader;
import com.prisator.fxmusicplayer.mediator.DatabaseService;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

public final class AlbumModelLoader implements com.bumptech.glide.load.c.b.d_2<Album> {

	private final FxPlayerApplication appContext;

	public AlbumModelLoader(FxPlayerApplication context) {
		appContext = context;
	}

	@Override
	public final com.bumptech.glide.load.a.c_2 a(Object model, int width, int height) {
		Album album = (Album) model;
		Object[] logArgs = {"Getting fetcher for album: ", album.name, " width: ", width, " height: ", height};
		return new AlbumImageLoader(appContext, album);
	}

	private static final class AlbumImageLoader implements com.bumptech.glide.load.a.c_2 {

		private final FxPlayerApplication appContext;
		private final Album album;
		private final com.c.a.a.d_2 loadTracker;
		private boolean cancelled = false;
		private InputStream stream;

		AlbumImageLoader(FxPlayerApplication appContext, Album album) {
			this.appContext = appContext;
			this.album = album;
			// The tracker is one shared static instance: a() is called before each network step
			// and b() after it.
			loadTracker = com.c.a.a.d_2.a_2.a;
		}

		private InputStream loadImage(AlbumData albumData) {
			InputStream imageStream = null;
			try {
				if (albumData != null) {
					// Metadata is saved before the image URL is checked, so it is stored even when
					// no image is downloaded or the load was cancelled.
					DatabaseService.saveAlbumMetadata(appContext, albumData, album.name);
					String imageUrl = ImageUrlSelector.selectImageUrl(albumData.h());
					// Cancellation is only checked here, after the metadata lookup; a c() call
					// does not stop a request already running.
					if (imageUrl != null && !cancelled) {
						w request = new w.a_2().a(imageUrl).a();
						loadTracker.a();
						y response = appContext.getHttpClient().a(request).a();
						// When response.a() is false the body is closed at once; when true its
						// stream is returned open.
						if (response.a()) {
							imageStream = response.g.d();
						} else {
							response.g.close();
						}
						loadTracker.b();
					}
				}
			} catch (IOException | io.realm.internal.OutOfMemoryError e) {
				Logger.logException("AlbumModelLoader", e);
			} finally {
				// If an exception skips the b() after the request, this block still calls b(), but
				// only while c() reports true.
				if (loadTracker.c()) {
					loadTracker.b();
				}
			}
			return imageStream;
		}

		@Override
		public final Object a(int priority) throws IOException {
			InputStream result = null;
			if (!NetworkUtils.isConnected(appContext)) {
				(new Object[1])[0] = "Not connected to the internet. Stopping network call";
			} else {
				loadTracker.a();
				AlbumDataLoader albumDataLoader = new AlbumDataLoader(appContext);
				String albumName = album.name, artistName = album.artist;
				q.a_2 requestUrl = q.d(FxPlayerApplication.getSharedHelper().baseUrl + "/album_data").h();
				requestUrl.a("artistName", artistName);
				requestUrl.a("albumName", albumName);
				// The cache key is the plain concatenation, e.g. album "Blue" by "Sky" gives
				// "BlueSky".
				String cacheKey = albumName + artistName;
				AlbumData albumData = albumDataLoader.load(requestUrl, cacheKey);
				loadTracker.b();
				result = loadImage(albumData);
			}
			if (result != null) {
				stream = result;
				return result;
			}
			throw new IOException("Forced Glide network failure. Can't load Album image");
		}

		@Override
		public final void a() {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Logger.logException("AlbumModelLoader", e);
				}
				stream = null;
			}
		}

		/**
		 * For album "Blue" by "Sky" this returns "album:Blue:Sky".
		 */
		@Override
		public final String b() {
			// The key depends on the album name and the artist name.
			return "album:" + album.name + ":" + album.artist;
		}

		@Override
		public final void c() {
			cancelled = true;
		}
	}
}
