package com.prisator.fxmusicplayer.data.suggestions;

import com.prisator.fxmusicplayer.data.realm.models.SongPosition;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import io.realm.Realm;

import java.util.List;

/**
 * Performs actual data load asynchronously from local database
 */
public final class SuggestionRepository$1 extends SuggestionRepository.SuggestionLoadTask {
    /**
     * Loads the suggestion rows in the order saved in settings.
     */
    final SuggestionRepository repository;
    final int limit;
    final int tagLimit;

    public SuggestionRepository$1(SuggestionRepository repository, SuggestionContract.SuggestionListener listener) {
        super(listener);
        this.repository = repository;
        // Song and media rows are capped at 20 items each, and the tag row at 50.
        this.limit = 20;
        this.tagLimit = 50;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        Realm realm = Realm.getDefaultInstance();
        // The saved order is read first. This instance is then closed, because each source opens
        // its own Realm instance.
        List<SongPosition> list = realm.b(SettingsModelProvider.getSettings(realm).getSuggestionOrder());
        realm.close();

        // Cancellation is checked before each row, so a cancel stops the next load. A loader that
        // is already running finishes first.
        for (int i = 0; i < list.size() && !this.isCancelled(); i++) {
            // Each stored position selects one loader. Rows are published in list order, and a
            // position can repeat.
            switch (list.get(i).a()) {
                case 3:
                    this.publishSuggestion(repository.source.getRecentSearchSuggestion());
                    break;
                case 8:
                    this.publishSuggestion(repository.source.getPopularSongsSuggestion(this.limit));
                    break;
                case 1:
                    this.publishSuggestion(repository.source.getRecentlyAddedSongsSuggestion(this.limit));
                    break;
                case 10:
                    this.publishSuggestion(repository.source.getCleanSongsSuggestion(this.limit));
                    break;
                case 7:
                    this.publishSuggestion(repository.source.getLatestSongsSuggestion(this.limit));
                    break;
                case 4:
                    this.publishSuggestion(repository.source.getFavoriteSongsSuggestion(this.limit));
                    break;
                case 9:
                    this.publishSuggestion(repository.source.getHighBpmSongsSuggestion(this.limit));
                    break;
                case 6:
                    this.publishSuggestion(repository.source.getMostPlayedSongsSuggestion(this.limit));
                    break;
                case 5:
                    this.publishSuggestion(repository.source.getTopArtistsSuggestion(this.limit));
                    break;
                case 2:
                    this.publishSuggestion(repository.source.getRecentlyPlayedSongsSuggestion(this.limit));
                    break;
                case 11:
                    this.publishSuggestion(repository.source.getTopAlbumsSuggestion(this.limit));
                    break;
                case 12:
                    // Tags use their own larger limit instead of limit.
                    this.publishSuggestion(repository.source.getTagsSuggestion(this.tagLimit));
                    break;
                // Unknown position values are ignored and produce no row.
                default:
                    break;
            }
        }

        return null;
    }
}
