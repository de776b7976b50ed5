// Stand-in for Glide's BitmapPool (obfuscated name c_2); this loader reuses no bitmaps, so the pool holds none.
package com.bumptech.glide.load.b.a;

public class c_2 {}
