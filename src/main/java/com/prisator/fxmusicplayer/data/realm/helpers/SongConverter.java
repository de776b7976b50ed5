/*
 * Turns stored SongData entries into playable Song objects. For each entry in order, it queries
 * the media store by title and then by artist and keeps the first match. Each match is stamped
 * with the caller's groupId, and the list is capped at maxSize.
 */
package com.prisator.fxmusicplayer.data.realm.helpers;

import android.content.Context;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;

import io.realm.bp;

import java.util.ArrayList;
import java.util.List;

public final class SongConverter {

    public static List<Song> convertToSongs(Context context, bp<SongData> data, int maxSize, int groupId) {

        int dataSize = data.size();

        List<Song> queue = new ArrayList<>();
        // The loop stops at the end of data or once maxSize songs are kept. With maxSize 3 and
        // matches only at entries 0, 2, 5 and 6, it keeps 0, 2 and 5 and stops. A maxSize of 0 or
        // less returns an empty list.
        for (int i = 0; i < dataSize && queue.size() < maxSize; i++) {
            SongData songData = (SongData) data.a(i);

            // Look the song up in the media store by its title and artist
            Song song = (Song) new SongQuery(context, FxPlayerApplication.isMetadataEnabled())
                    .fetchAsync(WhereClause.forColumn("title").equalTo((Object) songData.getTitle()))
                    .clearSort2().fetchAsync(WhereClause.forColumn("artist").equalTo((Object) songData.getArtist()))
                    .first();

            // Entries with no media-store match are skipped, so the result can be shorter than
            // maxSize.
            if (song != null) {
                song.layoutRes = groupId;
                queue.add(song);
            }
        }

        return queue;
    }
}
