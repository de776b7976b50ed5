/*
 * Finds cover art for an identified Music result: looks up song info by title and first artist
 * through SongDataLoader, takes the image list from the song data's m().b(), picks a URL with
 * ImageUrlSelector and downloads it with the app's HTTP client. Unlike the album and artist
 * loaders, it saves nothing through DatabaseService. a(Object, int, int) builds a new fetcher per
 * model and ignores width and height; the fetcher's a(int) returns the stream and keeps it for a()
 * to close, or throws IOException when nothing was loaded.
 */
package com.prisator.fxmusicplayer.glide;

import b.w;
import b.y;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.models.identifymusic.Music;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.network.SongDataLoader;
import com.prisator.fxmusicplayer.util.CollectionUtils;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;

public final class IdentifiedMusicModelLoader implements com.bumptech.glide.load.c.b.d_2<Music> {

    private FxPlayerApplication appContext;

    public IdentifiedMusicModelLoader(FxPlayerApplication context) {
        appContext = context;
    }

    @Override
    public final com.bumptech.glide.load.a.c_2 a(Object model, int width, int height) {
        Music artist = (Music) model;
        Object[] logArgs = {"Getting resource fetcher for music: ", artist.mTitle};
        return new IdentifiedMusicImageLoader(appContext, artist);
    }

    private static final class IdentifiedMusicImageLoader implements com.bumptech.glide.load.a.c_2 {

        private FxPlayerApplication appContext;
        private Music music;
        private com.c.a.a.d_2 loadTracker;
        private boolean cancelled = false;
        private InputStream stream;

        IdentifiedMusicImageLoader(FxPlayerApplication appContext, Music artist) {
            this.appContext = appContext;
            this.music = artist;
            loadTracker = com.c.a.a.d_2.a_2.a;
        }

        private InputStream loadImage() {
            InputStream imageStream = null;
            if (!NetworkUtils.isConnected(appContext)) {
                (new Object[1])[0] = "Not connected to the internet. Stopping network call";
            } else {
                String artistName = "";
                // Only the first listed artist is sent; with no artists the lookup runs with an
                // empty artist name.
                if (!CollectionUtils.isEmpty(music.mArtists)) {
                    artistName = music.mArtists.get(0).mName;
                }
                try {
                    loadTracker.a();
                    SongData songData = new SongDataLoader(appContext).loadSongInfo(music.mTitle,
                            artistName);
                    loadTracker.b();
                    // Both the song data and its m() must be non-null before an image list is
                    // read; otherwise the result stays null and a(int) throws.
                    if (songData != null && songData.m() != null) {
                        String imageUrl = ImageUrlSelector.selectImageUrl(songData.m().b());
                        // Cancellation is checked only here, after song info is fetched; a c()
                        // call during the image request does not stop it.
                        if (imageUrl != null && !cancelled) {
                            w request = new w.a_2().a(imageUrl).a();
                            loadTracker.a();
                            y response = appContext.getHttpClient().a(request).a();
                            if (response.a()) {
                                imageStream = response.g.d();
                            } else {
                                response.g.close();
                            }
                            loadTracker.b();
                        }
                    }
                } catch (IOException | OutOfMemoryError e) {
                    Logger.logException("IdentifiedMusicModelLoader", e);
                } finally {
                    // Calls b() after an exception skipped it, but only while c() reports true.
                    if (loadTracker.c()) {
                        loadTracker.b();
                    }
                }
            }
            return imageStream;
        }

        @Override
        public final Object a(int priority) throws IOException {
            // A fetcher cancelled before this call makes no request at all.
            if (!cancelled) {
                InputStream result = loadImage();
                if (result != null) {
                    stream = result;
                    return result;
                }
            }
            throw new IOException("Forced Glide network failure. Can't load identified music image.");
        }

        @Override
        public final void a() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.logException("IdentifiedMusicModelLoader", e);
                }
                stream = null;
            }
        }

        @Override
        public final String b() {
            // Keyed by mAcrid alone, so two Music objects with the same mAcrid share this key even
            // if their titles differ.
            return "identified:" + music.mAcrid;
        }

        @Override
        public final void c() {
            cancelled = true;
        }
    }
}
