/*
 * Holds a search data source, exposed as a public field for callers.
 */
package com.prisator.fxmusicplayer.data.search;

public final class SearchRepository {
  public SearchContract.SearchDataSource dataSource;

  public SearchRepository(SearchContract.SearchDataSource dataSource) {
    this.dataSource = dataSource;
  }
}
