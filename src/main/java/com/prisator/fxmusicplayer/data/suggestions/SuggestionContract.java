/*
 * Defines the contract for producing and delivering suggestion rows. A source builds one row of a
 * given kind on request, and most kinds take a size limit. A listener receives the load start,
 * each finished row in turn, and the load completion.
 */
package com.prisator.fxmusicplayer.data.suggestions;

import com.prisator.fxmusicplayer.data.models.suggestions.MediaStoreSuggestion;
import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;
import com.prisator.fxmusicplayer.data.models.suggestions.TagSuggestion;

public final class SuggestionContract {

    public interface SuggestionSource {

        MediaStoreSuggestion getCleanSongsSuggestion(int limit);

        MediaStoreSuggestion getFavoriteSongsSuggestion(int limit);

        MediaStoreSuggestion getHighBpmSongsSuggestion(int limit);

        MediaStoreSuggestion getLatestSongsSuggestion(int limit);

        MediaStoreSuggestion getMostPlayedSongsSuggestion(int limit);

        MediaStoreSuggestion getPopularSongsSuggestion(int limit);

        MediaStoreSuggestion getRecentlyAddedSongsSuggestion(int limit);

        MediaStoreSuggestion getRecentlyPlayedSongsSuggestion(int limit);

        MediaStoreSuggestion getRecentSearchSuggestion();

        MediaStoreSuggestion getTopAlbumsSuggestion(int limit);

        MediaStoreSuggestion getTopArtistsSuggestion(int limit);

        TagSuggestion getTagsSuggestion(int limit);
    }
    /**
     * SuggestionRepository's load task calls these in a fixed order: onLoadStarted first, then one
     * onSuggestionAdded per non-null row, then onLoadComplete after an uncancelled run.
     */
    public interface SuggestionListener {

        void onLoadComplete();

        void onLoadStarted();

        void onSuggestionAdded(Suggestion suggestion);
    }
}
