/*
 * Turns a Song into a downloaded image stream by looking up the song's metadata by title and
 * artist and fetching the image URL found in it. The loader's a(Object, int, int) wraps each Song,
 * with the application object, in a new SongImageFetcher. The fetcher's a(int) runs fetchRemoteArt
 * and keeps the returned stream so a() can close it later. It throws IOException when nothing was
 * obtained. Found metadata is handed to DatabaseService for saving before the image download
 * starts, and a cancel flag set by c() stops only that download.
 */
package com.prisator.fxmusicplayer.glide;

import b.w;
import b.y;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.network.SongDataLoader;
import com.prisator.fxmusicplayer.mediator.DatabaseService;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Model loader for {@link Song} objects.
 * It returns a fetcher that looks up the song's metadata over the network, saves it, and downloads
 * the image the metadata points to as an {@link java.io.InputStream}.
 */
public final class SongModelLoader implements com.bumptech.glide.load.c.b.d_2<Song>
{
	private final FxPlayerApplication app;

	/**
	 * @param app The app instance
	 */
	public SongModelLoader(final FxPlayerApplication app)
	{
		Logger.helpStrings("Initialize SongModelLoader");
		this.app = app;
	}

	@Override
	public final com.bumptech.glide.load.a.c_2 a(final Object o, final int width, final int height)
	{
		Song model = (Song) o;
		Logger.helpStrings("Getting resource fetcher for song: ", model.title);

		return new SongImageFetcher(app, model);
	}

	// Fetches the song's metadata, saves it and downloads the image it points to.
	private static final class SongImageFetcher implements com.bumptech.glide.load.a.c_2
	{
		private FxPlayerApplication app;
		private Song song;
        /**
         * tracer.a() and tracer.b() bracket the metadata lookup and the image download; when an
         * exception skips a closing b(), the finally block still calls b() if c() returns true.
         */
        private com.c.a.a.d_2 tracer;
		private boolean cancelled = false;
		private InputStream stream;

		SongImageFetcher(FxPlayerApplication app, Song songMetadata)
		{
			Logger.helpStrings("Initializing SongImageFetcher");
			this.app = app;
			this.song = songMetadata;
			tracer = com.c.a.a.d_2.a_2.a;
		}

		private InputStream fetchRemoteArt()
		{
			InputStream inputStream = null;

			if (NetworkUtils.isOnline(app))
			{
				try
				{
					tracer.a();
					SongData songData = new SongDataLoader(app).loadSongInfo(song.title, song.artist);
					tracer.b();

					if (songData != null && songData.m() != null)
					{
						// Saving happens before the URL check and the cancel check, so metadata is
						// stored even when no image is downloaded.
						DatabaseService.saveSongMetadata(app, songData, song.title, song.artist);
						String imageUrl = ImageUrlSelector.selectImageUrl(songData.m().b());
						Logger.helpStrings("ImageUrl: ", imageUrl);

						if (imageUrl != null && !cancelled)
						{
							w request = new w.a_2().a(imageUrl).a();

							tracer.a();
							y response = app.getHttpClient().a(request).a();

							// An unsuccessful response has its body closed and leaves inputStream
							// null, which makes a(int) throw.
							if (response.a())
								inputStream = response.g.d();
							else
								response.g.close();

                            tracer.b();
						}
					}
				}
				catch (IOException | OutOfMemoryError e)
				{
					Logger.error("SongModelLoader", e);
				}
				finally
				{
					if (tracer.c()) {
						tracer.b();
					}
				}
			}
			else
				Logger.helpStrings("Not connected to the internet. Stopping network call");
			return inputStream;
		}

		@Override
		public final Object a(final int priority) throws IOException
		{
			Logger.helpStrings("Loading data");
			InputStream inputStream = fetchRemoteArt();

			if (inputStream == null)
				throw new IOException("Forced Glide network failure");

			stream = inputStream;
			return inputStream;
		}

		// Key of the image: the song name followed by the artist name
		@Override
		public final String b()
		{
			// A title of Song with artist Band gives the key SongBand.
			return song.title + song.artist;
		}

		@Override
		public final void a()
		{
			Logger.helpStrings("Clean up called");
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					Logger.error("SongModelLoader", e);
				}
				// Clearing the field makes a second cleanup call do nothing.
				stream = null;
			}
		}

		@Override
		public final void c()
		{
			Logger.helpStrings("Cancel called");
			cancelled = true;
		}
	}
}
