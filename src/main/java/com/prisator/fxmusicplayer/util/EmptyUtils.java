/*
 * Treats null and zero-length text or lists as empty, so callers need no separate null check.
 */
package com.prisator.fxmusicplayer.util;

import java.util.List;

/** Null counts as empty. */
public final class EmptyUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
