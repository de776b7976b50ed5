/*
 * Builds the top level of the media browser menu and passes it to a callback in one synchronous
 * call. Each entry is built the same way: a string key goes into builder field a, a localized
 * title from the context's resources goes into field b, and the built result is wrapped together
 * with an integer. The two leading entries use colon-separated keys and the integer 2, while the
 * five category entries use plain keys and the integer 1.
 */
package com.prisator.fxmusicplayer.playback.media.browse;

import android.content.Context;
import android.support.v4.media.e;
import android.support.v4.media.i;

import com.prisator.fxmusicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class used for creating sub-elements
 * for the root menu.
 */
public final class RootMenuBuilder {

    /**
     * The order of entries is fixed: shuffle and recently added always come first. They are
     * followed, only when isCardMode is false, by songs, albums, artists, genres and playlists,
     * giving two or seven items.
     */
    public static void loadRootChildren(final Context context, boolean isCardMode, e.h<List<android.support.v4.media.a_2.i>> callback) {
        final List<android.support.v4.media.a_2.i> items = new ArrayList<>();

        final i.a_2 shuffleBuilder = new i.a_2();
        shuffleBuilder.a = "SHUFFLE:CHILD_SHUFFLE_ALL";
        shuffleBuilder.b = context.getString(R.string.child_shuffle_all);
        final i shuffleItem = shuffleBuilder.a();
        items.add(new android.support.v4.media.a_2.i(shuffleItem, 2));

        final i.a_2 recentlyAddedBuilder = new i.a_2();
        recentlyAddedBuilder.a = "RECENTLY_ADDED:CHILD_RECENTLY_ADDED";
        recentlyAddedBuilder.b = context.getString(R.string.child_recently_added);
        final i recentlyAddedItem = recentlyAddedBuilder.a();
        items.add(new android.support.v4.media.a_2.i(recentlyAddedItem, 2));

        // Card mode only shows the shuffle and recently added entries
        if (!isCardMode) {
            final i.a_2 songsBuilder = new i.a_2();
            songsBuilder.a = "CHILD_SONGS";
            songsBuilder.b = context.getString(R.string.child_songs);
            final i songsItem = songsBuilder.a();
            items.add(new android.support.v4.media.a_2.i(songsItem, 1));

            final i.a_2 albumsBuilder = new i.a_2();
            albumsBuilder.a = "CHILD_ALBUMS";
            albumsBuilder.b = context.getString(R.string.child_albums);
            final i albumsItem = albumsBuilder.a();
            items.add(new android.support.v4.media.a_2.i(albumsItem, 1));

            final i.a_2 artistsBuilder = new i.a_2();
            artistsBuilder.a = "CHILD_ARTISTS";
            artistsBuilder.b = context.getString(R.string.child_artists);
            final i artistsItem = artistsBuilder.a();
            items.add(new android.support.v4.media.a_2.i(artistsItem, 1));

            final i.a_2 genresBuilder = new i.a_2();
            genresBuilder.a = "CHILD_GENRES";
            genresBuilder.b = context.getString(R.string.child_genres);
            final i genresItem = genresBuilder.a();
            items.add(new android.support.v4.media.a_2.i(genresItem, 1));

            final i.a_2 playlistsBuilder = new i.a_2();
            playlistsBuilder.a = "CHILD_PLAYLISTS";
            playlistsBuilder.b = context.getString(R.string.child_playlists);
            final i playlistsItem = playlistsBuilder.a();
            items.add(new android.support.v4.media.a_2.i(playlistsItem, 1));
        }

        // The callback is invoked once, only after the list is complete, so its receiver never
        // sees a partial menu.
        callback.a(items);
    }

}
