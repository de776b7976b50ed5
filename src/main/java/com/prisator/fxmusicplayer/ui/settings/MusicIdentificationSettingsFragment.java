/*
 * Shows the music identification preferences and writes their two keys into
 * MusicIdentificationSettingsModel inside a realm transaction. onCreatePreferences fetches the
 * model and inflates pref_identify_music, and this fragment calls no syncSettings after
 * committing.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.MusicIdentificationSettingsModel;
import com.prisator.fxmusicplayer.ui.base.BasePreferenceFragment;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class MusicIdentificationSettingsFragment extends BasePreferenceFragment {

    private MusicIdentificationSettingsModel musicIdentificationSettings;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // Fetched before inflation, so the field is set before change callbacks use it.
        musicIdentificationSettings = SettingsModelProvider.getMusicIdentificationSettings(realm);
        addPreferencesFromResource(R.xml.pref_identify_music);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "identify_music_settings");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "identify_music_settings");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.string.title_header_music_identification;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A key that is not listed still opens and commits an empty transaction.
        realm.beginTransaction();
        switch (key) {
            case "prerecordingTimeMS":
                int prerecordingTimeMSInt = sharedPreferences.getInt(key, 3);
                // The stored integer is multiplied by 1000 for the millisecond field, so the
                // default 3 gives 3000 and 5 gives 5000.
                int prerecordingTimeMS = prerecordingTimeMSInt * 1000;
                musicIdentificationSettings.setPrerecordingTimeMS(prerecordingTimeMS);
                break;
            case "isPrerecordingEnabled":
                // Prerecording defaults to enabled when the key is absent.
                boolean isPrerecordingEnabled = sharedPreferences.getBoolean(key, true);
                musicIdentificationSettings.setPrerecordingEnabled(isPrerecordingEnabled);
                break;
        }
        realm.commitTransaction();
    }
}
