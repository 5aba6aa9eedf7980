/*
 * Keeps the adapter's interstitial ready: once a shown interstitial is closed, it asks
 * PhotoAdapter to load the next one.
 */
package app.photos.share;

import com.google.android.gms.ads.AdListener;

class FullAdListener extends AdListener {
    final PhotoAdapter adapter;

    FullAdListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClosed() {
        adapter.loadAd();
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }
}
