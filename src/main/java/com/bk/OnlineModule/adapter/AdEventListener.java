package com.bk.OnlineModule.adapter;

/**
 * Only the no-argument callback does anything: it asks the owner to load an ad.
 */
class AdEventListener extends com.google.android.gms.ads.AdListener {

    final MessageAdapter owner;

    AdEventListener(MessageAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void onAdClosed() {

        owner.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
