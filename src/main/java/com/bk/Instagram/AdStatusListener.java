/*
 * Banner listener for the fragment. When a load fails it asks the fragment's banner to load again
 * with the request given at construction. When a load succeeds it makes a banner hidden with GONE
 * visible. Other events go only to logAdEvent.
 */
package com.bk.Instagram;

import android.view.View;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class AdStatusListener extends AdListener {
    final InstagramFragment fragment;
    final AdRequest adRequest;
    AdStatusListener(final InstagramFragment fragment, final AdRequest adRequest)
    {
        this.fragment = fragment;
        this.adRequest = adRequest;
    }

    // Ad events are not reported anywhere
    private void logAdEvent(String event) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        logAdEvent(String.format("Ad failed to load with error code %d.", errorCode));
        // Each failure starts one more request at once, with no delay and no count.
        fragment.adView.loadAd(adRequest);
    }

    @Override
    public void onAdClosed() {
        logAdEvent("Ad closed.");
    }

    @Override
    public void onAdLeftApplication() {
        logAdEvent("Ad left application.");
    }

    @Override
    public void onAdLoaded() {
        logAdEvent("Ad loaded.");
        // Only GONE is changed; a banner that is INVISIBLE stays so.
        if (fragment.adView.getVisibility() == View.GONE) fragment.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
        logAdEvent("Ad opened.");
    }
}
