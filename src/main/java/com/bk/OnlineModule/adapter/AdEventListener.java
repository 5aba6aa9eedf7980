package com.bk.OnlineModule.adapter;

/**
 * Only the no-argument callback does anything: it asks the owner to load an ad.
 */
class AdEventListener extends com.google.android.gms.ads.a_2 {

    final MessageAdapter owner;

    AdEventListener(MessageAdapter owner) {

        this.owner = owner;
    }

    @Override
    public void a() {

        owner.loadAd();
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }
}
