// Stand-in for Play services ads' AdView (obfuscated name e_2): an empty view; nothing leaves the machine, requests are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class e_2 extends View {
    private d_2 adSize;
    private String adUnitId;

    public e_2(Context context) {
        super(context);
    }

    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** loadAd: logged only, the view stays empty. */
    public void a(c_2 request) {
        Log.i("Ads", "ad request for unit " + adUnitId
                + (adSize == null ? "" : " size " + adSize.width + "x" + adSize.height) + ": not served here");
    }

    /** destroy: nothing was loaded, so nothing to free. */
    public void c() {
    }
}
