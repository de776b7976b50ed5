package com.prisator.fxmusicplayer.playback.queue;

import android.support.v4.media.session.e;

import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistSongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.util.Logger;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

/**
 * Owns the play queue. currentIndex is not range-checked on write, so readers such as
 * getCurrentSong must check bounds themselves.
 */
public final class QueueManager {
    public PlayQueue queue;
    public QueueHost host;

    public QueueManager(QueueHost host) {
        this.host = host;
        queue = new PlayQueue();
    }

    /**
     * Sets the current song position based on the id.
     * @param id The id of the song to jump to.
     * @return The song that matched the id.
     */
    public Song jumpToSong(long id) {
        // An id missing from the queue yields -1, which setCurrentIndex turns into 0.
        int currentIndex = indexOfSong(id);
        Song song = null;
        if (id != -1) {
            setCurrentIndex(currentIndex);
            song = getCurrentSong();
        }

        return song;
    }

    /**
     * Shuffles the current queue when the host's shuffle mode is 0. Saves a copy of the current order first.
     */
    public void shuffleQueue() {
        if (host.getShuffleMode() == 0) {
            // The current song is captured before shuffling so its new position can be found
            // afterwards.
            Song song = getCurrentSong();

            // save the current queue
            queue.originalOrder = new ArrayList<>(queue.songStore.songs);
            // rebuildQueueItems keeps the session items in the new shuffled order.
            Collections.shuffle(queue.songStore.songs, new Random());
            queue.rebuildQueueItems();

            // update the current position
            if (song != null) {
                setCurrentIndex(indexOfSong(song.id));
            }
            host.onQueueUpdated();
        }
    }

    /**
     * Sets the current index of the queue.
     * @param index The new index of the queue. -1 is treated as 0.
     */
    public void setCurrentIndex(int index) {
        // Maps a failed lookup onto the first item. Any other value is stored unchecked, including
        // values past the end.
        if (index == -1) {
            index = 0;
        }

        queue.currentIndex = index;
    }

    /**
     * Adds a list of newly selected media ids to the bottom of the queue
     * @param state The list of newly selected media ids and their positions
     */
    public void addToQueue(BaseSelect.SelectState state) {
        addToQueueOfType(state, false, 1);
    }

    /**
     * Adds a list of newly selected media ids to the queue
     * @param state The list of newly selected media ids and their positions
     * @param addNextInQueue Whether to add to the next position after the playing media instead of the bottom of the queue list
     * @param itemType The type of the selected items
     */
    public void addToQueueOfType(BaseSelect.SelectState state, boolean addNextInQueue, int itemType) {
        SongQuery songQuery;

        // Item type 2 selects playlist songs and 3 genre songs. Anything else, including the 1
        // passed by addToQueue, selects plain songs.
        switch (itemType) {
            case 2:
                songQuery = new PlaylistSongQuery(host.getContext(),host.getSettings().isHideShortSongs());
                break;

            case 3:
                songQuery = new GenreSongQuery(host.getContext(),host.getSettings().isHideShortSongs());
                break;

            default:
                songQuery = new SongQuery(host.getContext(),host.getSettings().isHideShortSongs());
        }

        // The selection must be restored before list() so the query returns only the chosen items.
        songQuery.restore(state);
        addSongsToQueue(songQuery.list(),addNextInQueue);
    }

    /**
     * Adds a selected media id to the queue
     * @param id The id of a new song to add to the queue.
     */
    public void addSongToQueue(String id, boolean addNextInQueue) {
        // Only these columns are loaded (duration for the short-song filter), so songs added this
        // way carry only those fields. The Object cast selects the generic equalTo overload.
        addSongsToQueue(new SongQuery(host.getContext(),host.getSettings().isHideShortSongs()).setColumns(
                "_id",
                "_data",
                "artist",
                "title",
                "album",
                "album_id",
                "duration"
        ).addFilter(
                WhereClause.forColumn("_id").equalTo((Object) id)
        ).list(),addNextInQueue);
    }

