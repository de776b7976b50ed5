package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prisator.fxmusicplayer.playback.MusicPlayerService;

/** The sleep timer's end time, kept in the default preferences; the service pauses at that time. */
public final class SleepTimerManager {
    public final Context context;
    public final SharedPreferences preferences;

    public SleepTimerManager(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The end time in ms, or -1 when no timer is set. */
    public long getScheduledTime() {
        return preferences.getLong("KEY_SCHEDULED_TIME_MS", -1);
    }

    public void cancel() {
        preferences.edit().remove("KEY_SCHEDULED_TIME_MS").apply();
        context.startService(new Intent(context, MusicPlayerService.class)
                .setAction("com.prisator.fxmusicplayer.ACTION_SLEEP_TIMER_CANCEL"));
    }
}
