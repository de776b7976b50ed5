// Stand-in for Glide's ModelLoader (obfuscated name l): a(model, w, h) gives the fetcher of the model's data (every loader takes the model as Object).
package com.bumptech.glide.load.c;

public interface l<T, Y> {
    com.bumptech.glide.load.a.c_2 a(Object model, int width, int height);
}
