/*
 * Keeps the advanced preference screen and the stored extra settings in step. On setup it loads
 * the ExtraSettingsModel from realm through SettingsModelProvider, calls d with the advanced
 * preference XML and logs a view_item analytics event. Each preference change is copied into the
 * matching model setter between realm.b() and realm.c(), then the MediaActivity is told to sync.
 * Turning on the floating widget can also send the user to the system overlay-permission screen.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.ExtraSettingsModel;
import com.prisator.fxmusicplayer.ui.base.BasePreferenceFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.AnalyticsUtils;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;

public final class AdvancedSettingsFragment extends BasePreferenceFragment {
    /**
     * Assigned in a; onSharedPreferenceChanged uses it without a null check, so a must run first.
     */
    private ExtraSettingsModel settings;

    @Override
    public final void a(Bundle bundle, String s) {
        super.a(bundle, s);
        settings = SettingsModelProvider.getExtraSettings(realm);

        d(R.xml.pref_advanced);

        // Analytics
        Bundle params = new Bundle();
        params.putString("item_category", "advanced_settings");
        params.putString("item_id", "advanced_settings");
        analytics.logEvent("view_item", params);
    }

    @Override
    protected final int getLayoutId() {
        // Returns a string resource id for the advanced header title, not a layout.
        return R.string.title_header_advanced;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A key that matches no case still runs realm.b(), realm.c() and the sync.
        realm.b();
        switch (key) {
            case "downloadImageOnWifiOnly":
                settings.setDownloadImageOnWifiOnly(sharedPreferences.getBoolean(key, false));
                break;
            // General
            case "persistentServiceEnabled":
                settings.setPersistentServiceEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "serviceIdleTimeout":
                // Stored in minutes and saved in milliseconds: the default 10 gives 10 * 60 * 1000
                // = 600000.
                settings.setServiceIdleTimeout(sharedPreferences.getInt(key, 10) * 60 * 1000);
                break;
            // Behavior
            case "shakeAction":
                // List preferences store text, parsed with GenericUtils.parseIntOrDefault and 0 as
                // the default argument.
                settings.setShakeAction(GenericUtils.parseIntOrDefault(sharedPreferences.getString(key, null), 0));
                break;
            // Behavior: Floating Widget
            case "floatingWidgetEnabled":
                boolean value = sharedPreferences.getBoolean(key, false);
                // The setting is saved before the permission check, so it stays true even if the
                // permission is then refused.
                settings.setFloatingWidgetEnabled(value);

                // The widget needs the draw overlays permission
                if (value && AnalyticsUtils.isMarshmallowOrAbove() && !Settings.canDrawOverlays(h())) {
                    // Reached only when enabling, on Marshmallow or above per AnalyticsUtils, and
                    // while overlays are not yet allowed.
                    Context context = h();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package: URI points the settings screen at this app's own entry.
                    intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
                    context.startActivity(intent);

                    Toast.makeText(h(),
                            R.string.msg_draw_overlay_permission_required,
                            Toast.LENGTH_LONG).show();
                }
                break;
            // Power Saver: Service
            case "extremePowerSaverEnabled":
                settings.setExtremePowerSaverEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "smartSleepTimerEnabled":
                settings.setSmartSleepTimerEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "smartSleepTimerTimeoutMS":
                // Minutes to milliseconds, multiplied in int and only then widened to long: the
                // default 60 gives 3600000.
                settings.setSmartSleepTimerTimeoutMS((long) (sharedPreferences.getInt(key, 60) * 60 * 1000));
                break;
            // Service: Storage Events
            case "pauseWhenStorageUnmountedEnabled":
                settings.setPauseWhenStorageUnmountedEnabled(sharedPreferences.getBoolean(key, false));
                break;
            case "startWhenStorageMountedAndPreviouslyPausedEnabled":
                settings.setStartWhenStorageMountedAndPreviouslyPausedEnabled(sharedPreferences.getBoolean(key, false));
                break;
        }
        // The cast on the next statement throws ClassCastException unless h() returns a
        // MediaActivity.
        realm.c();

        // Notify the activity that settings have been changed
        ((MediaActivity) h()).syncSettings();
    }
}
