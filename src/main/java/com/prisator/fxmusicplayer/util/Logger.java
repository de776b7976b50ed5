/*
 * Thin wrappers over android.util.Log. join concatenates the varargs with a StringBuilder, so null
 * parts print as null. a, helpStrings and log write debug lines, with a and helpStrings using TAG;
 * the other methods write error lines, and error, logException and e share one body.
 */
package com.prisator.fxmusicplayer.util;

import android.util.Log;

/**
 * Log-only helpers under the names the code calls; none of them throws.
 */
public final class Logger {

    private static final String TAG = "FxPlayer";

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static void a(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void helpStrings(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable error) {
        // String.valueOf turns a null message into the text null.
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static void logException(String tag, Throwable error) {
        error(tag, error);
    }

    public static void e(String tag, Throwable error) {
        error(tag, error);
    }
}
