package com.bk.Activity;

/**
 * Only the no-argument callback reacts, by asking the loader to load the full-page ad.
 */
class ApplicationAdListener extends com.google.android.gms.ads.AdListener {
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
