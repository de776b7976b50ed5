// Stand-in for Glide's GlideBuilder (obfuscated name h_2): g = the decode format modules may set.
package com.bumptech.glide;

public class h_2 {
    public com.bumptech.glide.load.a_2 g = com.bumptech.glide.load.a_2.PREFER_RGB_565;
}
