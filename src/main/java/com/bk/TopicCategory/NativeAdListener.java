/*
 * Ties banner ad events to the visibility of CategoryMessageActivity's adView, so the banner takes
 * no room while it has nothing to show.
 */
package com.bk.TopicCategory;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * The banner shows once an ad is loaded and hides when none came; after the user closes an ad, the
 * same request asks for a new one.
 */
class NativeAdListener extends AdListener {
    final CategoryMessageActivity activity;
    /**
     * Kept so that onAdClosed can send the same request again instead of building a new one.
     */
    final AdRequest request;

    NativeAdListener(CategoryMessageActivity activity, AdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // No retry happens here; the banner stays hidden until a later load succeeds.
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdClosed() {
        activity.adView.loadAd(request);
    }
}
