// Stand-in for Glide's DataFetcher (obfuscated name c_2): a(priority) loads, a() cleans up, b() is the id, c() cancels.
package com.bumptech.glide.load.a;

public interface c_2 {
    Object a(int priority) throws Exception;

    void a();

    String b();

    void c();
}
