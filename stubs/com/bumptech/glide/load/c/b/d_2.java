// Stand-in for Glide's StreamModelLoader (obfuscated name d_2).
package com.bumptech.glide.load.c.b;

import java.io.InputStream;

public interface d_2<T> extends com.bumptech.glide.load.c.l<T, InputStream> {}
