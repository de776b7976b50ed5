// Stand-in for the in-app billing library's processor (obfuscated name f): no store here, so the SKU stays unpaid and ads stay on.
package io.a.a.a;

import android.app.Activity;
import android.content.Intent;

public class f {
    // the store's "billing unavailable" response code
    private static final int BILLING_UNAVAILABLE = 3;

    private final String sku;
    private final i listener;

    f(String sku, i listener) {
        this.sku = sku;
        this.listener = listener;
    }

    /** Binds: no store answers, and the ad-free SKU is not owned, so ads are shown. */
    public void a() {
        listener.o();
        listener.l();
    }

    /** Unbinds; nothing is held. */
    public void b() {
    }

    /** No purchase screen is ever started, so no activity result belongs to the processor. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The purchase is requested and fails: there is no store to buy from. */
    public void purchaseRemoveAds(Activity activity) {
        listener.a(sku);
        listener.a(BILLING_UNAVAILABLE, null);
    }
}
