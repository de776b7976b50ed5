/*
 * Shows the top-level settings list and routes each entry click. onCreate inflates pref_settings
 * and registers this fragment as the click listener for nine keys. onPreferenceClick either picks
 * a sub-screen fragment, which is swapped into R.id.content_fl of SettingsActivity at the end of
 * the method, or runs an action in place. The in-place actions start the about screen, or show a
 * confirmation dialog that clears the search history or reverts settings. The revert path clears
 * the shared preferences, deletes the six settings model types from Realm, passes the
 * application's colour constants and false flags to c_2, and calls MediaActivity.syncSettings.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.util.Log;
import android.widget.Toast;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.DesignSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.ExtraSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.MusicIdentificationSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.RemoteSettingsModel;
import com.prisator.fxmusicplayer.data.search.SearchLocalDataSource;
import com.prisator.fxmusicplayer.data.search.SearchRepository;
import com.prisator.fxmusicplayer.ui.base.BasePreferenceFragment;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.DialogUtils;

import io.realm.Realm;

import org.polaric.colorful.c_2;

public final class MainSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    /**
     * Needs no arguments, because nothing beyond the inflated resource varies between instances.
     */
    public static MainSettingsFragment newInstance() {
        return new MainSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Inflation happens in onCreate while onCreatePreferences stays empty. Every key looked up
        // below must exist in pref_settings: findPreference would return null and the listener
        // call would throw a NullPointerException.
        addPreferencesFromResource(R.xml.pref_settings);
        findPreference("settings_design").setOnPreferenceClickListener(this);
        findPreference("settings_audio").setOnPreferenceClickListener(this);
        findPreference("settings_metadata").setOnPreferenceClickListener(this);
        findPreference("settings_remote").setOnPreferenceClickListener(this);
        findPreference("settings_music_identification").setOnPreferenceClickListener(this);
        findPreference("settings_advanced").setOnPreferenceClickListener(this);
        findPreference("settings_clear_search_history").setOnPreferenceClickListener(this);
        findPreference("settings_revert_defaults").setOnPreferenceClickListener(this);
        findPreference("about_app").setOnPreferenceClickListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Nothing to do
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Stays null for the about, clear-history and revert entries and for any unknown key, so
        // the fragment transaction at the end runs only for sub-screen entries.
        BasePreferenceFragment settingsFragment = null;
        switch (preference.getKey()) {
            case "settings_design":
                // A null key opens the design screen without jumping to any preference.
                settingsFragment = DesignSettingsFragment.newInstance(null);
                break;
            case "settings_audio":
                settingsFragment = new AudioSettingsFragment();
                break;
            case "settings_metadata":
                settingsFragment = new MetadataSettingsFragment();
                break;
            case "settings_remote":
                settingsFragment = new RemoteSettingsFragment();
                break;
            case "settings_music_identification":
                settingsFragment = new MusicIdentificationSettingsFragment();
                break;
            case "settings_advanced":
                settingsFragment = new AdvancedSettingsFragment();
                break;
            case "about_app":
                // theme supplies the colour resource ids theme.a.q and theme.a.r, resolved below
                // with ContextCompat.getColor. theme.d chooses between the DARK and
                // LIGHT_DARK_TOOLBAR styles.
                org.polaric.colorful.e theme = c_2.a();
                com.mikepenz.aboutlibraries.d_2 aboutBuilder = new com.mikepenz.aboutlibraries.d_2();
                aboutBuilder.d = true;
                aboutBuilder.g = true;
                aboutBuilder.i = true;
                aboutBuilder.h = true;
                aboutBuilder.e = true;
                aboutBuilder.m = getString(R.string.app_name);
                aboutBuilder.y = getString(R.string.title_about_app);
                aboutBuilder.z = new com.mikepenz.aboutlibraries.c.a_2(ContextCompat.getColor(getActivity(), theme.a.q),
                        ContextCompat.getColor(getActivity(), theme.a.r));
                aboutBuilder.A = theme.d ? com.mikepenz.aboutlibraries.c_2.a_2.DARK
                        : com.mikepenz.aboutlibraries.c_2.a_2.LIGHT_DARK_TOOLBAR;
                aboutBuilder.b = new String[]{
                        "paperdb",
                        "ringdroid",
                        "recyclerview_fastscroll",
                        "bottomsheet",
                        "musicbobber",
                        "verticalseekbar",
                        "colorful",
                        "popupbubble",
                        "android_spinkit",
                        "simplearcloader",
                        "finestwebview",
                        "vector_compat",
                        "diagonallayout",
                        "materialprogressbar",
                        "chipcloud"
                };
                // Start the about screen with the configured builder
                Context context = getActivity();
                // The activity to start is read from aboutBuilder.D. The warning below is only
                // logged when aboutBuilder.a is null and does not stop the launch.
                Class activityClass = aboutBuilder.D;
                if (aboutBuilder.a == null) {
                    Log.w("AboutLibraries",
                            "Have you missed to call withFields(R.string.class.getFields())? - autoDetect won't work - https://github.com/mikepenz/AboutLibraries/wiki/HOWTO:-Fragment");
                }
                // The builder itself is put in as the "data" extra. The title, colour and style
                // extras are added only when the fields are non-null, and the style is sent as its
                // enum name.
                Intent intent = new Intent(context, activityClass);
                intent.putExtra("data", aboutBuilder);
                intent.putExtra("ABOUT_LIBRARIES_THEME", aboutBuilder.x);
                if (aboutBuilder.y != null) {
                    intent.putExtra("ABOUT_LIBRARIES_TITLE", aboutBuilder.y);
                }
                if (aboutBuilder.z != null) {
                    intent.putExtra("ABOUT_COLOR", aboutBuilder.z);
                }
                if (aboutBuilder.A != null) {
                    intent.putExtra("ABOUT_LIBRARIES_STYLE", aboutBuilder.A.name());
                }
                // Started from the activity taken above; settingsFragment stays null on this path,
                // so no fragment is swapped afterwards.
                context.startActivity(intent);
                break;
            case "settings_clear_search_history":
                // Nothing is cleared until the positive button is pressed; the negative button
                // only dismisses the dialog.
                DialogUtils.showSimpleDialogWithResIds(getActivity(),
                        R.string.title_header_clear_search_history,
                        R.string.clear_search_history_confirmation,
                        R.string.action_clear,
                        android.R.string.cancel, new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositiveClick(android.support.v7.app.d_2 dialog) {
                                (new SearchRepository(new SearchLocalDataSource(getActivity()))).dataSource.clearRecentSearches();
                                dialog.dismiss();
                                Toast.makeText(getActivity(), R.string.msg_search_history_cleared, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNegativeClick(android.support.v7.app.d_2 dialog) {
                                dialog.dismiss();
                            }
                        });
                break;
            case "settings_revert_defaults":
                DialogUtils.showSimpleDialogWithResIds(getActivity(),
                        R.string.title_header_revert_settings_default,
                        R.string.revert_defaults_confirmation,
                        R.string.action_revert,
                        android.R.string.cancel, new DialogUtils.DialogCallback() {
                            @Override
                            public void onPositiveClick(android.support.v7.app.d_2 dialog) {
                                FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
                                SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
                                // This fragment has no realm field, so an instance is opened here
                                // with Realm.getDefaultInstance and closed after the theme calls
                                // below.
                                Realm realm = Realm.getDefaultInstance();
                                // Clear the preferences
                                preferences.edit().clear().apply();
                                // Clear the models
                                realm.beginTransaction();
                                // All six model types are emptied inside one transaction, and none
                                // of the deletions is committed until commitTransaction runs.
                                realm.where(ExtraSettingsModel.class).findAll().deleteAllFromRealm();
                                realm.where(DesignSettingsModel.class).findAll().deleteAllFromRealm();
                                realm.where(AudioSettingsModel.class).findAll().deleteAllFromRealm();
                                realm.where(MetadataSettingsModel.class).findAll().deleteAllFromRealm();
                                realm.where(RemoteSettingsModel.class).findAll().deleteAllFromRealm();
                                realm.where(MusicIdentificationSettingsModel.class).findAll().deleteAllFromRealm();
                                realm.commitTransaction();
                                // Revert Colorful settings
                                c_2.a_2 themeEditor = c_2.b(fragmentActivity);
                                // These are the same c_2.a(boolean) and c_2.b(boolean) calls that
                                // DesignSettingsFragment uses for its translucent and dark theme
                                // keys, here both with false. themeEditor.a() is called after
                                // them.
                                c_2.a(FxPlayerApplication.PRIMARY_COLOR);
                                c_2.b(FxPlayerApplication.ACCENT_COLOR);
                                c_2.a(false);
                                c_2.b(false);
                                themeEditor.a();
                                // Post-clean-up
                                realm.close();
                                ((MediaActivity) getActivity()).syncSettings();
                                dialog.dismiss();
                                Toast.makeText(getActivity(), R.string.msg_reverted_to_defaults, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNegativeClick(android.support.v7.app.d_2 dialog) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
        // The cast holds only while this fragment is hosted by SettingsActivity.
        SettingsActivity activity = (SettingsActivity) getActivity();
        if (settingsFragment != null) {
            // Runs only when a sub-screen fragment was chosen. The chain on activity.e_() passes
            // the four fade_in and fade_out animations, R.id.content_fl and settingsFragment.
            activity.e_()
                    .a()
                    .a(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                    .b(R.id.content_fl, settingsFragment)
                    .a()
                    .b();
        }
        // Returns true for every key, unknown ones included.
        return true;
    }
}