    /**
     * Saves the queue to the file system. Errors are logged.
     */
    public void saveQueue() {
        try {
            // clear the saved queue before writing the current one
            Paper.book().delete("song_queue");
            Paper.book().write("song_queue", queue);
        } catch (PaperDbException e) {
            // Errors are only logged; callers get no signal.
            Logger.e("QueueManager",e);
        }
    }

    /**
     * Sets a list of items to the queue.
     * @param items The list of items to the queue. Will be cleared first.
     */
    public void setQueueItems(List<Song> items) {
        // clearQueue already notifies the host and resets the index to 0, so the host is notified
        // twice.
        clearQueue();
        queue.addSongs(items);
        host.onQueueUpdated();
    }

    /**
     * Adds the list of songs to the queue.
     * @param newSongs The list of songs to add.
     * @param addToNextPosition Whether to add after the current position instead of the bottom of the list.
     */
    public void addSongsToQueue(List<Song> newSongs, boolean addToNextPosition) {

        if (newSongs != null) {
            // Inserting after the last item is the same as appending, so that case uses addSongs.
            // With currentIndex 2 and size 5, new songs go in at index 3.
            if (addToNextPosition && queue.currentIndex < queue.size() - 1) {
                // insert the songs not already in the queue after the current queue item
                int index = queue.currentIndex + 1;
                QueueSongStore store = queue.songStore;
                ArrayList<Song> songsToAdd = new ArrayList<>();
                for (Song song : newSongs) {
                    // songIds is updated per song, so duplicates inside newSongs are skipped as
                    // well.
                    if (!store.songIds.contains(song.id)) {
                        songsToAdd.add(song);
                        store.songIds.add(song.id);
                    }
                }
                // Later songs shift right; currentIndex still points at the playing song.
                store.songs.addAll(index, songsToAdd);
                queue.rebuildQueueItems();
            } else {
                queue.addSongs(newSongs);
            }

            // as long as we have shuffle save a copy of it;
            if (queue.originalOrder != null) {
                queue.originalOrder.addAll(newSongs);
            }
        }

        // The host is notified even when newSongs is null.
        host.onQueueUpdated();
    }

    /**
     * Removes song ids from the queue.
     * @param songIds The song ids to remove.
     * @return True if the current song was removed.
     */
    public boolean removeFromQueue(long... songIds) {
        // Removing through the iterator is the only way to delete from songs while looping over
        // it.
        ListIterator<Song> iterator = queue.songStore.songs.listIterator();
        Song currentSong = getCurrentSong();
        boolean needsNext = false;
        int numRemoved = 0;
        int position = 0;


        while (iterator.hasNext()) {
            Song song = iterator.next();

            // loop the ids to remove
            for (long id : songIds) {
                if (song.id == id) {
                    iterator.remove();
                    // only the songs up to the current one move its place
                    if (position <= queue.currentIndex) {
                        numRemoved++;
                    }

                    // deleted the current song
                    if (currentSong != null && id == currentSong.id) {
                        needsNext = true;
                    }
                }
            }
            position++;
        }

        // we didn't delete the current song, so restore the old position
        if (!needsNext && currentSong != null) {
            setCurrentIndex(indexOfSong(currentSong.id));

        // we need to predict the next position
        } else if (needsNext && currentSong != null) {
            // Counts the removed songs up to the current one: index 4 with two of them removed
            // gives 2, the song before the first one left after it, so that the skip to the next
            // song lands there. The first song removed gives -1, set as is (setCurrentIndex would
            // make it 0).
            int currentPosition = queue.currentIndex - numRemoved;

            // only set the predicted index if it is within the queue or just before it
            if (currentPosition >= -1 && currentPosition < queue.size()) {
                queue.currentIndex = currentPosition;
            }
        }

        // A song removed while shuffled stays out of the order that comes back with shuffle off.
        if (queue.originalOrder != null) {
            queue.originalOrder.retainAll(queue.songStore.songs);
        }

        // rebuild the id set from the remaining songs
        QueueSongStore store = queue.songStore;
        // Iterator removal touched only songs, so the id set is rebuilt from what remains.
        store.songIds.clear();

        for (Song song : store.songs) {
            store.songIds.add(song.id);
        }

        queue.rebuildQueueItems();
        host.onQueueUpdated();

        return needsNext;
    }

