/*
 * Deletes songs both from storage and from the media store one song at a time, tallies the outcome
 * in a DeleteResponse and then tells the playback service which song ids were processed. It also
 * provides a helper that adds OR-joined equality filters to a query.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

import android.content.Context;
import android.content.Intent;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;

import java.io.File;
import java.util.List;

public final class SongDeleter {

    /**
     * Counts for one deleteSongs call: songs given, fully deleted, and partial where only the file
     * or only the media store row went away.
     */
    public static final class DeleteResponse {
        public int total = 0;
        public int deleted = 0;
        public int partial = 0;
        public int skipped = 0;
        public int collectionCount = 0;

        DeleteResponse() {
        }
    }

    private static int deleteFromMediaStore(Context context, String... ids) {
        // The clause has a single placeholder, so exactly one id must be passed.
        return context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, WhereInClause.buildInClause(BaseColumns._ID, 1), ids);
    }

    public static DeleteResponse deleteSongs(Context context, List<Song> songs) {
        DeleteResponse deleteResponse = new DeleteResponse();
        if (songs == null) {
            (new Object[1])[0] = "Songs list is null, returning blank DeleteResponse";
        } else {
            long[] ids = new long[songs.size()];
            deleteResponse.total = songs.size();
            int i = 0;
            while (i < songs.size()) {
                Song song = songs.get(i);
                // Both deletions are tried for every song, and a failure of either does not stop
                // the loop.
                boolean deletedFromSystem = new File(song.data).delete();
                boolean deletedFromMediaStore = SongDeleter.deleteFromMediaStore(context, String.valueOf(song.id)) > 0;
                // For example, file gone but row kept counts as partial; neither gone is counted
                // as neither deleted nor partial.
                if (deletedFromSystem && deletedFromMediaStore) {
                    deleteResponse.deleted++;
                } else if (deletedFromSystem || deletedFromMediaStore) {
                    deleteResponse.partial++;
                }
                // Every song id is recorded, whether or not its deletion succeeded.
                ids[i] = song.id;
                i++;
            }

            Intent intent = new Intent(context, MusicPlayerService.class);
            intent.setAction("ACTION_NOTIFY_SONGS_DELETED");
            intent.putExtra("ARG_SONG_IDS", ids);

            // The playback service receives all ids in ARG_SONG_IDS; a null list skips this and
            // returns all-zero counts.
            context.startService(intent);

        }

        return deleteResponse;
    }

    /**
     * Adds one equality filter per value, joined with or(), so any one value matches; an empty
     * array adds nothing.
     */
    public static void addInConditions(BaseSelect<Song> query, String columnName, String[] values) {
        int i = 0;
        int length = values.length;
        while (i < length) {
            if (i != 0) {
                query.or();
            }
            query.addFilter(WhereClause.forColumn(columnName).equalTo(values[i]));
            i++;
        }
    }
}
