// Stand-in for Glide's GlideModule (obfuscated name a_2): a(builder) sets options, a(glide) registers loaders.
package com.bumptech.glide.e;

public interface a_2 {
    void a(com.bumptech.glide.h_2 builder);

    void a(com.bumptech.glide.g_2 glide);
}
