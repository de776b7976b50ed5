/*
 * Color helpers built on android.graphics.Color channel math, plus swatch choice from a palette
 * object. withAlpha scales only the alpha channel. The text color helpers test the dark color with
 * isColorDark and apply the chosen alpha to the light color. getSwatchByOrder tries indices
 * through getSwatchForIndex until one gives a non-null swatch.
 */
package com.prisator.fxmusicplayer.util;

import android.graphics.Color;
import android.support.v7.d.b_2;
import android.support.v7.d.c_2;

import java.util.Collections;

public final class ColorUtils {

    public static int withAlpha(final int color, final float factor) {
        // Example: alpha 255 with factor 0.5 gives 127.5, which rounds to 128; red, green and blue
        // are unchanged.
        final int alpha = Math.round(Color.alpha(color) * factor);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int getSecondaryTextColor(int textLight, int textDark) {
        if (isColorDark(textDark)) {
            return withAlpha(textLight, 0.7f);
        } else {
            return withAlpha(textLight, 0.54f);
        }
    }

    public static int getHintTextColor(int textLight, int textDark) {
        if (isColorDark(textDark)) {
            return withAlpha(textLight, 0.5f);
        } else {
            return withAlpha(textLight, 0.38f);
        }
    }

    /**
     * Dark when one minus the weighted brightness is at least 0.5. Black gives 1.0 (dark), white
     * gives 0.0 (light), and pure red gives 1 - 0.299 = 0.701 (dark).
     */
    public static boolean isColorDark(int color) {
        return 1.0 - (0.299 * Color.red(color) +
                      0.587 * Color.green(color) +
                      0.114 * Color.blue(color)) / 255 >= 0.5;
    }

    public static b_2.d_2 getMostPopulatedSwatch(b_2 palette) {
        b_2.d_2 mostPopulous = null;
        for (b_2.d_2 swatch : Collections.unmodifiableList(palette.a)) {
            // Strict greater-than keeps the earliest swatch on a tie; an empty list returns null.
            if (mostPopulous == null || swatch.b > mostPopulous.b) {
                mostPopulous = swatch;
            }
        }
        return mostPopulous;
    }

    public static b_2.d_2 getSwatchByOrder(b_2 palette, int... order) {
        // Reads exactly five entries of order, so fewer than five throws
        // ArrayIndexOutOfBoundsException. Entries outside 0 to 6 yield null and are skipped.
        for (int i = 0; i < 5; i++) {
            b_2.d_2 swatch = getSwatchForIndex(palette, order[i]);
            if (swatch != null) {
                return swatch;
            }
        }
        return null;
    }

    public static b_2.d_2 getSwatchForIndex(b_2 palette, int index) {
        switch (index) {
            case 0:
                return palette.a(c_2.b);
            case 1:
                return palette.a(c_2.c);
            case 2:
                // Index 2 reads field e directly instead of calling a.
                return palette.e;
            case 3:
                return palette.a(c_2.e);
            case 4:
                return palette.a(c_2.f);
            case 5:
                return palette.a(c_2.a);
            case 6:
                return palette.a(c_2.d);
        }
        return null;
    }
}
