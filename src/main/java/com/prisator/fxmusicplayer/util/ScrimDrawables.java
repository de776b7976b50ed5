package com.prisator.fxmusicplayer.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Scrims laid over artwork so the colour below it runs up into the picture. */
public final class ScrimDrawables {

    private ScrimDrawables() {
    }

    /** The colour at the bottom, fading to transparent at the top. */
    public static Drawable createScrim(int color) {
        return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{color, Color.TRANSPARENT});
    }
}
