package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers which one-time hints the user has seen. */
public final class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("hints", Context.MODE_PRIVATE);
    }

    public boolean hasSeen(String key) {
        return preferences.getBoolean(key, false);
    }

    public void markSeen(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }
}
