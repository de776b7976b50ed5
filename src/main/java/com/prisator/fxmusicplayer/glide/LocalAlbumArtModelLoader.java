/*
 * Turns a LocalAlbumArt model into an InputStream of image bytes read from the device rather than
 * the network. The loader's a(Object, int, int) casts the model and wraps it, with the application
 * object, in a new LocalAlbumArtFetcher. The fetcher's a(int) first reads the picture embedded in
 * model.song, if there is a song. Otherwise it opens the file whose path AlbumArtHelper reports
 * for model.albumID, and it throws IOException when neither source yields a stream.
 */
package com.prisator.fxmusicplayer.glide;

import android.net.Uri;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.manage.AlbumArtHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.glide.LocalAlbumArt;
import com.prisator.fxmusicplayer.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unlike {@link SongModelLoader}, which loads images from network, this class implements methods used by Glide
 * to load from local data in the form of {@link LocalAlbumArt}
 */
public final class LocalAlbumArtModelLoader implements com.bumptech.glide.load.c.b.d_2<LocalAlbumArt>
{
	private FxPlayerApplication app;

	public LocalAlbumArtModelLoader(final FxPlayerApplication app)
	{
		Logger.helpStrings("Initializing LocalAlbumArtModelLoader");
		this.app = app;
	}

	@Override
	public final com.bumptech.glide.load.a.c_2 a(final Object o, final int width, final int height)
	{
		// The model must be a LocalAlbumArt; any other object fails here with ClassCastException.
		LocalAlbumArt resource = (LocalAlbumArt) o;
		Logger.helpStrings("Getting resource fetcher for local album art: ", resource.albumID);

		return new LocalAlbumArtFetcher(app, resource);
	}

	// Loads the album art from the song's embedded picture or, failing that, from the MediaStore.
	private static final class LocalAlbumArtFetcher implements com.bumptech.glide.load.a.c_2
	{
		private FxPlayerApplication app;
		private LocalAlbumArt model;
		private boolean cancelled = false;

		LocalAlbumArtFetcher(final FxPlayerApplication app, final LocalAlbumArt model)
		{
			Logger.helpStrings("Initializing LocalAlbumArtImageLoader");
			this.app = app;
			this.model = model;
		}

		private static InputStream loadEmbeddedArt(Song song) throws IOException
		{
			// An OutOfMemoryError while reading the embedded bytes is logged and turned into null,
			// which lets a(int) fall back to the file path instead of failing.
			try
			{
				final byte[] imageData = AlbumArtHelper.getEmbeddedAlbumArt(song);
				if (imageData != null)
				{
					Logger.helpStrings("Embedded album art gotten. Returning bytes");
					return new ByteArrayInputStream(imageData);
				}
			}
			catch (OutOfMemoryError e)
			{
				Logger.error("LocalAlbumArtModelLoader", e);
			}
			return null;
		}

		private InputStream loadMediaStoreArt()
		{
			InputStream inputStream = null;
			try
			{
				final String imagePath = AlbumArtHelper.getAlbumArtPath(app, model.albumID);
				if (imagePath != null)
				{
					Logger.helpStrings("Mediastore album art gotten. Returning stream");
					inputStream = app.getContentResolver().openInputStream(Uri.parse("file://" + imagePath));
				}
			}
			catch (IOException | OutOfMemoryError e)
			{
				Logger.error("LocalAlbumArtModelLoader", e);
			}
			return inputStream;
		}

		@Override
		public final Object a(final int priority) throws IOException
		{
			Logger.helpStrings("Loading data");

			if (model.song != null)
			{
				Logger.helpStrings("Attempting to get embedded art");
				InputStream inputStream = loadEmbeddedArt(model.song);
				if (inputStream != null)
				{
					Logger.helpStrings("Embedded art gotten. Using.");
					return inputStream;
				}
			}

			// The cancel flag is checked only here, so a cancelled fetch can still return embedded
			// art but never opens the file.
			if (!cancelled)
			{
				InputStream inputStream = loadMediaStoreArt();
				if (inputStream != null)
					return inputStream;
			}

			throw new IOException("Forced Glide network failure. Can't load LocalAlbumArt");
		}

		@Override
		public final void a()
		{
			Logger.helpStrings("Clean up called");

		}

		@Override
		public final String b()
		{
			// An albumID of 42 gives the key album:42, so every model with the same albumID shares
			// one key.
			return "album:" + model.albumID;
		}

		@Override
		public final void c()
		{
			Logger.helpStrings("Cancel called");
			cancelled = true;
		}
	}
}
