/*
 * Shows the metadata preference screen and copies each boolean toggle into the
 * MetadataSettingsModel that SettingsModelProvider returns. onCreatePreferences fetches the model
 * with the base class's realm, inflates pref_metadata and logs a view event.
 * onSharedPreferenceChanged then writes the changed key inside a transaction and calls
 * MediaActivity.syncSettings after the commit.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.ui.base.BasePreferenceFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class MetadataSettingsFragment extends BasePreferenceFragment {

    /**
     * Set in onCreatePreferences and written only inside the transaction in
     * onSharedPreferenceChanged.
     */
    private MetadataSettingsModel metadataSettings;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // Fetched before inflation, so the field is set before any change callback writes through
        // it.
        metadataSettings = SettingsModelProvider.getMetadataSettings(realm);
        addPreferencesFromResource(R.xml.pref_metadata);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "metadata_settings");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "metadata_settings");
        // The category and id are both "metadata_settings".
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    protected int getLayoutId() {
        // Returns the string resource title_header_metadata, not a layout resource.
        return R.string.title_header_metadata;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A key outside the switch commits an empty transaction, and syncSettings still runs.
        realm.beginTransaction();
        switch (key) {
            case "showOnlyMusic":
                // The defaults apply only when the key is absent: showOnlyMusic and hideShortSongs
                // default to true, and the other six toggles default to false.
                boolean showOnlyMusic = sharedPreferences.getBoolean(key, true);
                metadataSettings.setShowOnlyMusic(showOnlyMusic);
                break;
            case "hideShortSongs":
                boolean hideShortSongs = sharedPreferences.getBoolean(key, true);
                metadataSettings.setHideShortSongs(hideShortSongs);
                break;
            case "distinctItems":
                boolean distinctItems = sharedPreferences.getBoolean(key, false);
                metadataSettings.setDistinctItems(distinctItems);
                break;
            case "albumTrackSortOrder":
                boolean albumTrackSortOrder = sharedPreferences.getBoolean(key, false);
                // The albumTrackSortOrder key is stored through setSortAlbumTrackByNumber, so the
                // key and the setter do not share a name.
                metadataSettings.setSortAlbumTrackByNumber(albumTrackSortOrder);
                break;
            case "shouldIncludeMediaStoreItemsWithNoName":
                boolean shouldIncludeMediaStoreItemsWithNoName = sharedPreferences.getBoolean(key, false);
                metadataSettings.setShouldIncludeMediaStoreItemsWithNoName(shouldIncludeMediaStoreItemsWithNoName);
                break;
            case "shouldBroadcastSongChangesToOtherApps":
                boolean shouldBroadcastSongChangesToOtherApps = sharedPreferences.getBoolean(key, false);
                metadataSettings.setShouldBroadcastSongChangesToOtherApps(shouldBroadcastSongChangesToOtherApps);
                break;
            case "isSimpleLastFMEnabled":
                boolean isSimpleLastFMEnabled = sharedPreferences.getBoolean(key, false);
                metadataSettings.setSimpleLastFMEnabled(isSimpleLastFMEnabled);
                break;
            case "isScrobbleDroidEnabled":
                boolean isScrobbleDroidEnabled = sharedPreferences.getBoolean(key, false);
                metadataSettings.setScrobbleDroidEnabled(isScrobbleDroidEnabled);
                break;
        }
        // The commit comes before syncSettings, so the write is committed by the time the activity
        // is called.
        realm.commitTransaction();
        ((MediaActivity) getActivity()).syncSettings();
    }
}
