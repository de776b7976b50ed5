package com.prisator.fxmusicplayer.util;

import android.os.Build;

/** API-level checks (the name is the first commit's). */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** Marshmallow (23) or later: overlays need the user's permission. */
    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** Lollipop (21) or later. */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** KitKat (19) or later: LoudnessEnhancer exists. */
    public static boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT >= 19;
    }

    /** Lollipop (21) or later: Virtualizer.forceVirtualizationMode exists. */
    public static boolean isVirtualizationModeSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
