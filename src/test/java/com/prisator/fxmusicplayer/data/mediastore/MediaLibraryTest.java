/*
 * Checks the media-store layer against the test songs. The song, album, artist and genre queries
 * must return the library with its names, order and counts. The playlist test then creates, fills,
 * reorders, renames and deletes one playlist, each step building on the last. Each asynchronous
 * operation answers through a callback that writes into a one-element array, and Host.await waits
 * on a condition over that array, so every assertion after an await sees the finished write. The
 * playlist steps rely on the library holding no other playlist, because they read the first
 * playlist listed.
 */
package com.prisator.fxmusicplayer.data.mediastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.prisator.fxmusicplayer.AppTestRunner;
import com.prisator.fxmusicplayer.Host;
import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistHelper;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Genre;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperations;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperationsImpl;
import com.prisator.fxmusicplayer.data.mediastore.query.AlbumSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.ArtistSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MediaLibraryTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Called for its effect of laying out the test songs that every query below reads; the
        // folder it returns is not needed here.
        Host.music();
    }

    /**
     * Maps any media items to their getName() values in list order, so assertions can compare
     * whole ordered lists of names.
     */
    private static List<String> titles(List<? extends com.prisator.fxmusicplayer.data.mediastore.models.MediaItem> items) {
        return items.stream().map(item -> item.getName()).collect(Collectors.toList());
    }

    @Test
    public void queriesListTheFolderSortedWithTheirCounts() {
        // The five titles come back sorted by name, which the next lines depend on when they pick
        // a song by index.
        List<Song> songs = new SongQuery(context, true).list();
        assertEquals(List.of("Blue Hour", "Evening Tide", "Iron Steps", "Morning Light", "Northern Road"), titles(songs));
        // Index 3 of the sorted list is Morning Light, the song whose tags and file name are
        // checked next.
        Song song = songs.get(3);
        assertEquals("Aurora Lane", song.artist);
        assertEquals("First Steps", song.album);
        // Duration is in milliseconds, so this asks for at least 20 seconds of audio, and data
        // holds the file's path.
        assertTrue(song.duration >= 20000 && song.data.endsWith("01_morning_light.mp3"));
        // The short untagged file shows only without the short-song filter, under its file name.
        assertEquals(6, new SongQuery(context, false).list().size());

        List<Album> albums = new AlbumSelect(context).list();
        Album firstSteps = albums.stream().filter(a -> "First Steps".equals(a.name)).findFirst().get();
        assertEquals("Aurora Lane", firstSteps.artist);

        List<Artist> artists = new ArtistSelect(context).list();
        Artist aurora = artists.stream().filter(a -> "Aurora Lane".equals(a.name)).findFirst().get();
        // Aurora Lane counts three tracks: Blue Hour is credited to Basalt & Aurora Lane, a
        // separate artist name, so it is not among them.
        assertEquals(2, aurora.numberOfAlbums);
        assertEquals(3, aurora.numberOfTracks);

        Genre rock = new GenreQuery(context).list().stream().filter(g -> "Rock".equals(g.name)).findFirst().get();
        assertEquals(2, rock.songCount);
        // A genre's songs are not asserted in any order, so they are sorted by name before
        // comparing.
        assertEquals(List.of("Iron Steps", "Northern Road"), titles(rock.songs).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void playlistsAreCreatedFilledMovedRenamedAndDeleted() throws Exception {
        MediaOperations operations = new MediaOperationsImpl();
        // A one-element array lets the anonymous callback write a result: 0 means no answer yet,
        // -1 not found, and anything else is the new playlist's id.
        long[] created = {0};
        operations.createPlaylist(context, "Road trip", new MediaOperations.LookupCallback() {
            @Override
            public void onFound(long playlistId) {
                created[0] = playlistId;
            }

            @Override
            public void onNotFound() {
                created[0] = -1;
            }
        });
        // Waits until either callback has written; the next assertion then rules out the not-found
        // answer.
        Host.await(() -> created[0] != 0);
        assertTrue(created[0] > 0);

        // The first three songs by name are copied into a new list, so the playlist receives Blue
        // Hour, Evening Tide and Iron Steps in that order.
        List<Song> songs = new ArrayList<>(new SongQuery(context, true).list().subList(0, 3));
        // -1 means no callback has run yet; the wait ends once either callback has written a value
        // of 0 or more.
        int[] added = {-1};
        operations.addSongsToPlaylist(context, created[0], songs, new MediaOperations.ProgressCallback() {
            @Override
            public void onProgress(int count) {
                added[0] = count;
            }

            @Override
            public void onComplete() {
                added[0] = 0;
            }
        });
        Host.await(() -> added[0] >= 0);
        assertEquals(3, added[0]);
        assertEquals(List.of("Blue Hour", "Evening Tide", "Iron Steps"),
                titles(new PlaylistSongQuery(context, created[0], true).list()));

        // Dragging the first song to the end moves it there.
        assertTrue(PlaylistHelper.moveSongInPlaylist(context, created[0], 0, 2));
        // Moving position 0 to 2 shifts the other two up by one, so A, B, C becomes B, C, A.
        assertEquals(List.of("Evening Tide", "Iron Steps", "Blue Hour"),
                titles(new PlaylistSongQuery(context, created[0], true).list()));

        // get(0) is the new playlist only while the library holds no other playlist.
        Playlist playlist = new PlaylistQuery(context).list().get(0);
        assertEquals("Road trip", playlist.name);
        // renamePlaylist takes the playlist object with its name already changed, not a separate
        // new name.
        playlist.name = "Long road";
        boolean[] renamed = {false};
        operations.renamePlaylist(context, playlist, new MediaOperations.PlaylistCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                renamed[0] = true;
            }
        });
        Host.await(() -> renamed[0]);
        // The listing afterwards holds only the new name, so the old one is not kept as a second
        // playlist.
        assertEquals(List.of("Long road"), titles(new PlaylistQuery(context).list()));

        // deletePlaylists returns how many it removed: one for the single playlist passed, after
        // which no playlist is listed.
        assertEquals(1, PlaylistHelper.deletePlaylists(context, List.of(playlist)));
        assertTrue(new PlaylistQuery(context).list().isEmpty());
    }
}
