/*
 * Sets up the database layer at process start from a content provider that serves no data; Android
 * runs a provider's onCreate before Application.onCreate. onCreate passes the context to bc.a,
 * builds a configuration with b set to 1 and c set to true, and hands the result to bc.b.
 */
package com.prisator.fxmusicplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import io.realm.bc;
import io.realm.bg;

public class FxPlayerInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        bc.a(getContext());

        final bg.a_2 builder = new bg.a_2();
        if (1L < 0L) {
            throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: 1");
        }
        // The messages in the two guards tie b to the schema version and c to clearing the schema.
        builder.b = 0x00000001L;
        if (builder.a != null && builder.a.length() != 0) {
            throw new IllegalStateException("Realm cannot clear its schema when previously configured to use an asset file by calling assetFile().");
        }
        builder.c = true;
        bc.b(builder.a());

        return false;
    }

    /**
     * Every data method returns null or zero, so queries and writes through this provider have no
     * effect.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
