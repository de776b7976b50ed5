/*
 * Builds each suggestion row from two stores: song, artist, album and tag metadata kept in Realm,
 * and the device MediaStore reached through SongQuery, ArtistSelect and AlbumSelect. Realm-backed
 * rows open the default Realm, query one metadata class, turn the results into MediaStore items
 * with a row-specific item layout, and close the Realm before returning. Every method returns null
 * when its query finds nothing, and the loader then drops that row. Titles and subtitles come from
 * string resources through the stored context.
 */
package com.prisator.fxmusicplayer.data.suggestions;

import android.content.Context;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.realm.helpers.SongConverter;
import com.prisator.fxmusicplayer.data.mediastore.models.Album;
import com.prisator.fxmusicplayer.data.mediastore.models.Artist;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.AlbumSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.ArtistSelect;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.models.metadata.AlbumData;
import com.prisator.fxmusicplayer.data.models.metadata.ArtistData;
import com.prisator.fxmusicplayer.data.models.metadata.SongData;
import com.prisator.fxmusicplayer.data.models.metadata.Tag;
import com.prisator.fxmusicplayer.data.models.search.RecentSearch;
import com.prisator.fxmusicplayer.data.models.suggestions.MediaStoreSuggestion;
import com.prisator.fxmusicplayer.data.models.suggestions.TagSuggestion;
import com.prisator.fxmusicplayer.data.search.SearchLocalDataSource;
import com.prisator.fxmusicplayer.data.search.SearchRepository;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionSourceImpl implements SuggestionContract.SuggestionSource {
    /**
     * Used for string and resource lookups and for every MediaStore query. When called from
     * SuggestionRepository's task, these methods run on its background thread.
     */
    private Context context;

    public SuggestionSourceImpl(Context context) {
        this.context = context;
    }

    // --------- Suggestion Loaders ---------------------------------------------------------------

    @Override
    public MediaStoreSuggestion getRecentSearchSuggestion() {
        // Recent searches come from a fresh local search repository. An empty list returns null
        // here, before any MediaStore work starts.
        List<RecentSearch> searchList = new SearchRepository(new SearchLocalDataSource(context)).dataSource.getRecentSearches();
        if (searchList.isEmpty()) return null;

        SongQuery songQuery = new SongQuery(context, FxPlayerApplication.isMetadataEnabled());
        songQuery.itemLayout = R.layout.item_suggestion_song_two;
        // Adds one LIKE condition on the song title for each recent search and joins neighbouring
        // conditions with or(), skipping it after the last one. With three searches the condition
        // reads title0 OR title1 OR title2.
        for (int position = 0; position < searchList.size(); position++) {
            RecentSearch recentSearch = searchList.get(position);
            songQuery.fetchAsync(WhereClause.forColumn(MediaStore.Audio.Media.TITLE).like(recentSearch.getQuery()));
            if (position < (searchList.size() - 1)) songQuery.or();
        }
        // No limit is applied, so every song matching any recent search joins the row.
        List<Song> songList = songQuery.list();

        if (songList == null || songList.isEmpty()) {
            return null;
        } else {
            Object[] logArgs = {"Recently searched songs count: ", songList.size()};
            MediaStoreSuggestion suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_recently_searched_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_recently_searched_songs);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_two;
            suggestion.mMediaStoreItems = songList;
            return suggestion;
        }
    }

    @Override
    public MediaStoreSuggestion getPopularSongsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // The results are read by SongConverter before realm.close below, because RealmResults
        // cannot be read once their Realm is closed. The limit is handed to the converter together
        // with the results.
        RealmResults<SongData> sortedData = realm.b(SongData.class)
                .b("popularity")
                .e("origSongName")
                .a("popularity", Sort.DESCENDING);

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_popular_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_popular_songs);
            // Popular and most-played rows share the first song item layout, and the same id is
            // stored as the row type.
            suggestion.mMediaStoreItems = SongConverter.convertToSongs(context, sortedData, limit, R.layout.item_suggestion_song_one);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_one;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getRecentlyAddedSongsSuggestion(int limit) {
        // Reads directly from MediaStore, newest DATE_ADDED first, capped at limit. No Realm is
        // involved in this row.
        SongQuery songQuery = new SongQuery(context, FxPlayerApplication.isMetadataEnabled());
        songQuery.itemLayout = R.layout.item_suggestion_song_three;
        List<Song> songList = songQuery.sortByOrder(MediaStore.Audio.AudioColumns.DATE_ADDED, " DESC").limit(limit).list();

        if (songList == null || songList.isEmpty()) {
            return null;
        } else {
            Object[] logArgs = {"Recently added songs count: ", songList.size()};
            MediaStoreSuggestion suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_recently_added_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_recently_added_songs);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_three;
            suggestion.mMediaStoreItems = songList;
            return suggestion;
        }
    }

    @Override
    public MediaStoreSuggestion getCleanSongsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // Queries SongData over the explicitLyrics flag and the three service URL fields. Unlike
        // the popular, latest, BPM and play-count rows, no Sort.DESCENDING step follows, so songs
        // keep the order the query returns.
        RealmResults<SongData> sortedData = realm.b(SongData.class)
                .a("explicitLyrics", false)
                .a().a("deezerUrl").c()
                .a("spotifyUrl").c()
                .a("lastfmUrl").b()
                .e("origSongName");

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_clean_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_clean_songs);
            suggestion.mMediaStoreItems = SongConverter.convertToSongs(context, sortedData, limit, R.layout.item_suggestion_song_two);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_two;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getLatestSongsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // The releaseDate descending sort puts the newest releases first in the row.
        RealmResults<SongData> sortedData = realm.b(SongData.class)
                .a("releaseDate")
                .e("origSongName")
                .a("releaseDate", Sort.DESCENDING);

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_latest_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_latest_songs);
            suggestion.mMediaStoreItems = SongConverter.convertToSongs(context, sortedData, limit, R.layout.item_suggestion_song_two);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_two;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getFavoriteSongsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // Only SongData with isFavorite set to true is queried, and no sort step is given.
        RealmResults<SongData> sortedData = realm.b(SongData.class)
                .a("isFavorite", true)
                .e("origSongName");

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_favorites_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_favorites_songs);
            suggestion.mMediaStoreItems = SongConverter.convertToSongs(context, sortedData, limit, R.layout.item_suggestion_song_two);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_two;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getHighBpmSongsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // The bpm descending sort puts the fastest songs first. This is the only row using the
        // fourth song layout.
        RealmResults<SongData> sortedData = realm.b(SongData.class)
                .d("bpm")
                .e("origSongName")
                .a("bpm", Sort.DESCENDING);

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_high_bpm_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_high_bpm_songs);
            suggestion.mMediaStoreItems = SongConverter.convertToSongs(context, sortedData, limit, R.layout.item_suggestion_song_four);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_four;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getMostPlayedSongsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // The playCount descending sort puts the most-played songs first.
        RealmResults<SongData> sortedData = realm.b(SongData.class)
                .b("playCount")
                .e("origSongName")
                .a("playCount", Sort.DESCENDING);

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_most_played_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_most_played_songs);
            suggestion.mMediaStoreItems = SongConverter.convertToSongs(context, sortedData, limit, R.layout.item_suggestion_song_one);
            suggestion.mSuggestionType = R.layout.item_suggestion_song_one;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getRecentlyPlayedSongsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // The lastPlayed descending sort puts the latest play at the front.
        RealmResults<SongData> sortedData = realm.b(SongData.class)
                .c("lastPlayed")
                .e("origSongName")
                .a("lastPlayed", Sort.DESCENDING);   // desc order

        if (!sortedData.isEmpty()) {
            // The layout depends on the full result size before the limit is applied. With 7 or
            // more rows in portrait on a non-tablet, the recently played container layout is used;
            // with 6 rows, or in landscape, or on a tablet, the two-song layout is used.
            int layoutResId = R.layout.item_suggestion_song_two;
            if (sortedData.size() >= 7 && !context.getResources().getBoolean(R.bool.is_landscape)
                    && !context.getResources().getBoolean(R.bool.is_tablet)) {
                layoutResId = R.layout.item_suggestion_container_recently_played;
            }
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_recently_played_songs);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_recently_played_songs);
            // The chosen layout is passed both to the converter and as the row type, so items and
            // row agree.
            suggestion.mMediaStoreItems = SongConverter.convertToSongs(context, sortedData, limit, layoutResId);
            suggestion.mSuggestionType = layoutResId;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getTopArtistsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // The popularity descending sort ranks artists whose stored original names are matched
        // against MediaStore below.
        RealmResults<ArtistData> sortedData = realm.b(ArtistData.class)
                .b("popularity")
                .e("origArtistName")
                .a("popularity", Sort.DESCENDING);
        Object[] countLogArgs = {"Top artists count: ", sortedData.size()};

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_top_artists);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_top_artists);
            suggestion.mSuggestionType = R.layout.item_suggestion_artist;
            int size = sortedData.size();
            List<Artist> artists = new ArrayList<>();
            // Walks the ranked rows until limit artists are found or the rows run out. Rows with
            // no MediaStore match are skipped, so with limit 20 and 30 rows of which 15 match, the
            // row holds 15 artists.
            for (int position = 0; position < size && artists.size() < limit; position++) {
                ArtistData data = sortedData.a(position);
                // Compares the stored original artist name for equality with MediaStore's artist
                // column and keeps the first hit. One MediaStore query runs per Realm row visited.
                Artist artist = (Artist) new ArtistSelect(context)
                        .fetchAsync(WhereClause.forColumn("artist").equalTo((Object) data.realmGet$origArtistName()))
                        .first();
                if (artist != null) {
                    artist.layoutId = R.layout.item_suggestion_artist;
                    artists.add(artist);
                }
            }
            Object[] resultLogArgs = {"Number of artists found in database: ", artists.size()};
            // Assigned even when no artist matched, so a non-null row with an empty list can be
            // returned.
            suggestion.mMediaStoreItems = artists;
        }
        // Closed only after the loop, because each iteration reads an ArtistData field from the
        // open results.
        realm.close();
        return suggestion;
    }

    @Override
    public MediaStoreSuggestion getTopAlbumsSuggestion(int limit) {
        MediaStoreSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // Ranked by popularity descending, the same way as artists. Each album is then looked up
        // in MediaStore by its stored original name.
        RealmResults<AlbumData> sortedData = realm.b(AlbumData.class)
                .b("popularity")
                .e("origAlbumName")
                .a("popularity", Sort.DESCENDING);
        Object[] countLogArgs = {"Top albums count: ", sortedData.size()};

        if (!sortedData.isEmpty()) {
            suggestion = new MediaStoreSuggestion<>();
            suggestion.mTitle = context.getString(R.string.title_suggestion_top_albums);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_top_albums);
            suggestion.mSuggestionType = R.layout.item_suggestion_album;
            int size = sortedData.size();
            List<Album> albums = new ArrayList<>();
            // Same walk as the artists: it stops at limit matches or at the end of the ranked
            // rows, and unmatched album names are skipped.
            for (int position = 0; position < size && albums.size() < limit; position++) {
                AlbumData data = sortedData.a(position);
                Album album = (Album) new AlbumSelect(context)
                        .fetchAsync(WhereClause.forColumn("album").equalTo((Object) data.realmGet$origAlbumName()))
                        .first();
                if (album != null) {
                    album.layoutId = R.layout.item_suggestion_album;
                    albums.add(album);
                }
            }
            Object[] resultLogArgs = {"Number of albums found in database: ", albums.size()};
            // May be an empty list when no stored album name matched MediaStore.
            suggestion.mMediaStoreItems = albums;
        }
        realm.close();
        return suggestion;
    }

    @Override
    public TagSuggestion getTagsSuggestion(int limit) {
        TagSuggestion suggestion = null;
        Realm realm = Realm.getDefaultInstance();
        // Tag rows have no sort step, so names keep the query's order.
        RealmResults<Tag> sortedData = realm.b(Tag.class)
                .e("name");
        Object[] countLogArgs = {"Tags count: ", sortedData.size()};

        String[] tags;
        if (!sortedData.isEmpty()) {
            // The array length is the smaller of the result count and limit. 80 tags with limit 50
            // give 50 slots; 10 tags give 10.
            tags = new String[sortedData.size() < limit ? sortedData.size() : limit];
            for (int position = 0; position < sortedData.size(); position++) {
                Tag data = sortedData.a(position);
                tags[position] = data.realmGet$name();
                // Stops once the last slot is filled. With 80 tags and 50 slots, the loop breaks
                // after position 49, so it never writes past the array.
                if (position >= tags.length - 1) break;
            }
            suggestion = new TagSuggestion();
            suggestion.mTitle = context.getString(R.string.title_suggestion_tags);
            suggestion.mSubTitle = context.getString(R.string.desc_suggestion_tags);
            suggestion.mTags = tags;
        }
        // Closed after the names have been copied into the plain String array, which stays usable
        // once the Realm is gone.
        realm.close();
        return suggestion;
    }
}
