/*
 * Realm-persisted library and metadata preferences. The booleans cover filters for item lists
 * (only music, short songs, nameless MediaStore items, distinct items, album track order) and
 * flags for two external services and song-change broadcasts. Every field is a boolean with a
 * plain getter and setter, and isEnabled is an extra reader of hideShortSongs.
 */
package com.prisator.fxmusicplayer.data.models.settings;

import io.realm.RealmObject;

public class MetadataSettingsModel extends RealmObject {

    private boolean showOnlyMusic;

    private boolean hideShortSongs;

    /**
     * These three list flags are independent of showOnlyMusic and hideShortSongs; a new object has
     * all five set to false.
     */
    private boolean shouldIncludeMediaStoreItemsWithNoName;
    private boolean distinctItems;
    private boolean sortAlbumTrackByNumber;

    //External services
    private boolean isSimpleLastFMEnabled;
    /**
     * The two service flags are separate, so both can be enabled together, and the broadcast flag
     * below can be enabled alongside them.
     */
    private boolean isScrobbleDroidEnabled;

    private boolean shouldBroadcastSongChangesToOtherApps;

    public void setHideShortSongs(boolean hideShortSongs) {
        this.hideShortSongs = hideShortSongs;
    }

    public boolean isHideShortSongs() {
        return hideShortSongs;
    }

    public void setShouldIncludeMediaStoreItemsWithNoName(boolean shouldIncludeMediaStoreItemsWithNoName) {
        this.shouldIncludeMediaStoreItemsWithNoName = shouldIncludeMediaStoreItemsWithNoName;
    }

    public boolean isShouldIncludeMediaStoreItemsWithNoName() {
        return shouldIncludeMediaStoreItemsWithNoName;
    }

    public void setSortAlbumTrackByNumber(boolean sortAlbumTrackByNumber) {
        this.sortAlbumTrackByNumber = sortAlbumTrackByNumber;
    }

    public boolean isSortAlbumTrackByNumber() {
        return sortAlbumTrackByNumber;
    }

    public void setDistinctItems(boolean distinctItems) {
        this.distinctItems = distinctItems;
    }

    public boolean isDistinctItems() {
        return distinctItems;
    }

    public void setShouldBroadcastSongChangesToOtherApps(boolean shouldBroadcastSongChangesToOtherApps) {
        this.shouldBroadcastSongChangesToOtherApps = shouldBroadcastSongChangesToOtherApps;
    }

    public boolean isShouldBroadcastSongChangesToOtherApps() {
        return shouldBroadcastSongChangesToOtherApps;
    }

    public void setScrobbleDroidEnabled(boolean scrobbleDroidEnabled) {
        isScrobbleDroidEnabled = scrobbleDroidEnabled;
    }

    public boolean isScrobbleDroidEnabled() {
        return isScrobbleDroidEnabled;
    }

    public void setSimpleLastFMEnabled(boolean simpleLastFMEnabled) {
        isSimpleLastFMEnabled = simpleLastFMEnabled;
    }

    public boolean isSimpleLastFMEnabled() {
        return isSimpleLastFMEnabled;
    }

    public void setShowOnlyMusic(boolean showOnlyMusic) {
        this.showOnlyMusic = showOnlyMusic;
    }

    public boolean isShowOnlyMusic() {
        return showOnlyMusic;
    }

    /** Whether song lists leave out short songs. */
    public boolean isEnabled() {
        // Reads the same field as isHideShortSongs, so setHideShortSongs changes what both methods
        // return.
        return hideShortSongs;
    }
}
