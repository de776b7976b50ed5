/*
 * Cuts milliseconds to whole seconds and formats them with Locale.US, so the digits are always
 * ASCII; formatDuration widens an int and calls format.
 */
package com.prisator.fxmusicplayer.util;

import java.util.Locale;

/** Formats milliseconds as h:mm:ss, or m:ss under an hour. */
public final class DurationFormatter {

    public static String formatDuration(int ms) {
        return format(ms);
    }

    public static String format(long ms) {
        long s = ms / 1000;
        // Leftover milliseconds are dropped: 3,725,000 ms is 3725 s, giving 1:02:05, and 59,999 ms
        // gives 0:59.
        return s >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }
}
