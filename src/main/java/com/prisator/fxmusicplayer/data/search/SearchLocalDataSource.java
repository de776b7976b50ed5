/*
 * Searches the device's music library and keeps a history of past queries in Realm. search records
 * the query with a timestamp in an asynchronous Realm transaction, then runs a background task
 * that looks the text up in songs, albums, artists, genres and playlists in that order, handing
 * each list to the listener as soon as it is ready. The history is read back newest first, and
 * stopSearch and destroy cancel the held search task.
 */
package com.prisator.fxmusicplayer.data.search;

import android.content.Context;
import android.os.AsyncTask;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.data.mediastore.query.AlbumSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.ArtistSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.GenreQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.models.search.RecentSearch;
import com.prisator.fxmusicplayer.data.models.search.SearchWrapper;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public final class SearchLocalDataSource implements SearchContract.SearchDataSource {

  Context context;
  private AsyncTask<Void, SearchWrapper, Void> searchTask;
  private AsyncTask<Void, Void, List<RecentSearch>> recentTask;

  public SearchLocalDataSource(Context context) {
    this.context = context;
  }

  /**
   * Opens its own Realm instance and closes it before returning, so the caller gets a plain
   * ArrayList of at most 20 entries ordered by timestamp, newest first.
   */
  @Override public List<RecentSearch> getRecentSearches() {
    Realm realm = Realm.getDefaultInstance();
    List<RecentSearch> recentSearches =
        realm.b(RecentSearch.class).e("query").sort("timestamp", Sort.DESCENDING);
    // Keeps the first 20 after sorting; with 35 stored searches, indices 0 to 19 survive.
    if(recentSearches.size() > 20) {
      recentSearches = recentSearches.subList(0, 20);
    }

    List<RecentSearch> searches = new ArrayList<>();
    if(!recentSearches.isEmpty()) {
      searches.addAll(realm.b(recentSearches));
    }
    realm.close();
    return searches;
  }

  /**
   * Results come through the change callback, not a return value; the callback keeps at most the
   * five newest entries, closes the Realm opened here and only then calls the listener.
   */
  @Override public void loadRecentSearches(SearchContract.RecentSearchListener listener) {
    final Realm realm = Realm.getDefaultInstance();
    RealmResults<RecentSearch> recentSearches =
        realm.b(RecentSearch.class).f("query");
    recentSearches.d();
    RealmChangeListener<RealmResults<RecentSearch>> callback = new RealmChangeListener<RealmResults<RecentSearch>>() {
      @Override public void onChange(RealmResults<RecentSearch> element) {
        element = element.sort("timestamp", Sort.DESCENDING);
        List<RecentSearch> recents = new ArrayList<>();
        if (element.size() > 0) {
          if (element.size() > 5) {
            recents.addAll(realm.b(element.subList(0, 5)));
          } else {
            recents.addAll(realm.b(element));
          }
        }
        realm.close();
        listener.onRecentSearches(recents);
      }
    };
    // Register the callback on the results' underlying collection
    recentSearches.d.addListener(recentSearches, callback);
  }

  /**
   * The history write and the library search start together; the search does not wait for the
   * transaction to finish.
   */
  @Override public void search(final String query, final SearchContract.SearchResultListener listener) {
    // Closed in both the success and the error callback, so it stays open until the write ends
    // either way.
    final Realm realm = Realm.getDefaultInstance();
    realm.executeTransactionAsync(new Realm.Transaction() {
      @Override public void execute(Realm realm) {
        RecentSearch recentSearch = new RecentSearch(query, System.currentTimeMillis());
        realm.a(recentSearch);
      }
    }, new Realm.Transaction.OnSuccess() {
      @Override public void onSuccess() {
        realm.close();
      }
    }, new Realm.Transaction.OnError() {
      @Override public void onError(Throwable error) {
        realm.close();
      }
    });

    // Runs on THREAD_POOL_EXECUTOR, so it can run alongside other AsyncTasks instead of queueing
    // on the default serial executor.
    searchTask = new AsyncTask<Void, SearchWrapper, Void>() {
      @Override protected Void doInBackground(Void... sleeps) {
        // Each lookup wraps the query in % wildcards for a LIKE match, so the query "rock" matches
        // a title such as "Bedrock Blues".
        List<?> songs = new SongQuery(context, FxPlayerApplication.isMetadataEnabled())
            .fetchAsync(WhereClause.forColumn("title").like("%" + query + "%")).list();
        // The second argument tags the kind of result: 1 songs, 2 albums, 3 artists, 4 genres, 5
        // playlists, in the order they are published.
        SearchWrapper<?> songSearch = new SearchWrapper(songs, 1);
        publishProgress(songSearch);
        // Cancellation is checked only between lookups; once cancelled, the remaining categories
        // are skipped and onComplete is not called.
        if (isCancelled()) {
          return null;
        }

        List<?> albums = new AlbumSelect(context)
                .fetchAsync(WhereClause.forColumn("album").like("%" + query + "%"))
                .list();
        SearchWrapper<?> albumsSearch = new SearchWrapper(albums, 2);
        publishProgress(albumsSearch);
        if (isCancelled()) {
          return null;
        }

        List<?> artists = new ArtistSelect(context)
                .fetchAsync(WhereClause.forColumn("artist").like("%" + query + "%"))
                .list();
        SearchWrapper<?> artistSearch = new SearchWrapper(artists, 3);
        publishProgress(artistSearch);
        if (isCancelled()) {
          return null;
        }

        List<?> genre = new GenreQuery(context)
            .fetchAsync(WhereClause.forColumn("name").like("%" + query + "%"))
            .list();
        SearchWrapper<?> genreSearch = new SearchWrapper(genre, 4);
        publishProgress(genreSearch);
        if (isCancelled()) {
          return null;
        }

        List<?> playlists = new PlaylistQuery(context)
                .fetchAsync(WhereClause.forColumn("name").like("%" + query + "%"))
                .list();
        SearchWrapper<?> playlistsSearch = new SearchWrapper(playlists, 5);
        publishProgress(playlistsSearch);

        return null;
      }

      @SafeVarargs
      @Override protected final void onProgressUpdate(final SearchWrapper... search) {
        listener.onProgress(search[0]);
      }

      // Runs only when the task was not cancelled, after all five categories were published.
      @Override protected void onPostExecute(Void aVoid) {
        listener.onComplete(query);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override public void clearRecentSearches() {
    Realm realm = Realm.getDefaultInstance();
    realm.b();
    realm.b(RecentSearch.class).d().a();
    realm.c();
    realm.close();
  }

  /**
   * cancel(true) also interrupts the worker thread; clearing the field makes a second call do
   * nothing.
   */
  @Override public void stopSearch() {
    if(searchTask != null) {
      searchTask.cancel(true);
      searchTask = null;
    }
  }

  /**
   * Cancels any held recent-searches task, then the search task through stopSearch.
   */
  @Override public void destroy() {
    if(recentTask != null) {
      recentTask.cancel(true);
      recentTask = null;
    }
    stopSearch();
  }
}
