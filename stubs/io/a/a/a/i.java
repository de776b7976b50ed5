// Stand-in for the in-app billing library's listener (obfuscated name i): billing and ads callbacks.
package io.a.a.a;

import android.content.Intent;

public interface i {
    void n();

    void o();

    void q();

    void p();

    void a(String productId);

    void b(k details);

    void a(k details);

    void r();

    void a(int statusCode, Intent purchaseResult);

    void a(Intent purchaseData);

    void a(q skuDetails);

    void l();

    void m();
}
