/*
 * Fetches artist metadata for a caller-built address, mirroring the album loader. load builds a
 * request from the builder's string form, tags it, runs it through the application's client, and
 * passes a successful body with ArtistData.class to a new e instance. A false response.a() or any
 * exception gives null.
 */
package com.prisator.fxmusicplayer.data.network;

import b.q;
import b.w;
import b.y;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.data.models.metadata.ArtistData;
import com.google.a.e;

public final class ArtistDataLoader {

    private FxPlayerApplication application;

    public ArtistDataLoader(FxPlayerApplication application) {
        this.application = application;
    }

    public final ArtistData load(q.a_2 uriBuilder, String requestTag) {

        String url = uriBuilder.toString();

        w.a_2 requestBuilder = new w.a_2().a(url);
        requestBuilder.e = requestTag;
        w request = requestBuilder.a();

        y response = null;
        try {
            response = application.getHttpClient().a(request).a();
            if (response.a()) {
                String json = response.g.e();
                return new e().a(json, ArtistData.class);
            }
        } catch (Exception e) {
            // The exception is logged, not rethrown, so a failed request looks the same to callers
            // as an unsuccessful response.
            Logger.logException("ArtistDataLoader", e);
        } finally {
            // Closing here covers both the parsed-return path and the fall-through to null.
            if (response != null) response.close();
        }

        return null;
    }
}
