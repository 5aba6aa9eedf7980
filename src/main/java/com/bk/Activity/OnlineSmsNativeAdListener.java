/*
 * Listener for one native ad slot. It logs a successful load. On failure it calls loadNativeAd
 * again for the same stored position, so each failure starts another request until one loads or
 * the position is past the message count.
 */
package com.bk.Activity;

import android.util.Log;
import com.google.android.gms.ads.AdListener;

class OnlineSmsNativeAdListener extends AdListener {
    final OnlineSmsActivity activity;
    final int position;
    OnlineSmsNativeAdListener(final OnlineSmsActivity activity, final int position)
    {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("e","Add Loaded SuccessFully");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                + " load the next Native Express ad in the items list.");
        activity.loadNativeAd(position);
    }
}
