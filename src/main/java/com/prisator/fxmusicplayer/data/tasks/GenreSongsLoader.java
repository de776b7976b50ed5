package com.prisator.fxmusicplayer.data.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an Asynchronous task used to load all of the {@link Song}'s belonging to a list of
 * {@link Genre}'s.
 * <p>
 * The {@link GenreSongsLoader} returns the list of songs through onPostExecute, which subclasses override
 */
public abstract class GenreSongsLoader extends AsyncTask<Context, Void, ArrayList<Song>> {
    /**
     * The list of genres used to fetch the songs
     */
    private ArrayList<Genre> genres;

    /**
     * Initializes a new GenreSongsLoader
     *
     * @param genres the list of genres used to fetch the songs
     */
    public GenreSongsLoader(ArrayList<Genre> genres) {
        this.genres = genres;
    }

    /**
     * Expects params to be a Context array. Only its first element is used, for every genre.
     */
    @Override
    protected ArrayList<Song> doInBackground(Context[] params) {

        Context[] contexts = (Context[]) params;
        ArrayList<Song> retSongs = new ArrayList<>();

        // With no contexts, onPostExecute gets an empty list rather than null.
        if (contexts == null) {
            return retSongs;
        }


        for (Genre genre : genres) {

            // One query per genre, with results appended in genre order. A genre listed twice adds
            // its songs twice.
            GenreSongQuery query = new GenreSongQuery(contexts[0], genre.id, FxPlayerApplication.isMetadataEnabled());
            List<Song> alSongs = query.list();

            // A null list from the query is skipped.
            if (alSongs != null) {
                retSongs.addAll(alSongs);
            }
        }

        return retSongs;
    }
}
