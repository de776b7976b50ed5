package com.prisator.fxmusicplayer.data.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an Asynchronous task used to load all of the {@link Song}'s belonging to an
 * {@link Album} list.
 * <p>
 * The {@link AlbumSongsLoader} returns the list of songs through onPostExecute, which subclasses override
 */
public abstract class AlbumSongsLoader extends AsyncTask<Context, Void, ArrayList<Song>> {
    /**
     * The list of albums used to fetch the songs
     */
    private final ArrayList<Album> albums;

    /**
     * Initializes a new AlbumSongsLoader
     *
     * @param albums the list of albums used to fetch the songs
     */
    public AlbumSongsLoader(ArrayList<Album> albums) {
        this.albums = albums;
    }

    /**
     * Expects params to be a Context array. Only its first element is used, for every album.
     */
    @Override
    protected ArrayList<Song> doInBackground(Context[] params) {

        Context[] contexts = (Context[]) params;
        ArrayList<Song> retSongs = new ArrayList<>();

        // With no contexts, onPostExecute gets an empty list rather than null.
        if (contexts == null) {
            return retSongs;
        }

        // For each album
        for (Album album : albums) {
            // A new query runs for each album. Songs are appended in album order, and an album
            // listed twice adds its songs twice.
            SongQuery songQuery = new SongQuery(contexts[0], FxPlayerApplication.isMetadataEnabled());
            songQuery.fetchAsync(WhereClause.forColumn("album_id").equalTo(Long.valueOf(album.id)));
            List<Song> alSongs = songQuery.list();

            // A null list from the query is skipped.
            if (alSongs != null) {
                retSongs.addAll(alSongs);
            }
        }
        return retSongs;
    }
}
