/*
 * Screen that loads a web page built from intent extras in a WebView. Whenever a page other than
 * the starting one finishes, it passes that page's address plus a key suffix to MediaParser. When
 * the parser reports a downloaded file, the save, share and direct-share buttons appear; each acts
 * on that file and then tries to show an interstitial. Back steps through the WebView history and
 * hides the buttons, and once there is no history it leaves after trying the interstitial.
 */
package com.bk.Instagram;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mastiroll.crushstatus.R;

import java.io.File;

public class WebPageActivity extends AppCompatActivity implements MediaParser.MediaParserCallback{

    WebView webView;
    /**
     * The start address built in onCreate; parseMedia compares finished URLs with it, ignoring
     * case, so the start page is never parsed.
     */
    String pageUrl = "";
    /**
     * Null until onMediaParsed delivers a file; the save and share actions treat null as still
     * downloading.
     */
    File downloadedFile;
    boolean isVideo;
    /**
     * Hidden at start and after each back step; shown when a parse result arrives.
     */
    FloatingActionButton saveButton, shareButton, whatsAppButton;
    ImageView imagePreview;
    AdView adView;

    /**
     * Adds a row to the media store that points at the existing file path, with JPEG type and the
     * current time as date taken. No bytes are written here, and the returned Uri is dropped.
     */
    public static void saveToGallery(String imagePath, Context context) {
        long dateTaken = System.currentTimeMillis();

        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        image.put(MediaStore.Images.Media.DATA, imagePath);

        context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
    }

    ProgressBar progressBar;
    TextView loadingTextView;

    /**
     * Suffix from the "parse_key" extra, added to every finished URL before parsing.
     */
    String parseKey;
    /**
     * For a finished page P other than the start page, it runs MediaParser on P + parseKey with
     * this activity as callback. Exceptions are printed and dropped.
     */
    private void parseMedia(String url) {
        try {
            if (!pageUrl.equalsIgnoreCase(url)) {
                url = url + parseKey;
                new MediaParser(this, url).parse(this);
                Log.e("M", "Media Parser Called");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private InterstitialAd interstitialAd;
    /**
     * Added after the title in the text sent with shared media.
     */
    private String shareSuffix = " - https://share.example/app";

    /**
     * Replaced in onCreate by the "title" extra; it begins the shared text.
     */
    String title = "Instagram";

    /**
     * Keeps every navigation inside this WebView and starts media parsing when a load finishes.
     */
    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * Loads each link in this same WebView and returns true, so the system does not hand it to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.e("e", "Override Loading - " + url);
            return true;
        }

        /**
         * Called for every finished load, the start page included; parseMedia filters that one
         * out.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("e", "Finish - " + url);
            parseMedia(url);
        }
    }

    /**
     * True when the package manager finds the package; NameNotFoundException means it is not
     * installed.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Requests only when both isLoading() and isLoaded() are false. There is no try here, so exceptions reach the
     * caller.
     */
    final void loadInterstitial() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Stores the interstitial in the field and returns the same object, which onCreate assigns
     * again.
     */
    private InterstitialAd createInterstitial() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.onlineFullAdd));
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        return interstitialAd;
    }

    /**
     * Parser callback: keeps the file and its kind, then reveals the three buttons. A result from
     * a later page replaces the earlier file.
     */
    @Override
    public void onMediaParsed(File downloadedFile, boolean isVideo) {
        this.downloadedFile = downloadedFile;
        this.isVideo = isVideo;
        saveButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        whatsAppButton.setVisibility(View.VISIBLE);
    }

    /**
     * With no file it only tells the user to wait. An image is registered through saveToGallery
     * before the toast. The interstitial is tried in every branch.
     */
    public void saveDownloadedMedia() {
        String message;
        if (downloadedFile != null) {
            if (isVideo) {
                message = "Video saved";
            } else {
                saveToGallery(downloadedFile.getPath(), this);
                message = "Photo saved";
            }
        } else {
            message = "Content is downloading please wait";
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        showInterstitial();
    }

    /**
     * Sends the file through a chooser, with the title and shareSuffix as text. The interstitial
     * is tried only after a file was sent.
     */
    public void shareMedia() {
        if (downloadedFile != null) {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType(isVideo ? "video/*" : "image/*");
            // The content Uri comes from the provider authority "<package>.fileprovider".
            // getUriForFile throws if that provider does not cover the file's location.
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadedFile));
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, title + shareSuffix);
            startActivity(Intent.createChooser(whatsappIntent, "Share Image"));
            showInterstitial();
        } else {
            Toast.makeText(this, "Content is downloading please wait", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the same intent as shareMedia but limits it to a single app package. If that package
     * is not installed, the user is told to install it and nothing is sent.
     */
    public void shareToWhatsApp() {
        if (downloadedFile != null) {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType(isVideo ? "video/*" : "image/*");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadedFile));
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, title + shareSuffix);
            // The interstitial is tried only when the intent was actually started.
            if (isPackageInstalled("com.whatsapp", this)) {
                whatsappIntent.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(whatsappIntent, "Share Image"));
                showInterstitial();
            } else {
                Toast.makeText(getApplicationContext(), "Please Install Whatsapp", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Content is downloading please wait", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress feature must be requested before setContentView; the platform throws if it
        // is requested afterward.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_web_page);

        saveButton = (FloatingActionButton) findViewById(R.id.floatingsave);
        shareButton = (FloatingActionButton) findViewById(R.id.floatingshare);
        whatsAppButton = (FloatingActionButton) findViewById(R.id.folatingwhatsapp);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingTextView = (TextView) findViewById(R.id.loadingTextView);

        saveButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        whatsAppButton.setVisibility(View.GONE);

        title = getIntent().getStringExtra("title");
        parseKey = getIntent().getStringExtra("parse_key");
        // tag_type 1, the default, takes the base from "tag_url"; any other value takes it from
        // "page_url". Both add "/" + page + "/", so base B and page p give B/p/.
        int tagType = getIntent().getIntExtra("tag_type", 1);
        String page = getIntent().getStringExtra("page");
        if (tagType == 1) {
            pageUrl = getIntent().getStringExtra("tag_url");
            pageUrl = pageUrl + "/" + page + "/";
        } else {
            pageUrl = getIntent().getStringExtra("page_url");
            pageUrl += "/" + page + "/";
        }

        imagePreview = new ImageView(this);
        whatsAppButton.setOnClickListener(new WhatsAppClickListener(this));

        shareButton.setOnClickListener(new ShareClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));

        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        webView = (WebView) findViewById(R.id.webview);
        // Scripts and DOM storage are turned on for the pages shown.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new PageChromeClient(this));

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner listener gets the same request object that started this load.
        adView.setAdListener(new PageAdListener(this,adRequest));
        interstitialAd = createInterstitial();
        // Preloads the interstitial so it can be ready when a button or back press asks for it.
        loadInterstitial();

    }

    /**
     * Back with history goes back one page and hides the buttons. downloadedFile keeps its value,
     * and the buttons come back when the next parse result arrives. Back with no history tries the
     * interstitial and then finishes. Both cases consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                saveButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                whatsAppButton.setVisibility(View.GONE);
            } else {
                showInterstitial();
                finish();
            }
            return true;
        }
        // Any other key gets the default handling
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows when isLoaded() is true. Otherwise it loads only if isLoading() is false.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if(!interstitialAd.isLoading()){
            loadInterstitial();
        }
    }

}
