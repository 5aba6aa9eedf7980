/*
 * Ad listener whose only action is on close, when it asks the loader to load the next full-page
 * ad; load success and failure do nothing.
 */
package com.bk.Activity;

import com.google.android.gms.ads.AdListener;

class ApplicationAdListener extends AdListener {
    final ApplicationLoader loader;
    ApplicationAdListener(final ApplicationLoader loader)
    {
        this.loader = loader;
    }
    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdClosed() {
        loader.loadFullPageAd();
    }

    @Override
    public void onAdLoaded() {
    }

}
