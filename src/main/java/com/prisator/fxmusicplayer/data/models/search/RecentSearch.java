/*
 * Realm-persisted record of one search query with its timestamp; toString returns the query, so a
 * list of these can show query text directly.
 */
package com.prisator.fxmusicplayer.data.models.search;

import io.realm.RealmObject;

public class RecentSearch extends RealmObject {
    private long timestamp;

    private String query;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public RecentSearch(){
        //EMPTY
    }

    public RecentSearch(String query, long timestamp) {
        this.setQuery(query);
        this.setTimestamp(timestamp);
    }

    public String getQuery() {
        return query;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        // Returns the query unchanged, so it is null when no query was set.
        return getQuery();
    }
}
