/*
 * Keeps interstitial ads coming on the web page screen: each time one is closed, the activity's
 * loadInterstitial is called.
 */
package com.bk.Instagram;

import com.google.android.gms.ads.AdListener;

/**
 * Full-page ad listener for the web page screen. When the ad is closed the next one is requested.
 */
class InterstitialAdListener extends AdListener {
    final WebPageActivity activity;
    InterstitialAdListener(final WebPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
