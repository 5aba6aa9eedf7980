/*
 * Shows a list of messages for one category, fetched through CategoryApiClient and drawn by
 * MessageAdapter. onCreate reads the category id from the intent, wires the views, and starts the
 * first load with message id 0. Each reply is parsed in onLoaded, appended to messages, and then
 * ResponseUiRunnable is posted to the UI thread. Later pages start from onLoadMore or
 * requestMessages with the last id the adapter reports. Loading stops once a page returns fewer
 * than ten items.
 */
package com.bk.TopicCategory;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.mastiroll.crushstatus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryMessageActivity extends AppCompatActivity implements CategoryApiClient.CategoryResponseCallback, MessageAdapter.MessageAdapterListener {

    /**
     * Stays 1 in this class; successive requests differ only by the messageId passed in.
     */
    private int page = 1;
    MessageAdapter adapter;
    /**
     * The same list object is handed to MessageAdapter, so items appended here change what the
     * adapter reads.
     */
    ArrayList<Object> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    private int categoryId;
    private ProgressBar progressBar;
    private TextView loadingText;
    int pageCount = 1;
    long lastMessageId;
    Button loadMoreButton;
    AdView adView;
    /**
     * Once true, loadMessages sends no further requests; nothing in this class sets it back to
     * false.
     */
    boolean reachedEnd = false;
    private SwipeRefreshLayout swipeRefresh;

    // Entry point for the listener classes that trigger a load.
    static void requestMessages(CategoryMessageActivity activity, long messageId) {
        activity.loadMessages(messageId);
    }

    /**
     * Offline, it shows a toast and clears every loading indicator. Online but past the end, it
     * does nothing, so the indicators keep their current state.
     */
    private void loadMessages(long messageId) {
        try {
            if (ApplicationLoader.isNetworkAvailable()) {
                if (!reachedEnd) {
                    CategoryApiClient categoryApiClient = new CategoryApiClient(this, this);
                    categoryApiClient.fetchCategoryMessages(this.page, this.categoryId, messageId);
                }
            } else {
                Toast.makeText(this, "Check your internet connectivity", Toast.LENGTH_LONG).show();
                loadingText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh loader; a loaded ad goes to NativeAdLoadedListener and a failure
     * goes to AdLoadFailedListener.
     */
    final void loadNativeAd() {
        try {
            AdLoader.Builder adLoader = new AdLoader.Builder(this, getString(R.string.advance_native_sms));
            adLoader.forUnifiedNativeAd(new NativeAdLoadedListener(this));
            adLoader.withAdListener(new AdLoadFailedListener(this));
            adLoader.withNativeAdOptions(new NativeAdOptions.Builder().build());
            adLoader.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setLastId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(String response) {
        int index = 0;
        try {
            // The loading UI is cleared first, so it is hidden even if parsing later throws.
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.GONE);
            loadMoreButton.setText("Load more");
            swipeRefresh.setRefreshing(false);
            if (response != null) {
                JSONObject json = new JSONObject(response);
                // Items are added only when status is 0; any other status adds nothing, but the UI
                // runnable is still posted.
                if (json.getInt("status") == 0) {
                    JSONArray items = json.getJSONArray("data");
                    while (index < items.length()) {
                        JSONObject objectInArray = items.getJSONObject(index);
                        CategoryMessage categoryMessage = new CategoryMessage();
                        // The id is read as an int and widened to long, so ids beyond the int
                        // range are not kept intact.
                        categoryMessage.setMessageId(objectInArray.getInt("id"));
                        categoryMessage.setCategory(objectInArray.getInt("category"));
                        categoryMessage.setMessage(objectInArray.getString("message"));
                        categoryMessage.setType(objectInArray.getInt("type"));
                        categoryMessage.setUrl(objectInArray.getString("url"));
                        this.messages.add(categoryMessage);
                        // One ad per sixth item once the list holds six or more. On an empty list,
                        // a page of 10 requests an ad only at index 6 (size 7). On a later page,
                        // indexes 0 and 6 both qualify.
                        if (index % 6 == 0 && messages.size() >= 6) {
                            loadNativeAd();
                        }
                        index++;
                    }
                    // A short page marks the end: 7 items sets reachedEnd, but exactly 10 leaves
                    // one more request possible.
                    if (items.length() < 10) {
                        reachedEnd = true;
                    }
                }
                // Skipped when the response is null or when parsing throws; in the second case,
                // items added before the error stay in the list.
                runOnUiThread(new ResponseUiRunnable(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoadedWithFlag(String response, boolean append) {

    }

    @Override
    public void onLoadMore(long lastId) {
        loadMessages(lastId);
    }

    @Override
    public void onBackPressed() {
        ApplicationLoader.instance.showFullPageAd();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_message);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Falls back to category 0 when the intent carries no extra.
        categoryId = getIntent().getIntExtra("category", 0);
        progressBar = (ProgressBar) findViewById(R.id.progrssView);
        loadingText = (TextView) findViewById(R.id.loadingTextView);
        loadMoreButton = (Button) findViewById(R.id.loadingButton);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        loadMoreButton.setOnClickListener(new RetryClickListener(this));
        // Each new instance starts with an empty list, so a fresh create always runs the first
        // load with id 0.
        if (this.messages.size() == 0) {
            // The reply arrives asynchronously, so the adapter is attached below before onLoaded
            // can append anything.
            loadMessages(0);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MessageAdapter(messages, this, recyclerView, false);
        this.adapter.setListener(this);
        recyclerView.setAdapter(this.adapter);
        // The banner is loaded only when the network is up; otherwise adView stays null.
        if (ApplicationLoader.isNetworkAvailable()) {
            adView = (AdView) findViewById(R.id.adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            adView.setAdListener(new NativeAdListener(this, request));
        }
    }
}
