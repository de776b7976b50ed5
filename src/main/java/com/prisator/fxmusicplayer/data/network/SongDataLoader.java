/*
 * Looks up metadata for one song by name and artist. loadSongInfo builds the /song_data address
 * under the shared helper's baseUrl, adds both names, and hands it to requestSongData, which sends
 * it through the application's client and parses a successful body as SongData. Failures give
 * null.
 */
package com.prisator.fxmusicplayer.data.network;

import b.q;
import b.w;
import b.y;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.google.a.e;

public final class SongDataLoader {

    private FxPlayerApplication application;

    public SongDataLoader(FxPlayerApplication application) {
        this.application = application;
    }

    /**
     * Returns null when response.a() is false or anything throws; the response is closed in every
     * case.
     */
    private SongData requestSongData(q.a_2 uriBuilder, String requestTag) {
        String url = uriBuilder.toString();

        w.a_2 requestBuilder = new w.a_2().a(url);
        requestBuilder.e = requestTag;
        w request = requestBuilder.a();

        y response = null;
        try {
            response = application.getHttpClient().a(request).a();
            if (response.a()) {
                String json = response.g.e();
                return new e().a(json, SongData.class);
            }
        } catch (Exception e) {
            Logger.logException("SongDataLoader", e);
        } finally {
            if (response != null) response.close();
        }

        return null;
    }

    public final SongData loadSongInfo(String songName, String artistName) {

        // The shared helper's baseUrl must be set, or the address becomes "null/song_data".
        q.a_2 uriBuilder = q.d(
                FxPlayerApplication.getSharedHelper().baseUrl + "/song_data")
                .h();

        uriBuilder.a("artistName", artistName);
        uriBuilder.a("songName", songName);

        // The tag is the two names joined with nothing between, e.g. song "Intro" by "Band" gives
        // "IntroBand".
        return requestSongData(uriBuilder, songName + artistName);
    }
}
