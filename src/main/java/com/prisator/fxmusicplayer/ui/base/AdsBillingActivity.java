/*
 * Sets up in-app billing for the product id remove_ads and manages a banner ad in the layout's
 * R.id.banner_ad_fl container for subclasses. onCreate builds billingProcessor with this activity
 * as its listener, onStart and onStop call its a() and b(), and onActivityResult offers each
 * result to it before the superclass does. l() fills the container once when getAdUnitId gives an
 * id and hides the container otherwise, and m() takes the ad views out again so a later l() can
 * add a new one.
 */
package com.prisator.fxmusicplayer.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.prisator.fxmusicplayer.R;
import com.google.android.gms.ads.e_2;

import io.a.a.a.i;
import io.a.a.a.k;
import io.a.a.a.q;

/** The AdsBillingActivity is a central place to handle all In App billing and ads related work. */
public abstract class AdsBillingActivity extends BaseToolbarActivity implements i {
    /**
     * Created in onCreate, so onStart, onStop and onActivityResult rely on it being non-null; the
     * activity lifecycle runs onCreate before any of them.
     */
    protected io.a.a.a.f billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass is created first; then the builder receives the product id and this
        // activity as the i listener before its final a() produces the processor.
        super.onCreate(savedInstanceState);

        // initialize the billing processor
        billingProcessor = new io.a.a.a.g(this)
                .a("remove_ads")
                .a(this)
                .a();
    }

    @Override
    protected void onStart() {
        super.onStart();
        billingProcessor.a();
    }

    @Override
    protected void onStop() {
        super.onStop();
        billingProcessor.b();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result only when billingProcessor.a returns false for it.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void n() {
        Object[] logArgs = {"onBillingAvailable"};
    }

    @Override
    public final void o() {
        Object[] logArgs = {"onBillingUnavailable"};
    }

    @Override
    public final void q() {
        Object[] logArgs = {"onFailedToConsumeSku"};
    }

    @Override
    public final void p() {
        Object[] logArgs = {"onSkuConsumed"};
    }

    @Override
    public final void a(String productId) {
        Object[] logArgs = {"onPurchaseRequested: ", productId};
    }

    @Override
    public final void b(k details) {
        Object[] logArgs = {"onPurchaseSuccessful: ", details};
    }

    @Override
    public final void a(k details) {
        Object[] logArgs = {"onPurchaseDetails: ", details};
    }

    @Override
    public final void r() {
        Object[] logArgs = {"onPurchaseFailedVerification"};
    }

    @Override
    public final void a(int statusCode, Intent purchaseResult) {
        Object[] logArgs = {"onPurchaseBadResult. Code: ", statusCode, " Data: ", purchaseResult};
    }

    @Override
    public final void a(Intent purchaseData) {
        Object[] logArgs = {"onPurchaseBadResponse: ", purchaseData};
    }

    @Override
    public final void a(q skuDetails) {
        Object[] logArgs = {"onSkuDetails"};
    }

    @Override
    public final void l() {
        // With the default getAdUnitId, which returns null, this takes the else branch and only
        // hides the container unless a subclass overrides it.
        String adUnitId = getAdUnitId();
        if (adUnitId != null) {
            FrameLayout adContainerFL = (FrameLayout) findViewById(R.id.banner_ad_fl);
            boolean doesFragmentContainAds = adContainerFL != null;

            // The child-count check means repeated l() calls add at most one banner, and a layout
            // without the container is skipped.
            if (doesFragmentContainAds && adContainerFL.getChildCount() == 0) {
                // add banner ad to view
                e_2 adView = new e_2(this);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the full width
                // and takes its own height.
                adView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                adView.setAdSize(com.google.android.gms.ads.d_2.g);
                adView.setAdUnitId(adUnitId);

                // finally add the view to frame layout
                adContainerFL.addView(adView);

                // fire an ad request
                adView.a(new com.google.android.gms.ads.c_2.a_2().a());
            }
        } else {
            FrameLayout adContainerFL = (FrameLayout) findViewById(R.id.banner_ad_fl);
            // A layout without the container is left untouched.
            if (adContainerFL != null) adContainerFL.setVisibility(View.GONE);
        }
    }

    @Override
    public final void m() {
        String adUnitId = getAdUnitId();
        if (adUnitId != null) {
            FrameLayout adContainerFL = (FrameLayout) findViewById(R.id.banner_ad_fl);

            boolean doesFragmentContainAds = adContainerFL != null;
            if (doesFragmentContainAds) {
                // Only e_2 children are set to GONE and get c() called, but every child of any
                // type is removed afterwards.
                for (int i = 0; i < adContainerFL.getChildCount(); i++) {
                    View child = adContainerFL.getChildAt(i);
                    if (child instanceof e_2) {
                        e_2 adView = (e_2) child;
                        adView.setVisibility(View.GONE);
                        adView.c();
                    }
                }
                // The container is now empty, so the child-count check in l() lets a fresh banner
                // be added later.
                adContainerFL.removeAllViews();
            }
        }
    }

    /**
     * Provides a ad unit id to fetch ads from
     *
     * @return a String containing the ad_unit id
     */
    protected String getAdUnitId() {
        // Returning null turns banners off; subclasses return an id to turn them on.
        return null;
    }
}
