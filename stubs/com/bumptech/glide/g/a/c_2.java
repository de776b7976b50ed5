// Stand-in for Glide's GlideAnimation (obfuscated name c_2); loads here are shown without animation.
package com.bumptech.glide.g.a;

public interface c_2 {}
