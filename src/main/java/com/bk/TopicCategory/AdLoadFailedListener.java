/*
 * Logs each native ad load failure with its error code under the CategoryMessage tag. The list and
 * the activity are left as they are, so rows go on showing without that ad.
 */
package com.bk.TopicCategory;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * A native ad that fails is only logged; the next one is asked for as more rows arrive.
 */
class AdLoadFailedListener extends AdListener {
    final CategoryMessageActivity activity;

    AdLoadFailedListener(CategoryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("CategoryMessage", "native ad failed to load: " + errorCode);
    }
}
