package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.content.Intent;

/** Intents to the app's screens. */
public final class EqualizerLauncher {

    private EqualizerLauncher() {
    }

    /** The now-playing screen, by name while that activity is not in the build. */
    public static Intent createNowPlayingIntent(Context context) {
        return new Intent().setClassName(context, "com.prisator.fxmusicplayer.ui.nowplaying.NowPlayingActivity");
    }
}
