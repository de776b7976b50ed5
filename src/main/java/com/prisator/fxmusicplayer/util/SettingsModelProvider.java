/*
 * Returns each settings model from the given realm and builds it with defaults when none is
 * stored. Every getter calls find first, and only a null result leads to realm.a and the setters,
 * so a stored row keeps its values even after a default here changes. The design, icon and
 * settings lookups all go through getDesignSettings, and list-valued defaults are built by
 * positions.
 */
package com.prisator.fxmusicplayer.util;

import com.prisator.fxmusicplayer.data.models.settings.AudioSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.DesignSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.ExtraSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.MetadataSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.MusicIdentificationSettingsModel;
import com.prisator.fxmusicplayer.data.models.settings.RemoteSettingsModel;
import com.prisator.fxmusicplayer.data.realm.models.SongPosition;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.bc;

/**
 * Each settings model is one stored row. A missing row is created with the same defaults as the
 * settings screens.
 */
public final class SettingsModelProvider {

    /**
     * Every getter takes a null result here to mean the row is absent; a non-null result is
     * returned untouched.
     */
    private static <T extends RealmModel> T find(bc realm, Class<T> type) {
        return realm.b(type).e();
    }

    public static AudioSettingsModel getAudioSettings(bc realm) {
        AudioSettingsModel settings = find(realm, AudioSettingsModel.class);
        // Defaults are set only on this branch, so no step fills in fields that an already stored
        // row lacks.
        if (settings == null) {
            settings = realm.a(AudioSettingsModel.class);
            settings.setMaxLeftVolume(1f);
            settings.setMaxRightVolume(1f);
            settings.setManualCrossFadeDurationMS(800);
            settings.setPausePlayFadeDurationMS(300);
            settings.setCrossFadeDurationMS(6000);
            settings.setMinFadeIVolume(5);
            settings.setReplayGainBump(75);
            settings.setReplayGainUntaggedDeBump(150);
            settings.setDuckVolume(0.5f);
            settings.setRewindFastForwardTimeMS(5000);
            settings.setPreviousSongMode(1);
            settings.setEqualizerType(1);
            settings.setCrossFadeStyle(2);
            settings.setGaplessPlaybackEnabled(true);
            settings.setPausePlayFadeEnabled(true);
            settings.setCrossFadeEnabled(true);
            settings.setPauseWhenBluetoothA2dpDisconnectedEnabled(true);
            settings.setPauseWhenWiredHeadsetDisconnectedEnabled(true);
            settings.setPauseWhenAudioBecomesNoisyEnabled(true);
        }
        return settings;
    }

    public static ExtraSettingsModel getExtraSettings(bc realm) {
        ExtraSettingsModel settings = find(realm, ExtraSettingsModel.class);
        if (settings == null) {
            settings = realm.a(ExtraSettingsModel.class);
            // 10 * 60 * 1000 is 600000, computed in int arithmetic, unlike the long literal below.
            settings.setServiceIdleTimeout(10 * 60 * 1000);
            // 60 * 60 * 1000L is 3600000, computed as a long because of the L suffix.
            settings.setSmartSleepTimerTimeoutMS(60 * 60 * 1000L);
        }
        return settings;
    }

    public static MetadataSettingsModel getMetadataSettings(bc realm) {
        MetadataSettingsModel settings = find(realm, MetadataSettingsModel.class);
        if (settings == null) {
            settings = realm.a(MetadataSettingsModel.class);
            settings.setShowOnlyMusic(true);
            settings.setHideShortSongs(true);
        }
        return settings;
    }

    public static RemoteSettingsModel getRemoteSettings(bc realm) {
        RemoteSettingsModel settings = find(realm, RemoteSettingsModel.class);
        if (settings == null) {
            settings = realm.a(RemoteSettingsModel.class);
            // a(int) and a(float) are separate overloads chosen by each literal's type; 0.2f and
            // 25f are the same values the design defaults give the blur scale and radius.
            settings.a(1);
            settings.d(1);
            settings.e(1);
            settings.f(1);
            settings.i(2);
            settings.h(3);
            settings.g(8);
            settings.j(300);
            settings.a(0.2f);
            settings.b(25f);
            // A fresh list of three positions holding 1, 2 and 3, in that order.
            settings.a(positions(realm, 1, 2, 3));
        }
        return settings;
    }

    public static MusicIdentificationSettingsModel getMusicIdentificationSettings(bc realm) {
        MusicIdentificationSettingsModel settings = find(realm, MusicIdentificationSettingsModel.class);
        if (settings == null) {
            settings = realm.a(MusicIdentificationSettingsModel.class);
            settings.setPrerecordingEnabled(true);
            settings.setPrerecordingTimeMS(3000);
        }
        return settings;
    }

    public static DesignSettingsModel getDesignSettings(bc realm) {
        DesignSettingsModel settings = find(realm, DesignSettingsModel.class);
        if (settings == null) {
            settings = realm.a(DesignSettingsModel.class);
            // For you, the start page's default
            settings.setStartPage(1);
            settings.setBlurScrimAlpha(0.4f);
            settings.setBlurBitmapScale(0.2f);
            settings.setBlurRadius(25f);
            // Every For you row, in the order of their numbers.
            settings.setSuggestionsTypeOrder(positions(realm, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        }
        return settings;
    }

    /** The icon style is part of the design settings. */
    public static DesignSettingsModel getIconSettings(bc realm) {
        // getIconSettings, fromRealm and getSettings all return the same design model, so the icon
        // style is stored with the other design fields.
        return getDesignSettings(realm);
    }

    public static DesignSettingsModel fromRealm(bc realm) {
        return getDesignSettings(realm);
    }

    public static DesignSettingsModel getSettings(bc realm) {
        return getDesignSettings(realm);
    }

    /**
     * Makes one SongPosition per value, in argument order: twelve values give twelve objects, and
     * no values give an empty list.
     */
    private static RealmList<SongPosition> positions(bc realm, int... values) {
        RealmList<SongPosition> list = new RealmList<>();
        for (int value : values) {
            SongPosition position = realm.a(SongPosition.class);
            position.a(value);
            list.add(position);
        }
        return list;
    }
}
