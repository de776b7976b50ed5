// Stand-in for Glide's ModelLoaderFactory (obfuscated name m): builds the loader for one model class.
package com.bumptech.glide.load.c;

import android.content.Context;

public interface m<T, Y> {
    l<T, Y> a(Context context, c_2 factories);
}
