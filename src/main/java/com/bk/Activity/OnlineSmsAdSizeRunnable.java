/*
 * Deferred step for one adapter position. It sizes the native ad there to the list's width in
 * density-independent units, sets its ad unit, then loads it through the activity.
 */
package com.bk.Activity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

class OnlineSmsAdSizeRunnable implements Runnable {
    final OnlineSmsActivity activity;
    final int position;
    OnlineSmsAdSizeRunnable(final OnlineSmsActivity activity, final int position)
    {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void run() {
        float scale = activity.getResources().getDisplayMetrics().density;
        NativeExpressAdView adView = (NativeExpressAdView) activity.adapter.getItem(position);
        // Pixels are divided by density. For example, 1080 px at density 3.0 gives width 360.
        int width = (int) (activity.messageList.getWidth()/scale);
        // The height stays at 165 whatever the width.
        int height = 165;
        adView.setAdSize(new AdSize(width, height));
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        activity.loadNativeAd(position);
    }
}
