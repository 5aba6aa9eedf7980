/*
 * Interstitial listener for the online messages screen: when the ad is closed it asks the activity
 * to load the next one; other events do nothing.
 */
package com.bk.Activity;

import com.google.android.gms.ads.AdListener;

class OnlineSmsAdListener extends AdListener {

    final OnlineSmsActivity activity;
    OnlineSmsAdListener(final OnlineSmsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }

}
