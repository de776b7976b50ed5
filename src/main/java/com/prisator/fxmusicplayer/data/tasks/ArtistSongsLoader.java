package com.prisator.fxmusicplayer.data.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a Asynchronous task used to load all of the {@link Song}'s by a list of
 * {@link Artist}'s.
 * <p/>
 * The {@link ArtistSongsLoader} returns the list of songs through onPostExecute, which subclasses override
 */
public abstract class ArtistSongsLoader extends AsyncTask<Context, Void, ArrayList<Song>> {
    /**
     * The list of artists used to fetch the songs
     */
    private ArrayList<Artist> artists;

    /**
     * Initialize a new ArtistSongsLoader
     *
     * @param artists the list of artists used to fetch the songs
     */
    public ArtistSongsLoader(ArrayList<Artist> artists) {
        this.artists = artists;
    }

    /**
     * Expects params to be a Context array. Only its first element is used, for every artist.
     */
    @Override
    protected ArrayList<Song> doInBackground(Context[] params) {

        Context[] contexts = (Context[]) params;
        ArrayList<Song> retSongs = new ArrayList<>();

        // With no contexts, onPostExecute gets an empty list rather than null.
        if (contexts == null) {
            return retSongs;
        }

        // For each artist we fetch the songs
        for (Artist artist : artists) {

            // A new query runs for each artist. Songs are appended in artist order, and an artist
            // listed twice adds its songs twice.
            SongQuery songQuery = new SongQuery(contexts[0], FxPlayerApplication.isMetadataEnabled());
            songQuery.fetchAsync(WhereClause.forColumn("artist_id").equalTo(Long.valueOf(artist.id)));
            List<Song> alSongs = songQuery.list();

            // A null list from the query is skipped.
            if (alSongs != null) {
                retSongs.addAll(alSongs);
            }
        }

        return retSongs;
    }
}
