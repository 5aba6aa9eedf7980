/*
 * Screen that shows messages fetched in the background in a list, mixed with native ads, plus a
 * banner and a full-screen interstitial. onCreate picks a title from the "isshayri" extra, starts
 * the first fetch at id 0 when a network is up, and prepares the banner and interstitial. Each
 * fetch result arrives in onMessagesLoaded, which builds the adapter the first time and inserts
 * items later, then adds at most one native ad per batch. The adapter calls back onPositionReached
 * to fetch more and onAdRequired to show the interstitial. lastItemCount records where the next
 * scan for an ad slot starts.
 */
package com.bk.Activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mastiroll.crushstatus.R;

import java.util.ArrayList;

import com.bk.OnlineModule.adapter.MessageAdapter;
import app.network.tasks.FetchTask;

public class OnlineSmsActivity extends AppCompatActivity implements FetchTask.FetchListener, MessageAdapter.MessageAdapterListener {

    MessageAdapter adapter;
    RecyclerView messageList;
    int messageType;
    /**
     * Scanning starts here so index 0, which is a multiple of 7, never gets an ad.
     */
    int lastItemCount = 1;
    private AdView adView;
    /**
     * Stays null until the first fetch result arrives; onMessagesLoaded uses null to tell the
     * first batch from later ones.
     */
    private ArrayList<Object> messages = null;
    /**
     * The last fetch started; fetchMessages checks its status so only one fetch runs at a time.
     */
    private FetchTask fetchTask;
    private InterstitialAd interstitialAd;

    /**
     * Starts a load for the native ad view held at this adapter position, with a listener that
     * retries the same position if it fails. Positions at or past the message count return at
     * once. Any other item type throws ClassCastException.
     */
    final void loadNativeAd(final int position) {
        if (position >= messages.size())
            return;
        Object item = adapter.getItem(position);
        if (!(item instanceof NativeExpressAdView)) {
            throw new ClassCastException("Expected item at index " + position + " to be a Native Express ad.");
        }

        final NativeExpressAdView adView = (NativeExpressAdView) item;
        adView.setAdListener(new OnlineSmsNativeAdListener(this, position));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Posts the size-and-load step to run later on the list's thread, because the ad size is taken
     * from the list's width at that time.
     */
    private void scheduleAdSetup(final int position) {
        messageList.post(new OnlineSmsAdSizeRunnable(this, position));
    }

    /**
     * Requests a new interstitial only when none is loading or loaded, so repeated calls don't
     * stack requests. Any exception is dropped.
     */
    final void loadInterstitial() {
        try {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the field as well as returning it, so the value onCreate assigns is the same object.
     * Its listener reloads the interstitial after each close.
     */
    private InterstitialAd createInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.onlineFullAdd));
        interstitialAd.setAdListener(new OnlineSmsAdListener(this));
        return interstitialAd;
    }

    /**
     * Shows the interstitial only when isLoaded() reports true; otherwise it tries to load one instead.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * On the first batch it keeps the list, creates the adapter with this activity as listener,
     * and replaces the layout manager from onCreate with one that stacks from the end. Any
     * exception is printed and dropped.
     */
    @Override
    public void onMessagesLoaded(ArrayList<Object> messages) {
        try {
            Log.e("e", "top Interface method called");
            if (this.messages == null) {
                this.messages = messages;
                adapter = new MessageAdapter(this.messages, this);
                adapter.setListener(this);
                messageList.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                layoutManager.setStackFromEnd(true);
                messageList.setLayoutManager(layoutManager);
                messageList.setVerticalScrollBarEnabled(true);
                messageList.setHasFixedSize(true);
            } else {
                // Each later item goes in at index 1, behind the first entry. For example, A, B
                // and C become [first, C, B, A], so a batch ends up in reverse order.
                for (Object item : messages) {
                    adapter.addItem(1, item);
                }
            }

            insertNativeAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adapter callback: shows the interstitial if one is ready, otherwise starts loading one.
     */
    @Override
    public void onAdRequired() {
        showInterstitial();
    }

    /**
     * Adapter callback: the reached index is passed on to fetchMessages as the message id.
     */
    @Override
    public void onPositionReached(int index) {
        fetchMessages(index);
    }

    /**
     * Back closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Runs a new FetchTask for this id and the screen's messageType, with this activity receiving
     * the result in onMessagesLoaded. Errors are printed and dropped.
     */
    void fetchMessages(int messageId) {
        try {
            Log.e("E", "Top Max Id " + messageId);
            // A fetch still running already brings the page after the last message.
            if (fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED)
                return;
            fetchTask = new FetchTask(this, messageId, messageType);
            fetchTask.setListener(this);
            fetchTask.execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Inserts at most one native ad, at the first new index that is a multiple of 7
    void insertNativeAds() {
        // Example: with lastItemCount 1 and 10 messages, indices 1 to 9 are checked and the ad
        // goes at 7.
        for (int i = lastItemCount; i < messages.size(); i++) {
            if (i % 7 != 0)
                continue;
            NativeExpressAdView nativeAd = new NativeExpressAdView(this);
            adapter.addItem(i, nativeAd);
            scheduleAdSetup(i);
            Log.e("e", "Ad show Index = " + i);
            break;
        }
        // Records the current size so the next call starts scanning after what it has already
        // seen.
        lastItemCount = messages.size();
        adapter.notifyDataChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_sms);
        // A missing extra gives 0. The title depends on the value: 0, 1, or anything else.
        messageType = getIntent().getIntExtra("isshayri", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (messageType == 0) {
            getSupportActionBar().setTitle("Online शायरी");
        } else if (messageType == 1) {
            getSupportActionBar().setTitle("Online मेसेज");
        } else {
            getSupportActionBar().setTitle("Online स्टेटस");
        }
        messageList = (RecyclerView) findViewById(R.id.topMessageList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        // With no network a toast appears and no fetch starts, so the list stays empty and has no
        // adapter.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Sorry, you don't have internet connection, please connect to internet", Toast.LENGTH_SHORT).show();
        } else fetchMessages(0);
        // The banner is requested whether or not a network is present.
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        if (!isNetworkAvailable()) Toast.makeText(this, "Sorry, you don't have internet connection, please connect to internet", Toast.LENGTH_SHORT).show();
        // Builds and preloads the interstitial so it can be ready before the adapter first asks
        // for it.
        interstitialAd = createInterstitial();
        loadInterstitial();
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The banner is destroyed before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Every menu item, the Up arrow included, finishes the activity before the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            default:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The banner is paused before the superclass call here and resumed after it in onResume.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
