/*
 * Resolves one theme attribute to a colour, returning fallback when the theme lacks it, and
 * recycles the TypedArray even if reading throws.
 */
package com.prisator.fxmusicplayer.util;

import android.content.Context;
import android.content.res.TypedArray;

/** Reads colours from the activity's theme. */
public final class ThemeUtils {

    public static int getThemeColor(Context context, int attr, int fallback) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, fallback);
        } finally {
            values.recycle();
        }
    }
}
