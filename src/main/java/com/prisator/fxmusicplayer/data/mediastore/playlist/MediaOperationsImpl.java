/*
 * Implements the playlist operations by running each PlaylistHelper call in its own AsyncTask on
 * the shared thread pool and turning the helper's result into callback calls on the main thread.
 * When adding songs, a zero result calls onComplete and any other count calls onProgress. When
 * renaming, zero calls onSuccess and anything else calls onFailure. Creating first obtains a URI,
 * then looks up its id. Nothing is stored between calls.
 */
package com.prisator.fxmusicplayer.data.mediastore.playlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.c.d_2;

import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.List;

/**
 * Runs the playlist operations on the thread pool.
 */

public final class MediaOperationsImpl implements MediaOperations{

    @Override
    public void addSongsToPlaylist(final Context context, final long playlistId, final List<Song> songs, final ProgressCallback callback) {

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {

                return PlaylistHelper.addSongsToPlaylist(context, playlistId, songs);

            }

            @Override
            protected void onPostExecute(Integer integer) {
                // Comparing the Integer with 0 unboxes it. Any nonzero result, for example 3, goes
                // to onProgress as the position.
                if (integer == 0) {
                    // Update Complete
                    callback.onComplete();
                } else {
                    // We have an incomplete update
                    songs.size();
                    callback.onProgress(integer);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void renamePlaylist(final Context context, final Playlist playlist, final PlaylistCallback callback) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // The playlist's current name field is sent as the new name, so the caller must
                // set it before calling.
                return PlaylistHelper.renamePlaylist(context, playlist.id, playlist.name);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                int count = integer;
                // Only a zero result counts as success here; any other value, 1 for example, leads
                // to onFailure.
                if (count == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void createPlaylist(final Context context, final String playlist_name, final LookupCallback callback) {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                //Create the playlist with this name
                Uri newPlaylistUri = PlaylistHelper.createOrReplacePlaylist(context, playlist_name);
                // A missing URI skips the id lookup and returns null, which onPostExecute treats
                // as not found.
                if (newPlaylistUri == null) {
                    return null;
                } else {
                    //Get the playlist id
                    return PlaylistHelper.getPlaylistId(context, newPlaylistUri);
                }

            }

            @Override
            protected void onPostExecute(Long playlist_id) {
                // The null check has to come first, because the -1 comparison unboxes the Long and
                // would throw on null; a lookup that returns -1 also ends in onNotFound.
                if (playlist_id != null && playlist_id != -1) {
                    //Report the playlist and tell listeners that the playlists changed
                    callback.onFound(playlist_id);
                    // The intent carries only this action string and no extras, and it is handed
                    // to d_2 only after onFound has run.
                    Intent intent = new Intent("com.prisator.fxmusicplayer.NOTIFY_PLAYLIST_CHANGED");
                    d_2.a(context).a(intent);
                } else {
                    // The playlist could not be created
                    callback.onNotFound();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
