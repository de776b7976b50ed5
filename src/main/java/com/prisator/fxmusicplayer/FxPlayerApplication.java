/*
 * Holds process-wide state in lazily filled static caches and does startup wiring in onCreate. The
 * two settings getters share requiredSettings and settingsJson: either getter loads both together
 * from the instance returned by bc.m(), and clearSettingsCache empties both so that the next
 * getter call reloads them. Audio effect settings are cached on their own through
 * AudioEffectDefaults. getHttpClient builds one client on first use and keeps it in a static
 * field. onCreate passes resource strings to com.google.firebase.a_2.a, sets up the ad settings
 * manager once, and applies the two color constants.
 */
package com.prisator.fxmusicplayer;

import android.app.Application;
import android.os.RemoteException;
import android.text.TextUtils;

import b.t;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;
import com.prisator.fxmusicplayer.data.models.playback.RequiredSettingsWrapper;
import com.prisator.fxmusicplayer.util.AudioEffectDefaults;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.util.MusicRepository;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.prisator.fxmusicplayer.util.SharedHelper;
import com.google.a.e;
import com.google.android.gms.b.jb;
import com.google.android.gms.b.jb$5;
import com.google.android.gms.b.jc;
import com.google.android.gms.b.jz;
import com.google.android.gms.b.jz$1;
import com.google.android.gms.b.vc;
import com.google.firebase.b_2;

import io.realm.bc;

import java.io.File;

import org.polaric.colorful.c_2;

public class FxPlayerApplication extends Application {

    public static final c_2.c_3 PRIMARY_COLOR = c_2.c_3.BLUE;
    public static final c_2.c_3 ACCENT_COLOR = c_2.c_3.PINK;

    private static SharedHelper sharedHelper;
    /**
     * Assigned only by loadRequiredSettings, always in the same call as settingsJson; null means
     * not yet loaded or cleared.
     */
    private static RequiredSettingsWrapper requiredSettings;
    private static String settingsJson;
    private static AudioEffectSettings audioEffectSettings;
    private static t httpClient;

    public static SharedHelper getSharedHelper() {
        if (sharedHelper == null) {
            sharedHelper = new SharedHelper();
        }
        return sharedHelper;
    }

    public static String getSettingsJson() {
        // Both fields are checked, so a wrapper whose string is missing still causes a full reload
        // of both.
        if (requiredSettings == null || settingsJson == null) {
            loadRequiredSettings();
        }
        return settingsJson;
    }

    public static RequiredSettingsWrapper getRequiredSettings() {
        if (requiredSettings == null) {
            loadRequiredSettings();
        }
        return requiredSettings;
    }

    /**
     * Triggers a load on the first call, so the first call reads storage.
     */
    public static boolean isMetadataEnabled() {
        return getRequiredSettings().metadataSettings.isEnabled();
    }

    public static void clearSettingsCache() {
        requiredSettings = null;
        settingsJson = null;
    }

    /**
     * Nothing shown resets this field, so once loaded the same object is returned for the life of
     * the process, even after clearSettingsCache.
     */
    public static AudioEffectSettings getAudioEffectSettings() {
        if (audioEffectSettings == null) {
            final bc realm = bc.m();
            audioEffectSettings = AudioEffectDefaults.getOrCreateAudioSettings(realm);
            // AudioEffectDefaults never closes the instance it is given, so it is closed here
            // right after the lookup.
            realm.close();
        }
        return audioEffectSettings;
    }

    private static void loadRequiredSettings() {
        final bc realm = bc.m();

        requiredSettings = new RequiredSettingsWrapper();
        // Each of the five settings passes through realm.c before realm.close() below, and the
        // wrapper is still used after that close, for the string at the end and by every caller.
        requiredSettings.audioSettings = realm.c(SettingsModelProvider.getAudioSettings(realm));
        requiredSettings.extraSettings = realm.c(SettingsModelProvider.getExtraSettings(realm));
        requiredSettings.iconResourceHelper = new MusicRepository(realm.c(SettingsModelProvider.getIconSettings(realm)));
        requiredSettings.metadataSettings = realm.c(SettingsModelProvider.getMetadataSettings(realm));
        requiredSettings.remoteSettings = realm.c(SettingsModelProvider.getRemoteSettings(realm));

        realm.close();

        // Built from the wrapper assigned just above, so the string and the wrapper always come
        // from the same load.
        settingsJson = new e().a(requiredSettings);
    }
    /**
     * Puts the cache in an "http" subfolder of the app cache directory. Any exception during
     * construction is logged and null is returned, and getHttpClient passes that null on to
     * builder.i unchanged.
     */
    private b.c_2 createHttpCache() {
        b.c_2 cache = null;

        try {
            final File cacheDirectory = new File(getCacheDir(), "http");
            cache = new b.c_2(cacheDirectory);
        } catch (final Exception ex) {
            Logger.error("FxPlayerApplication", ex);
        }

        return cache;
    }

    /**
     * An instance method that writes a static field, so every caller shares the first client
     * built. The interceptor and the cache are configured only on that first call.
     */
    public final t getHttpClient() {
        if (httpClient == null) {
            t.a_2 builder = new t.a_2();

            final b.b.a_2 loggingInterceptor = new b.b.a_2();
            int level = b.b.a_2.a_3.a;
            if (level == 0) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            }
            loggingInterceptor.a = level;
            builder.e.add(loggingInterceptor);

            builder.i = createHttpCache();
            builder.j = null;

            httpClient = new t(builder);
        }

        return httpClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.google.android.gms.common.internal.i resources = new com.google.android.gms.common.internal.i(this);
        // Strings are looked up by resource name. When google_app_id is empty, options stays null
        // and that null is what gets passed below.
        String mGoogleApiKey = resources.a("google_app_id");
        b_2 options = TextUtils.isEmpty(mGoogleApiKey) ? null : new b_2(
                mGoogleApiKey, resources.a("google_api_key"),
                resources.a("firebase_database_url"), resources.a("ga_trackingId"),
                resources.a("gcm_defaultSenderId"), resources.a("google_storage_bucket")
        );

        com.google.firebase.a_2.a(this,
                options
        );

        // Mobile Ads initialization
        final jz adsSettingManager = jz.a();
        // Locks on jz.a and checks adsSettingManager.b, so the body runs only while b is null and
        // any later call does nothing.
        synchronized (jz.a) {
            if (adsSettingManager.b == null) {
                if (this == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    final jb clientFactory = jc.b();
                    adsSettingManager.b = jb.a(this, false, new jb$5(clientFactory, this));
                    adsSettingManager.b.b();
                    adsSettingManager.b.a("ca-app-pub-0000000000000000~0000000000",
                            com.google.android.gms.a.b_2.a(new jz$1(adsSettingManager, this)));
                } catch (RemoteException ex) {
                    vc.c("MobileAdsSettingManager initialization failed", ex);
                }
            }
        }

        // Color preference setup
        c_2.c();
        // These are assigned after c_2.c() and before c_2.a(this), so both color constants and
        // both false flags are in place when c_2.a runs.
        c_2.b_2.a = PRIMARY_COLOR;
        c_2.b_2.b = ACCENT_COLOR;
        c_2.b_2.c = false;
        c_2.b_2.d = false;
        c_2.a(this);
    }
}
