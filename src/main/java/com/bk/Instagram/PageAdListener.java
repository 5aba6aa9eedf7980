package com.bk.Instagram;

import android.view.View;

/**
 * Banner listener for the web page screen. A failed load reissues the same request; a loaded ad
 * shows the banner.
 */
class PageAdListener extends com.google.android.gms.ads.AdListener {
    final WebPageActivity activity;
    final com.google.android.gms.ads.AdRequest adRequest;
    PageAdListener(final WebPageActivity activity, final com.google.android.gms.ads.AdRequest adRequest)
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
