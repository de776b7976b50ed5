// Stand-in for Glide's Transformation<Bitmap> (obfuscated name g): reshapes a decoded bitmap for a target size.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface g {
    Bitmap a(Bitmap toTransform, int outWidth, int outHeight);
}
