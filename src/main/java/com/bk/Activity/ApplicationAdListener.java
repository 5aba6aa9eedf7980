package com.bk.Activity;

/**
 * Only the no-argument callback reacts, by asking the loader to load the full-page ad.
 */
class ApplicationAdListener extends com.google.android.gms.ads.a_2 {
    final ApplicationLoader loader;
    ApplicationAdListener(final ApplicationLoader loader)
    {
        this.loader = loader;
    }
    @Override
    public void a(int i) {
    }

    @Override
    public void a() {
        loader.loadFullPageAd();
    }

    @Override
    public void d() {
    }

}
