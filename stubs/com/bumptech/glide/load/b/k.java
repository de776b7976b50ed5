// Stand-in for Glide's Resource (obfuscated name k): c() = get.
package com.bumptech.glide.load.b;

public interface k<T> {
    T c();
}
