/*
 * Reacts to banner ad events for a MessageFragment. A failed load is retried with the same request
 * while a network is available, and a loaded ad makes the fragment's banner visible if it was
 * gone. The other callbacks only pass a text to logMessage.
 */
package app.photos.share;

import android.view.View;

import com.bk.Activity.ApplicationLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class BannerAdListener extends AdListener {
	final MessageFragment fragment;
	final AdRequest adRequest;
	BannerAdListener(MessageFragment fragment, AdRequest adRequest) {
		this.fragment = fragment;
		this.adRequest = adRequest;
	}

	@Override
	public void onAdClosed() {
		logMessage("Ad closed.");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		logMessage(String.format("Ad failed to load with error code %d.", errorCode));
		// Without a network the retry stops here, and the banner stays as it was.
		if (ApplicationLoader.isNetworkAvailable()) {
			fragment.bannerAd.loadAd(adRequest);
		}
	}

	@Override
	public void onAdLeftApplication() {
		logMessage("Ad left application.");
	}

	@Override
	public void onAdLoaded() {
		logMessage("Ad loaded.");
		if (fragment.bannerAd.getVisibility() == View.GONE) {
			fragment.bannerAd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAdOpened() {
		logMessage("Ad opened.");
	}

	private void logMessage(String message) {
	}
}
