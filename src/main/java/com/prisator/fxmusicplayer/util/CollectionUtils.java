/*
 * Null-safe emptiness checks where null, or a size or length of zero, counts as empty.
 */
package com.prisator.fxmusicplayer.util;

import java.util.Collection;

public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
