// Stand-in for the in-app billing library's processor builder (obfuscated name g).
package io.a.a.a;

import android.content.Context;

public class g {
    private String sku;
    private i listener;

    public g(Context context) {
    }

    public g a(String sku) {
        this.sku = sku;
        return this;
    }

    public g a(i listener) {
        this.listener = listener;
        return this;
    }

    public f a() {
        return new f(sku, listener);
    }
}
