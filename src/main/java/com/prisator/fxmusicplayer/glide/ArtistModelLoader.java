/*
 * Turns an Artist into an image stream: fetch artist metadata from the shared helper's base URL
 * with the artist name as both query and cache key, save it through DatabaseService, then download
 * the image URL ImageUrlSelector picks. Unlike the album path, the connectivity and cancellation
 * checks both run before any request, and one try/finally spans the metadata and image requests. A
 * non-null stream is kept for a() to close; any miss ends in IOException.
 */
package com.prisator.fxmusicplayer.glide;

import b.q;
import b.w;
import b.y;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.models.metadata.ArtistData;
import com.prisator.fxmusicplayer.data.network.ArtistDataLoader;
import com.prisator.fxmusicplayer.mediator.DatabaseService;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

public final class ArtistModelLoader implements com.bumptech.glide.load.c.b.d_2<Artist> {

	private FxPlayerApplication appContext;

	public ArtistModelLoader(FxPlayerApplication context) {
		appContext = context;
	}

	@Override
	public final com.bumptech.glide.load.a.c_2 a(Object model, int width, int height) {
		Artist artist = (Artist) model;
		Object[] logArgs = {"Getting resource fetcher for artist: ", artist.name};
		return new ArtistImageLoader(appContext, artist);
	}

	private static final class ArtistImageLoader implements com.bumptech.glide.load.a.c_2 {

		private FxPlayerApplication appContext;
		private Artist artist;
		private com.c.a.a.d_2 loadTracker;
		private boolean cancelled = false;
		private InputStream stream;

		ArtistImageLoader(FxPlayerApplication appContext, Artist artist) {
			this.appContext = appContext;
			this.artist = artist;
			loadTracker = com.c.a.a.d_2.a_2.a;
		}

		private InputStream loadImage() {
			InputStream imageStream = null;
			// Offline, null is returned, which a(int) turns into an IOException.
			if (!NetworkUtils.isConnected(appContext)) {
				(new Object[1])[0] = "Not connected to the internet. Stopping network call";
			} else {
				try {
					loadTracker.a();
					ArtistDataLoader artistDataLoader = new ArtistDataLoader(appContext);
					String artistName = artist.name;
					q.a_2 requestUrl = q.d(FxPlayerApplication.getSharedHelper().baseUrl + "/artist_data")
							.h();
					requestUrl.a("artistName", artistName);
					ArtistData artistData = artistDataLoader.load(requestUrl, artistName);
					// This b() runs only when the metadata lookup returns normally; after an
					// exception the finally block below calls it when c() is true.
					loadTracker.b();
					if (artistData != null) {
						// Saved before the image URL is chosen, so metadata is stored even when no
						// image follows.
						DatabaseService.saveArtistMetadata(appContext, artistData, artist.name);
						String imageUrl = ImageUrlSelector.selectImageUrl(artistData.i());
						if (imageUrl != null && !cancelled) {
							w request = new w.a_2().a(imageUrl).a();
							loadTracker.a();
							y response = appContext.getHttpClient().a(request).a();
							if (response.a()) {
								// A response whose a() is true hands its body stream on open;
								// otherwise the body is closed here.
								imageStream = response.g.d();
							} else {
								response.g.close();
							}
							loadTracker.b();
						}
					}
				} catch (IOException | OutOfMemoryError e) {
					Logger.logException("ArtistModelLoader", e);
				} finally {
					if (loadTracker.c()) {
						loadTracker.b();
					}
				}
			}
			return imageStream;
		}

		@Override
		public final Object a(int priority) throws IOException {
			// A fetcher cancelled before this call makes no network request at all; c() during the
			// load only skips the image request.
			if (!cancelled) {
				InputStream result = loadImage();
				if (result != null) {
					stream = result;
					return result;
				}
			}
			throw new IOException("Forced Glide network failure. Can't load Artist image");
		}

		@Override
		public final void a() {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Logger.logException("ArtistModelLoader", e);
				}
				stream = null;
			}
		}

		@Override
		public final String b() {
			// E.g. artist "Sky" gives "artist:Sky".
			return "artist:" + artist.name;
		}

		@Override
		public final void c() {
			cancelled = true;
		}
	}
}
