/*
 * Static helpers for percentages, lenient number parsing, drawable and menu-icon tinting, URL
 * encoding, closing cursors and building a store link.
 */
package com.prisator.fxmusicplayer.util;

import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public final class GenericUtils {


    private static int pendingTasks = 0;
    private static int activeTasks = 0;

    public static int percentOf(int percentText, int percentTotal) {
        // Float division, then truncation: 1 of 3 gives 33. A total of 0 gives NaN for a part of
        // 0, which casts to 0, and Infinity for a positive part, which casts to Integer.MAX_VALUE.
        return (int) ((((float) percentText) / percentTotal) * 100);
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        // Null text returns the default without logging. Unparsable text logs the exception and
        // returns the default; for example "12a" with default 5 gives 5.
        int value = defaultValue;
        if (text != null) {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException ex) {
                Logger.error("GenericUtils", ex);
            }
        }
        return value;
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        long value = defaultValue;
        if (text != null) {
            try {
                value = Long.parseLong(text);
            } catch (NumberFormatException ex) {
                Logger.error("GenericUtils", ex);
            }
        }
        return value;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() keeps the filter from spreading to other drawables that share the same state.
        // SRC_IN replaces the color while keeping the drawable's alpha shape.
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    public static String urlEncode(String string) {
        try {
            // On UnsupportedEncodingException the exception is logged and the input is returned
            // unencoded.
            return URLEncoder.encode(string, Charset.forName("UTF-8").name());
        } catch (UnsupportedEncodingException ex) {
            Logger.error("GenericUtils", ex);
        }
        return string;
    }

    public static void closeCursor(Cursor cursor) {
        // Null and already-closed cursors are skipped, so calling this twice is harmless.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void tintMenuIcon(MenuItem menuItem, int color) {
        // A null item or a null icon leaves the menu untouched.
        if (menuItem != null) {
            Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                drawable = android.support.v4.d.a.a_2.g(drawable.mutate());
                android.support.v4.d.a.a_2.a(drawable, color);
                menuItem.setIcon(drawable);
            }
        }
    }

    public static String getPlayStoreUrl(String androidId) {
        // The id is appended as is, without going through urlEncode.
        return "https://play.google.com/store/apps/details?id=" + androidId;
    }
}
