package com.prisator.fxmusicplayer.data.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an Asynchronous task used to load all of the {@link Song}'s belonging to a list of
 * {@link Playlist}'s.
 * <p>
 * The {@link PlaylistSongsLoader} returns the list of songs through {@link #onSongsLoaded(ArrayList)}
 */
public abstract class PlaylistSongsLoader extends AsyncTask {
    /**
     * The list of playlists used to fetch the songs
     */
    private ArrayList<Playlist> playlists;

    /**
     * Initializes a new PlaylistSongsLoader
     *
     * @param playlists the list of playlists used to fetch the songs
     */
    public PlaylistSongsLoader(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
    }

    /**
     * Expects params to be a Context array. Only its first element is used, for every playlist.
     */
    @Override
    protected Object doInBackground(Object[] params) {

        Context[] contexts = (Context[]) params;
        ArrayList<Song> retSongs = new ArrayList<>();

        // With no contexts, onSongsLoaded gets an empty list rather than null.
        if (contexts == null) {
            return retSongs;
        }


        for (Playlist playlist : playlists) {

            // One query per playlist, with results appended in playlist order. A playlist listed
            // twice adds its songs twice.
            PlaylistSongQuery query = new PlaylistSongQuery(contexts[0], playlist.id, FxPlayerApplication.isMetadataEnabled());
            List<Song> alSongs = query.list();

            // A null list from the query is skipped.
            if (alSongs != null) {
                retSongs.addAll(alSongs);
            }
        }

        return retSongs;
    }

    /**
     * Passes the list built in doInBackground on to onSongsLoaded unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object o) {
        onSongsLoaded((ArrayList<Song>) o);
    }

    /**
     * Signals that the Task fetched all of the songs in the playlists and is passing us the full list
     *
     * @param songs the list of songs the task has fetched
     */
    public abstract void onSongsLoaded(ArrayList<Song> songs);
}
