package com.prisator.fxmusicplayer.playback.queue;

import android.support.v4.media.i;
import android.support.v4.media.session.e;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * mediaQueueItems is derived from songStore and must stay index-aligned with it. Transient fields
 * are skipped by serializers that honor the modifier.
 */
public final class PlayQueue {
    public transient List<e.e_2> mediaQueueItems = new ArrayList<>();
    public transient List<Song> originalOrder = null;

    public final QueueSongStore songStore = new QueueSongStore();
    public int currentIndex;

    PlayQueue() {
        mediaQueueItems = new ArrayList<>();
    }

    /**
     * Converts a song into a media session queue item
     */
    public static e.e_2 toQueueItem(Song song) {
        i.a_2 builder = new i.a_2();
        builder.a = String.valueOf(song.id);
        builder.d = song.album;
        builder.c = song.artist;
        builder.b = song.title;

        i description = builder.a();
        return new e.e_2(description, song.id);
    }

    public Song getSong(int index) {
        return songStore.songs.get(index);
    }

    /**
     * Appends a list of songs to the end of the queue list if not already in the queue list.
     * @param list A list of songs to add.
     */
    public void addSongs(List<Song> list) {
        QueueSongStore store = songStore;

        for (Song song : list) {
            // only add items not already in queue
            if (!store.songIds.contains(song.id)) {
                store.songs.add(song);
                store.songIds.add(song.id);
            }
        }

        rebuildQueueItems();
    }

    public boolean isEmpty() {
        return songStore.songs.isEmpty();
    }

    public int size() {
        return songStore.songs.size();
    }

    /**
     * Regenerates every item from songStore, so cost grows with queue size. Call it after any
     * change to the order or content of songs.
     */
    public void rebuildQueueItems() {
        // rebuild QueueItems
        List<e.e_2> queueItems = mediaQueueItems;
        queueItems.clear();
        QueueSongStore store = songStore;
        ListIterator<Song> iterator = store.songs.listIterator();

        while (iterator.hasNext()) {
            Song song = iterator.next();
            e.e_2 item = toQueueItem(song);
            queueItems.add(item);
        }
    }

}
