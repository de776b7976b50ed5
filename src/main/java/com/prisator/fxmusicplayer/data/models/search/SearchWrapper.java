/*
 * Pairs a list of media items with an int that tells which kind of search produced them.
 */
package com.prisator.fxmusicplayer.data.models.search;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SearchWrapper <T extends MediaItem> {

    public List<T> items;
    public @SearchType int searchType;

    public SearchWrapper(List<T> items, @SearchType int searchType){
        this.items = items;
        this.searchType = searchType;
    }

    /**
     * With source retention only, the five constants are plain ints 1 to 5, and nothing at runtime
     * stops another int being stored in searchType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {

        int SONGS = 1;
        int ALBUMS = 2;
        int ARTISTS = 3;
        int GENRES = 4;
        int PLAYLISTS = 5;

    }
}
