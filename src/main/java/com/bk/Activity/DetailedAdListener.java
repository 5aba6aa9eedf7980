/*
 * Ad listener whose only action is on close, when it asks the activity to load the next full-page
 * ad; load success and failure do nothing.
 */
package com.bk.Activity;

import com.google.android.gms.ads.AdListener;

class DetailedAdListener extends AdListener {
    final DetailedActivity activity;

    DetailedAdListener(final DetailedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdClosed() {
        activity.loadFullPageAd();
    }

    @Override
    public void onAdLoaded() {
    }

}
