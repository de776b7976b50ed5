/*
 * Declares the search contract: a data source that runs searches and keeps a recent-search
 * history, a callback that receives lists of recent searches, and a callback that gets results in
 * pieces through onProgress and then onComplete with the query.
 */
package com.prisator.fxmusicplayer.data.search;

import com.prisator.fxmusicplayer.data.models.search.RecentSearch;
import com.prisator.fxmusicplayer.data.models.search.SearchWrapper;

import java.util.List;

public final class SearchContract {

  public interface SearchDataSource {
    List<RecentSearch> getRecentSearches();
    void loadRecentSearches(RecentSearchListener listener);
    void search(String query, SearchResultListener searchResultListener);
    void clearRecentSearches();
    void stopSearch();
    void destroy();
  }

  public interface RecentSearchListener {
    void onRecentSearches(List<RecentSearch> recent);
  }

  public interface SearchResultListener {
    void onProgress(SearchWrapper searchWrapper);
    void onComplete(String query);
  }
}
