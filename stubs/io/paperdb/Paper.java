// Stand-in for PaperDB's Paper: the default book, kept in the app's files dir.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static Book book;

    public static void init(Context context) {
        book = new Book(new File(context.getFilesDir(), "io.paperdb"));
    }

    public static Book book() {
        if (book == null) {
            throw new PaperDbException("Paper.init is not called", null);
        }
        return book;
    }
}
