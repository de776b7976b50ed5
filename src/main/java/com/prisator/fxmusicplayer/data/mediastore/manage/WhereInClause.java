/*
 * Builds an SQL IN condition with one ? placeholder per argument; for example, _id with 3 gives
 * "_id IN (?, ?, ?) " with a trailing space.
 */
package com.prisator.fxmusicplayer.data.mediastore.manage;

public final class WhereInClause {
    public static String buildInClause(String columnName, int numberOfArgs) {
        // Zero args throw rather than producing an empty IN list.
        if (numberOfArgs == 0) {
            throw new IllegalArgumentException("Args count can't be zero");
        }
        String whereClause = columnName + " IN (";
        for (int i = 0; i < numberOfArgs; i++) {
            if (i != 0) {
                whereClause = whereClause + ", ";
            }
            whereClause = whereClause + "?";
        }
        String whereClause2 = whereClause + ") ";
        return whereClause2;
    }
}
