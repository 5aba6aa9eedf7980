package com.bk.Activity;

/**
 * Only the no-argument callback reacts, by asking the activity to load the full-page ad.
 */
class DetailedAdListener extends com.google.android.gms.ads.a_2 {
    final DetailedActivity activity;

    DetailedAdListener(final DetailedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a() {
        activity.loadFullPageAd();
    }

    @Override
    public void d() {
    }

}
