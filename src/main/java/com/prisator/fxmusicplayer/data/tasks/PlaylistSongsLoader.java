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
 * The {@link PlaylistSongsLoader} returns the list of songs through onPostExecute, which subclasses override
 */
public abstract class PlaylistSongsLoader extends AsyncTask<Context, Void, ArrayList<Song>> {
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
    protected ArrayList<Song> doInBackground(Context[] params) {

        Context[] contexts = (Context[]) params;
        ArrayList<Song> retSongs = new ArrayList<>();

        // With no contexts, onPostExecute gets an empty list rather than null.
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
}
