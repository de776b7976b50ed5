// Stand-in for Glide's RequestManager (obfuscated name j): starts request builders.
package com.bumptech.glide;

import android.net.Uri;
import java.io.InputStream;

public class j {
    final g_2 glide;
    // set by using(loader): this manager's String (URL) models load through it
    com.bumptech.glide.load.c.l<?, InputStream> urlLoader;

    j(g_2 glide) { this.glide = glide; }

    /** from(modelClass): the model comes later. */
    public <T> DrawableTypeRequest<T> a(Class<T> modelClass) { return new DrawableTypeRequest<>(glide, urlLoader); }

    public <T> DrawableTypeRequest<T> a(T model) { return new DrawableTypeRequest<T>(glide, urlLoader).a(model); }

    public DrawableTypeRequest<Uri> load(Uri uri) { return a(uri); }

    public DrawableTypeRequest<byte[]> load(byte[] bytes) { return a(bytes); }

    /** using(loader): from now on this manager loads its String (URL) models through the loader. */
    public class b_2<T> {
        public b_2(com.bumptech.glide.load.c.l<T, InputStream> loader) { urlLoader = loader; }
    }
}
