/*
 * Loads suggestion rows off the main thread and streams them to a listener as each one is built.
 * startLoading creates a LocalSuggestionLoadTask. The task reads the saved row order from Realm
 * settings, asks the repository's source for each row in that order, and publishes each non-null
 * row as progress. The base task holds the listener only weakly and forwards the AsyncTask
 * lifecycle callbacks to it on the main thread.
 */
package com.prisator.fxmusicplayer.data.suggestions;

import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;
import com.prisator.fxmusicplayer.data.realm.models.SongPosition;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SuggestionRepository {
    // -- Fields --------------------------------------------------------------------------------
    public SuggestionLoadTask loader;
    /**
     * Package-private so the load task can reach it through repository.source. Every task this
     * repository starts shares it.
     */
    SuggestionContract.SuggestionSource source;

    public SuggestionRepository(SuggestionContract.SuggestionSource source) {
        this.source = source;
    }

    /** Loads the rows in the background; they go to the listener. */
    public void startLoading(SuggestionContract.SuggestionListener listener) {
        loader = new LocalSuggestionLoadTask(this, listener);
        loader.execute();
    }

    public static abstract class SuggestionLoadTask extends AsyncTask<Void, Suggestion, Void> {

        /**
         * Held weakly so a running task does not keep the listener alive. Once the listener is
         * collected, each callback below does nothing, while the background loop still queries the
         * source.
         */
        private WeakReference<SuggestionContract.SuggestionListener> listenerRef;

        SuggestionLoadTask(SuggestionContract.SuggestionListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        /**
         * Non-null rows go through publishProgress to onProgressUpdate on the main thread. The
         * sources return null when a row has nothing to show; such rows are dropped here and
         * reported as false, so the listener never sees them.
         */
        final boolean publishSuggestion(Suggestion suggestion) {
            if (suggestion != null) {
                publishProgress(suggestion);
                return true;
            }else {
                return false;
            }
        }

        /**
         * AsyncTask runs onCancelled instead of this method after a cancel, so onLoadComplete is
         * only sent when the loop ran to the end.
         */
        @Override
        protected void onPostExecute(final Void nothing) {
            SuggestionContract.SuggestionListener listener = listenerRef.get();
            if (listener != null) listener.onLoadComplete();
        }

        @Override
        protected void onPreExecute() {
            SuggestionContract.SuggestionListener listener = listenerRef.get();
            if (listener != null) listener.onLoadStarted();
        }

        /**
         * publishSuggestion passes exactly one row per publishProgress call, so only the first
         * array element is read.
         */
        @Override
        protected void onProgressUpdate(final Suggestion[] progress) {
            SuggestionContract.SuggestionListener listener = listenerRef.get();
            if (listener != null) listener.onSuggestionAdded(progress[0]);
        }
    }

    /**
     * Performs actual data load asynchronously from local database
     */
    public static final class LocalSuggestionLoadTask extends SuggestionLoadTask {
        final SuggestionRepository repository;
        final int limit;
        final int tagLimit;

        public LocalSuggestionLoadTask(SuggestionRepository repository, SuggestionContract.SuggestionListener listener) {
            super(listener);
            this.repository = repository;
            // Song, artist and album rows are asked for at most 20 items. The tag row gets its own
            // cap of 50 names.
            this.limit = 20;
            this.tagLimit = 50;
        }

        @Override
        protected final Void doInBackground(Void... params) {
            // This Realm instance belongs to the background thread and is opened here only to read
            // the saved order.
            Realm realm = Realm.getDefaultInstance();
            List<SongPosition> list = realm.b(SettingsModelProvider.getSettings(realm).getSuggestionOrder());
            realm.close();

            // Rows are requested in the order of the saved list. isCancelled is checked before
            // each row, so a cancel stops later source queries, but a row already being built
            // still finishes.
            for (int i = 0; i < list.size() && !this.isCancelled(); i++) {
                // Each code selects one source call. Codes with no case are skipped, and a code
                // listed twice produces that row twice.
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
                        this.publishSuggestion(repository.source.getTagsSuggestion(this.tagLimit));
                        break;
                    default:
                        break;
                }
            }

            return null;
        }
    }
}
