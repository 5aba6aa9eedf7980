/*
 * Sets up process-wide services once, when the app process starts. It publishes itself in a static
 * field, derives a hashed device identifier, registers two named image-load specs with the image
 * loader, and creates one interstitial ad and starts loading it. The static instance must be set
 * before isNetworkAvailable or the ad helpers run, since they read it. The ad helpers share the
 * single fullPageAd field, so a show request on an unloaded ad only starts loading it, and a later
 * call shows it.
 */
package com.bk.Activity;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.FastImageLoader;
import com.theartofdev.fastimageloader.ImageLoadSpecBuilder;
import com.theartofdev.fastimageloader.adapter.IdentityAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApplicationLoader extends Application {
    /**
     * Assigned at the top of onCreate; the static helpers below read it.
     */
    public static ApplicationLoader instance;
    private InterstitialAd fullPageAd;

    public static String androidId;
    
    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    public static boolean isNetworkAvailable() {
    	ConnectivityManager connectivityManager = (ConnectivityManager) instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
    
    private InterstitialAd createFullPageAd(){
    	fullPageAd = new InterstitialAd(instance);
    	fullPageAd.setAdUnitId(instance.getResources().getString(R.string.fullpage));
    	fullPageAd.setAdListener(new ApplicationAdListener(this));
		return fullPageAd;
	}

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, which is 32 characters
     * for the 16 digest bytes, or an empty string if MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Creates the ad on first use and skips a new request while one is in flight or an ad is
     * already waiting.
     */
    public void loadFullPageAd() {
        if (fullPageAd == null)	fullPageAd = createFullPageAd();
        
        if (!fullPageAd.isLoading() && !fullPageAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			fullPageAd.loadAd(adRequest);
        }
	}
    
    public void showFullPageAd() {
        if (fullPageAd == null || !fullPageAd.isLoaded()) {
			loadFullPageAd();
        } else {
			fullPageAd.show();
		}
	}

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Hashed, upper-case device id
        String android = Settings.Secure.ANDROID_ID;
        androidId = Settings.Secure.getString(instance.getContentResolver(), android);
        // Hashing and then upper-casing gives 32 uppercase hex characters.
        androidId = md5(androidId).toUpperCase();

        FastImageLoader.init(this).setDefaultImageServiceAdapter(new IdentityAdapter()).setDebugIndicator(false).setLogLevel(3).setLogAnalytics(false);

        // Registers a full-size spec here and a small square one below, both sized from dimension
        // resources.
        ImageLoadSpecBuilder spec = FastImageLoader.buildSpec("ImageSpec");
        spec.setDimensionByResource(R.dimen.imageWidth, R.dimen.image_height);
        spec.build();

        spec = FastImageLoader.buildSpec("ImageSpec_Small"); //for small images
        spec.setDimensionByResource(R.dimen.image_small, R.dimen.image_small);
        spec.build();

        fullPageAd = createFullPageAd();
		loadFullPageAd();
    }
}
