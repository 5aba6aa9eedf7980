package com.bk.Activity;

class OnlineSmsAdListener extends com.google.android.gms.ads.a_2 {

    final OnlineSmsActivity activity;
    OnlineSmsAdListener(final OnlineSmsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void d() {
    }

    @Override
    public void a(int i) {
    }

    /**
     * The no-argument callback asks the activity to load the interstitial again. The other
     * callbacks are empty.
     */
    @Override
    public void a() {
        activity.loadInterstitial();
    }

}
