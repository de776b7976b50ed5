/*
 * Holds the queued songs in play order, plus an id set that callers keep in step with the list and
 * use to skip duplicates.
 */
package com.prisator.fxmusicplayer.playback.queue;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;

import java.util.ArrayList;
import java.util.HashSet;

public final class QueueSongStore {
    public final HashSet<Long> songIds = new HashSet<>();
    public final ArrayList<Song> songs = new ArrayList<>();

    QueueSongStore() {}
}
