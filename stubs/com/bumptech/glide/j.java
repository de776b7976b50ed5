// Stand-in for Glide's RequestManager (obfuscated name j): starts request builders.
package com.bumptech.glide;

import android.net.Uri;
import java.io.InputStream;

public class j {
    final g_2 glide;

    j(g_2 glide) { this.glide = glide; }

    /** from(modelClass): the model comes later. */
    public <T> DrawableTypeRequest<T> a(Class<T> modelClass) { return new DrawableTypeRequest<>(glide); }

    public <T> DrawableTypeRequest<T> a(T model) { return new DrawableTypeRequest<T>(glide).a(model); }

    public DrawableTypeRequest<Uri> load(Uri uri) { return a(uri); }

    public DrawableTypeRequest<byte[]> load(byte[] bytes) { return a(bytes); }

    /** using(loader): a request that loads its models through this one loader. */
    public class b_2<T> {
        final com.bumptech.glide.load.c.l<T, InputStream> loader;

        public b_2(com.bumptech.glide.load.c.l<T, InputStream> loader) { this.loader = loader; }
    }
}
