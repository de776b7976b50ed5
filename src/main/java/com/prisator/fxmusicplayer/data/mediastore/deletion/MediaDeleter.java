/*
 * Runs deletions of playlists and of songs on AsyncTask's thread pool, then reports to the
 * caller's callback on the main thread. Songs can be given directly or gathered from albums or
 * artists. The album and artist variants query the song table for the _id and _data of songs whose
 * album_id or artist_id matches the given ids, and pass that list to SongDeleter. Song deletions
 * report the response's total and deleted counts through DeleteProgressCallback, while playlist
 * deletion reports a single count through DeleteCompletionCallback. No state is kept between
 * calls, so one instance can start several deletions at once.
 */
package com.prisator.fxmusicplayer.data.mediastore.deletion;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistHelper;
import com.prisator.fxmusicplayer.data.mediastore.manage.SongDeleter;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing DeletionCallbacks lets this class name the nested callback types without qualifying
 * them; the interface declares no methods of its own.
 */
public final class MediaDeleter implements DeletionCallbacks {
    

    public void deletePlaylists(final Context context, final ArrayList<Playlist> list,
                                final DeleteCompletionCallback callback) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside others instead
        // of waiting in AsyncTask's default serial queue.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return PlaylistHelper.deletePlaylists(context, list);
            }

            @Override
            protected void onPostExecute(Object o) {
                // The raw AsyncTask passes the helper's result back as an Object, and the (int)
                // cast unboxes it back into the count handed to onDeleted.
                int response = (int) o;
                list.size();
                callback.onDeleted(response);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void deleteAlbumSongs(final Context context, final List<Album> list, final DeleteProgressCallback callback) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                List<String> ids = new ArrayList<>();
                for (Album album : list) {
                    ids.add(String.valueOf(album.id));
                }
                // The ids become strings because they are handed to addInConditions as values for
                // album_id; albums 3 and 7, for example, give {"3", "7"}.
                String[] args = new String[ids.size()];
                ids.toArray(args);
                // Select every song of the given albums
                // No short-song check: the projection has no duration, every song would be dropped.
                BaseSelect select = new SongQuery(context, false).setColumns("_id", "_data");
                SongDeleter.addInConditions(select, "album_id", args);
                // No ids would add no condition and select every song on the phone.
                SongDeleter.DeleteResponse response = SongDeleter.deleteSongs(context, args.length == 0 ? null : select.list());
                // collectionCount holds the number of albums requested, not the number of songs.
                // It is set only now because deleteSongs is what creates the response.
                response.collectionCount = args.length;
                return response;
            }

            @Override
            protected void onPostExecute(Object o) {
                SongDeleter.DeleteResponse response = (SongDeleter.DeleteResponse) o;
                // total is passed first and deleted second, and SongActionsHandler forwards the
                // two in that order to updateSongPosition.
                callback.onProgress(response.total, response.deleted);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same flow as deleteAlbumSongs, except that songs are matched on artist_id and
     * collectionCount counts artists.
     */
    public void deleteArtistSongs(final Context context, final List<Artist> list, final DeleteProgressCallback callback) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                List<String> ids = new ArrayList<>();
                for (Artist artist : list) {
                    ids.add(String.valueOf(artist.id));
                }
                String[] args = new String[ids.size()];
                ids.toArray(args);
                // Select every song of the given artists
                // No short-song check: the projection has no duration, every song would be dropped.
                BaseSelect select = new SongQuery(context, false).setColumns("_id", "_data");
                SongDeleter.addInConditions(select, "artist_id", args);
                // No ids would add no condition and select every song on the phone.
                SongDeleter.DeleteResponse response = SongDeleter.deleteSongs(context, args.length == 0 ? null : select.list());
                response.collectionCount = args.length;
                return response;
            }

            @Override
            protected void onPostExecute(Object o) {
                SongDeleter.DeleteResponse response = (SongDeleter.DeleteResponse) o;
                callback.onProgress(response.total, response.deleted);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The given songs go straight to SongDeleter without a query. The list is read on the worker
     * thread, so the caller should leave it unchanged until the callback fires.
     */
    public void deleteSongs(final Context context, final ArrayList<Song> list, final DeleteProgressCallback callback) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return SongDeleter.deleteSongs(context, list);
            }

            @Override
            protected void onPostExecute(Object o) {
                SongDeleter.DeleteResponse response = (SongDeleter.DeleteResponse) o;
                callback.onProgress(response.total, response.deleted);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