    /**
     * Gets the index of the next song to play, based on the host's repeat and shuffle modes.
     *
     * @return The index of the next song to play, or -1 if there is none.
     */
    public int getNextIndex() {
        int results = -1;

        if (queue.isEmpty()) {
            // the queue is empty, nothing to play
        } else {
            // if we got to the end of the queue and somehow current is greater than the size of what it actually is...set it to 0
            if (queue.currentIndex >= queue.size()) {
                // Out-of-range indexes are reset in place, so this query can move currentIndex.
                setCurrentIndex(0);
            }

            // Repeat-one is checked first, so it wins over shuffle and end-of-queue.
            if (host.getRepeatMode() == 1) {
                // repeating only one song, so return the current one as next
                results = queue.currentIndex;

            } else if (queue.currentIndex >= queue.size() - 1) {
                // last song in the queue
                if (host.getRepeatMode() == 2) {
                    // repeat all, start the queue from the beginning
                    results = 0;
                } else {
                    // We simply return the results here which is -1
                }
            } else if (host.getShuffleMode2() != 0 && host.getShuffleMode() == 1) {
                // pick a random item in the queue
                Random random = new Random();
                // The result is 0 to size-1 and can equal the current index.
                results = random.nextInt(queue.size());
            } else {
                // just increment the index
                results = queue.currentIndex + 1;
            }
        }

        return results;
    }

    /**
     * Finds the index of the song id passed in.
     * @param id The id of the song to search for.
     * @return The zero based index of the song. -1 if the song is not in the queue.
     */
    public int indexOfSong(long id) {
        // Linear scan; returns the first match.
        for (int i = 0, count = queue.size(); i < count; ++i) {
            if (queue.getSong(i).id == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Reloads the queued songs with the given ids from the mediastore.
     *
     * @param ids The list of song ids
     * @return True if at least one song was refreshed.
     */
    public boolean refreshSongs(long... ids) {
        boolean needsChanged = false;

        for (long id : ids) {
            int index = indexOfSong(id);
            if (index == -1) {
                // the song id was not found in the song queue
            } else {
                // One mediastore query per id found in the queue.
                Song song = (Song) new SongQuery(host.getContext(),host.getSettings().isHideShortSongs()).addFilter(WhereClause
                        .forColumn("_id").equalTo(id)).first();

                if (song == null) {
                    // not found in the mediastore database, ignored
                } else {
                    PlayQueue queue = this.queue;

                    QueueSongStore store = queue.songStore;
                    // Replaced in place at the same index, so order and currentIndex stay valid.
                    store.songs.set(index, song);
                    store.songIds.add(song.id);

                    e.e_2 item = PlayQueue.toQueueItem(song);
                    // Only this item is replaced, keeping mediaQueueItems index-aligned without a
                    // full rebuild. The host is not notified; callers use the return value.
                    queue.mediaQueueItems.set(index, item);

                    needsChanged = true;
                }
            }
        }
        return needsChanged;
    }

    /**
     * Gets the next song in the list without changing the index
     * @return The next song in the list.
     */
    public Song getNextSong() {
        int next = getNextIndex();
        if (next == -1) {
            return null;
        } else {
            // Does not advance the index. With shuffle, repeated calls can return different songs.
            return queue.getSong(next);
        }
    }

    /**
     * Gets the current song based off the current index.
     * @return The current song on the queue.
     */
    public Song getCurrentSong() {
        if (queue.currentIndex < 0 || queue.currentIndex >= queue.size()) {
            return null;
        } else {
            return queue.getSong(queue.currentIndex);
        }
    }

    /**
     * Clears the entire queue. Also resets the queue index to 0.
     */
    public void clearQueue() {
        QueueSongStore store = queue.songStore;
        store.songs.clear();
        store.songIds.clear();

        queue.mediaQueueItems.clear();
        // The index is 0 on an empty queue, so getCurrentSong returns null until songs are added.
        queue.currentIndex = 0;
        host.onQueueUpdated();
    }
}
