/*
 * Drives the activity's banner from ad events. Every failure immediately reissues the same
 * request, with no limit or delay, and a successful load makes the banner view visible.
 */
package com.bk.Instagram;

import android.view.View;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Banner listener for the web page screen. A failed load reissues the same request; a loaded ad
 * shows the banner.
 */
class PageAdListener extends AdListener {
    final WebPageActivity activity;
    final AdRequest adRequest;
    PageAdListener(final WebPageActivity activity, final AdRequest adRequest)
    {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
