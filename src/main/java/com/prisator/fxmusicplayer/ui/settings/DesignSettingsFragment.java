/*
 * Shows the design preference screen and copies each changed preference into the
 * DesignSettingsModel that SettingsModelProvider returns. onCreatePreferences fetches the model
 * with the base class's realm, inflates pref_design and logs a view event. After a 200 ms delay it
 * acts on the preference key passed through newInstance. onSharedPreferenceChanged handles each
 * edit: the colour key recreates the activity, and the two theme keys are passed to c_2 calls.
 * Every other key is parsed and written to the model inside one transaction, after which
 * MediaActivity.syncSettings runs.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.DesignSettingsModel;
import com.prisator.fxmusicplayer.ui.base.BasePreferenceFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.polaric.colorful.c_2;

public final class DesignSettingsFragment extends BasePreferenceFragment {

    /**
     * Set in onCreatePreferences; onSharedPreferenceChanged writes to it only between
     * realm.beginTransaction and realm.commitTransaction.
     */
    private DesignSettingsModel designSettings;

    /**
     * The key is kept in the arguments bundle so it is still there when the fragment is recreated;
     * MainSettingsFragment passes null, which means no preference is opened.
     */
    public static DesignSettingsFragment newInstance(String selectedPreferenceKey) {
        DesignSettingsFragment designSettingsFragment = new DesignSettingsFragment();
        Bundle args = new Bundle();
        args.putString("ARG_SELECTED_PREFERENCE_KEY", selectedPreferenceKey);
        designSettingsFragment.setArguments(args);
        return designSettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // Fetched before the preferences are inflated, so designSettings is already set when
        // change callbacks write through it.
        designSettings = SettingsModelProvider.getDesignSettings(realm);
        addPreferencesFromResource(R.xml.pref_design);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "design_settings");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "design_settings");
        // The analytics instance comes from the base class; category and id are both
        // "design_settings".
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        // Open the requested preference once the list has been built
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String selectedPreferenceKey = getArguments().getString("ARG_SELECTED_PREFERENCE_KEY");
                if (selectedPreferenceKey != null) {
                    // h() is called only when a key was passed; with a null key the screen is left
                    // as it is.
                    findPreference(selectedPreferenceKey).h();
                }
            }
        }, 200L);
    }

    @Override
    protected int getLayoutId() {
        // Returns the string resource title_header_design, not a layout resource.
        return R.string.title_header_design;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to COLORFUL_PREF_KEY only recreates the activity and skips both the transaction
        // and syncSettings.
        if (key.equals("COLORFUL_PREF_KEY")) {
            getActivity().recreate();
        } else {
            // One transaction wraps the whole switch, so a key that is not listed still opens and
            // commits an empty transaction before syncSettings runs.
            realm.beginTransaction();
            switch (key) {
                case "nowPlayingStyle":
                    String nowPlayingStylePref = sharedPreferences.getString(key, null);
                    // List preferences store strings, so the value is parsed with 0 passed as the
                    // fallback.
                    designSettings.setNowPlayingStyle(GenericUtils.parseIntOrDefault(nowPlayingStylePref, 0));
                    // When the screen was opened for nowPlayingStyle, picking a style also calls
                    // EqualizerLauncher.launch and finishes the activity; finish does not stop
                    // this method, so the transaction is still committed after the break.
                    if ("nowPlayingStyle".equals(getArguments().getString("ARG_SELECTED_PREFERENCE_KEY"))) {
                        EqualizerLauncher.launch(getActivity());
                        getActivity().finish();
                    }
                    break;
                case "startPage":
                    String startPagePref = sharedPreferences.getString(key, null);
                    designSettings.setStartPage(GenericUtils.parseIntOrDefault(startPagePref, 0));
                    break;
                case "isUsingLineIcons":
                    designSettings.setUsingLineIcons(sharedPreferences.getBoolean(key, false));
                    break;
                case "isDarkThemeEnabled":
                    // The theme toggles are not stored in designSettings. The value goes to c_2.b,
                    // and a() is called on the editor returned by c_2.b(getActivity()). The dark
                    // theme defaults to true.
                    boolean isDarkThemeEnabled = sharedPreferences.getBoolean(key, true);
                    c_2.a_2 darkThemeEditor = c_2.b(getActivity());
                    c_2.b(isDarkThemeEnabled);
                    darkThemeEditor.a();
                    break;
                case "isTranslucentTheme":
                    boolean isTranslucentTheme = sharedPreferences.getBoolean(key, false);
                    c_2.a_2 translucentThemeEditor = c_2.b(getActivity());
                    c_2.a(isTranslucentTheme);
                    translucentThemeEditor.a();
                    break;
                case "blurScrimAlpha":
                    int blurAlphaInt = sharedPreferences.getInt(key, 40);
                    // The stored integer percentage becomes a fraction, so the default 40 gives
                    // 0.4f.
                    float blurAlpha = ((float) blurAlphaInt) / 100f;
                    designSettings.setBlurScrimAlpha(blurAlpha);
                    break;
                case "blurBitmapScale":
                    // Same conversion as above, so the default 20 gives 0.2f.
                    int blurScaleInt = sharedPreferences.getInt(key, 20);
                    float blurScale = ((float) blurScaleInt) / 100f;
                    designSettings.setBlurBitmapScale(blurScale);
                    break;
                case "blurRadius":
                    // The radius keeps its whole-number value and is only widened to float; the
                    // default is 25.
                    float blurRadius = (float) sharedPreferences.getInt(key, 25);
                    designSettings.setBlurRadius(blurRadius);
                    break;
            }
            // The commit comes before syncSettings, so the write is committed by the time the
            // activity is called.
            realm.commitTransaction();
            ((MediaActivity) getActivity()).syncSettings();
        }
    }
}
