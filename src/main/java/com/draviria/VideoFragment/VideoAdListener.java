/*
 * Ad listener of the Video tab's banner, tied to VideoListFragment's adView.
 */
package com.draviria.VideoFragment;

import android.view.View;

import com.bk.Activity.ApplicationLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Banner listener of the Video tab: the banner shows once an ad has loaded, and a failed load is
 * tried again with the same request while the network is up.
 */
class VideoAdListener extends AdListener {
    final VideoListFragment fragment;
    final AdRequest adRequest;

    VideoAdListener(VideoListFragment videoListFragment, AdRequest adRequest) {
        fragment = videoListFragment;
        this.adRequest = adRequest;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // No retry happens while offline; the banner then stays as it is until something else
        // loads it.
        if (ApplicationLoader.isNetworkAvailable()) {
            fragment.adView.loadAd(adRequest);
        }
    }

    @Override
    public void onAdLoaded() {
        // Only a GONE banner is switched on; a visible one needs nothing, and an INVISIBLE one is
        // left as it is.
        if (fragment.adView.getVisibility() == View.GONE) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }
}
