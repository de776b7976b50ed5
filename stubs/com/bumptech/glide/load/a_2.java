// Stand-in for Glide's DecodeFormat (obfuscated name a_2): the Bitmap config decoded images get.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public enum a_2 {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888), PREFER_RGB_565(Bitmap.Config.RGB_565);

    public final Bitmap.Config config;

    a_2(Bitmap.Config config) { this.config = config; }
}
