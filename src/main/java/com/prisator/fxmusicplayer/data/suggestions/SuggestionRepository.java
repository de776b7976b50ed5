package com.prisator.fxmusicplayer.data.suggestions;

import android.os.AsyncTask;

import com.prisator.fxmusicplayer.data.models.suggestions.Suggestion;

import java.lang.ref.WeakReference;

/**
 * Holds the source that the load task queries. The task is kept in loader so it can be cancelled.
 */
public final class SuggestionRepository {
    // -- Fields --------------------------------------------------------------------------------
    public SuggestionLoadTask loader;
    SuggestionContract.SuggestionSource source;

    public SuggestionRepository(SuggestionContract.SuggestionSource source) {
        // debug message, never logged
        Object[] logArgs = {"SuggestionRepository created"};
        this.source = source;
    }

    /** Loads the rows in the background; they go to the listener. */
    public void startLoading(SuggestionContract.SuggestionListener listener) {
        loader = new SuggestionRepository$1(this, listener);
        loader.execute();
    }

    /**
     * Runs the loaders off the main thread and delivers each finished suggestion as a progress
     * update.
     */
    public static abstract class SuggestionLoadTask extends AsyncTask<Void, Suggestion, Void> {

        private WeakReference<SuggestionContract.SuggestionListener> listenerRef;

        /**
         * The listener is held weakly so a pending task does not keep it alive. Once it has been
         * collected, every callback is silently dropped.
         */
        SuggestionLoadTask(SuggestionContract.SuggestionListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        /**
         * Null suggestions are never published. The return value tells whether one was sent.
         */
        final boolean publishSuggestion(Suggestion suggestion) {
            Object[] logArgs = {"Trying to add suggestion"};
            if (suggestion != null) {
                publishProgress(suggestion);
                return true;
            }else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Void nothing) {
            Object[] logArgs = {"Suggestion data load complete"};
            SuggestionContract.SuggestionListener listener = listenerRef.get();
            if (listener != null) listener.onLoadComplete();
        }

        @Override
        protected void onPreExecute() {
            Object[] logArgs = {"Suggestions load started"};
            SuggestionContract.SuggestionListener listener = listenerRef.get();
            if (listener != null) listener.onLoadStarted();
        }

        @Override
        protected void onProgressUpdate(final Suggestion[] progress) {
            SuggestionContract.SuggestionListener listener = listenerRef.get();
            if (listener != null) listener.onSuggestionAdded(progress[0]);
        }
    }
}
