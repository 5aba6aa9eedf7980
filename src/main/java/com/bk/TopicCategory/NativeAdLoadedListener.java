/*
 * Appends each unified native ad to CategoryMessageActivity's message list. The adapter gives any
 * item that is not a CategoryMessage the ad slot.
 */
package com.bk.TopicCategory;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final CategoryMessageActivity activity;

    NativeAdLoadedListener(CategoryMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * The ad joins the list after the rows loaded so far, in a slot of its own.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.messages.add(ad);
        // The new index is size minus one, so the call must come after the add. Only that row is
        // inserted; the list is not redrawn.
        activity.adapter.notifyItemInserted(activity.messages.size() - 1);
    }
}
