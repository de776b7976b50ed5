/*
 * Shows the remote-control and notification preferences and copies each change into
 * RemoteSettingsModel. onCreatePreferences fetches the model with the base class's realm, inflates
 * pref_remote and logs a view event. onSharedPreferenceChanged opens one transaction and converts
 * the changed value: list strings are parsed to ints, percentages are scaled, and a string set
 * becomes a RealmList of SongPosition objects. It passes the value to one of the model's
 * single-letter methods, then commits and calls MediaActivity.syncSettings.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.RemoteSettingsModel;
import com.prisator.fxmusicplayer.data.realm.models.SongPosition;
import com.prisator.fxmusicplayer.ui.base.BasePreferenceFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RemoteSettingsFragment extends BasePreferenceFragment {

    /**
     * Set in onCreatePreferences; each of its methods is called only inside the transaction below.
     */
    private RemoteSettingsModel remoteSettings;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        remoteSettings = SettingsModelProvider.getRemoteSettings(realm);
        addPreferencesFromResource(R.xml.pref_remote);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "remote_settings");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "remote_settings");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.string.title_header_remote;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A key that is not listed still opens and commits an empty transaction before
        // syncSettings runs.
        realm.beginTransaction();
        switch (key) {
            case "notificationPriority":
                String notificationPriorityString = sharedPreferences.getString(key, null);
                // The four notification list keys parse their strings with 1 as the fallback. The
                // overloads on remoteSettings differ by argument type: a(int) here, and
                // a(boolean), a(RealmList) and a(float) below.
                int notificationPriority = GenericUtils.parseIntOrDefault(notificationPriorityString, 1);
                remoteSettings.a(notificationPriority);
                break;
            case "notificationVisibility":
                String notificationVisibilityString = sharedPreferences.getString(key, null);
                int visibility = GenericUtils.parseIntOrDefault(notificationVisibilityString, 1);
                remoteSettings.d(visibility);
                break;
            case "notificationColorMode":
                String notificationColorModeString = sharedPreferences.getString(key, null);
                int colorMode = GenericUtils.parseIntOrDefault(notificationColorModeString, 1);
                remoteSettings.e(colorMode);
                break;
            case "extraLineTextMode":
                String extraLineTextModeString = sharedPreferences.getString(key, null);
                int mode = GenericUtils.parseIntOrDefault(extraLineTextModeString, 1);
                remoteSettings.f(mode);
                break;
            case "shouldUseHeadsUpNotification":
                boolean shouldUseHeadsUpNotification = sharedPreferences.getBoolean(key, false);
                remoteSettings.a(shouldUseHeadsUpNotification);
                break;
            case "compatViewNotificationActions":
                // Each id in the set becomes a SongPosition created with realm.createObject, which
                // only works inside the open transaction. The default set "1", "2", "3" is used
                // only when the key is absent.
                RealmList<SongPosition> appNotificationActionsList = new RealmList<>();
                List<String> defaultValues = new ArrayList<>();
                defaultValues.add("1");
                defaultValues.add("2");
                defaultValues.add("3");
                Set<String> appNotificationActionIds = sharedPreferences.getStringSet(key, new HashSet<>(defaultValues));
                // The list follows the set's iteration order, which a HashSet does not tie to
                // numeric order.
                for (String appNotificationActionId : appNotificationActionIds) {
                    SongPosition songPosition = realm.createObject(SongPosition.class);
                    // An id that does not parse is passed with 0 as the fallback.
                    songPosition.a(GenericUtils.parseIntOrDefault(appNotificationActionId, 0));
                    appNotificationActionsList.add(songPosition);
                }
                remoteSettings.a(appNotificationActionsList);
                break;
            case "leftExtraNotificationAction":
                String leftExtraNotificationActionString = sharedPreferences.getString(key, null);
                // Both extra-action keys use 0 as the parse fallback.
                int extraAction1 = GenericUtils.parseIntOrDefault(leftExtraNotificationActionString, 0);
                remoteSettings.b(extraAction1);
                break;
            case "rightExtraNotificationAction":
                String rightExtraNotificationActionString = sharedPreferences.getString(key, null);
                int extraAction2 = GenericUtils.parseIntOrDefault(rightExtraNotificationActionString, 0);
                remoteSettings.c(extraAction2);
                break;
            case "shouldUseHighQualityAlbumArtOnLockScreen":
                boolean shouldUseHighQualityAlbumArtOnLockScreen = sharedPreferences.getBoolean(key, false);
                remoteSettings.b(shouldUseHighQualityAlbumArtOnLockScreen);
                break;
            case "legacyLockscreenEnabled":
                boolean isLegacyLockscreenEnabled = sharedPreferences.getBoolean(key, false);
                remoteSettings.d(isLegacyLockscreenEnabled);
                break;
            case "doubleClickAction":
                String doubleClickActionString = sharedPreferences.getString(key, null);
                // Each click-count action has its own fallback: 2 for the double click, 3 for the
                // triple click and 8 for the fourth click.
                remoteSettings.i(
                        GenericUtils.parseIntOrDefault(doubleClickActionString, 2));
                break;
            case "tripleClickAction":
                String tripleClickActionString = sharedPreferences.getString(key, null);
                remoteSettings.h(
                        GenericUtils.parseIntOrDefault(tripleClickActionString, 3));
                break;
            case "fourthClickAction":
                String fourthClickActionString = sharedPreferences.getString(key, null);
                remoteSettings.g(
                        GenericUtils.parseIntOrDefault(fourthClickActionString, 8));
                break;
            case "remoteClickSleepTimeMS":
                // The value is read as an int and passed unchanged to j; the default is 300.
                int remoteClickSleepTimeMS = sharedPreferences.getInt(key, 300);
                remoteSettings.j(remoteClickSleepTimeMS);
                break;
            case "remoteBlurEnabled":
                boolean remoteBlurEnabled = sharedPreferences.getBoolean(key, false);
                remoteSettings.c(remoteBlurEnabled);
                break;
            case "remoteBlurScale":
                int blurScaleInt = sharedPreferences.getInt(key, 20);
                // The stored integer percentage becomes a fraction, so the default 20 gives 0.2f,
                // the same conversion DesignSettingsFragment uses for blurBitmapScale.
                float blurScale = ((float) blurScaleInt) / 100f;
                remoteSettings.a(blurScale);
                break;
            case "remoteBlurRadius":
                // The radius keeps its whole-number value and is only widened to float; the
                // default is 25.
                float blurRadius = (float) sharedPreferences.getInt(key, 25);
                remoteSettings.b(blurRadius);
                break;
        }
        // The commit comes before syncSettings, so all created SongPosition objects and updated
        // fields are committed by the time the activity is called.
        realm.commitTransaction();
        ((MediaActivity) getActivity()).syncSettings();
    }
}
