/*
 * Reloads the MessageAdapter's ad through its loadAd each time an ad is closed; load failures and
 * successes are ignored.
 */
package com.bk.OnlineModule.adapter;

import com.google.android.gms.ads.AdListener;

class AdEventListener extends AdListener {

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
