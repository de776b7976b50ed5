package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** One-shot flags (hints the user has seen), kept in the default preferences. */
public final class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean hasFlag(String key) {
        return preferences.getBoolean(key, false);
    }

    public void markFlag(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }
}
