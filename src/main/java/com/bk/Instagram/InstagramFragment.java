/*
 * Shows a list of pages fetched as JSON and opens a tapped page in WebPageActivity. onCreateView
 * finds the views and queues the request. Its success handler hides the progress views, stores the
 * pages array in a field and fills the list with the titles. onItemClick later reads that same
 * array by row position, so rows and array entries have to stay aligned. The request runs on its
 * own Volley queue, whose TLS checks go to the platform's trust manager and hostname verifier, and
 * the banner ad follows the fragment's pause, resume and destroy.
 */
package com.bk.Instagram;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mastiroll.crushstatus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * The Instagram tab. It fetches the list of pages ({"pages":[{"title","tag_type","page","url",
 * "parse_key"}]}) and lists their titles; a tap opens the page in WebPageActivity. The request goes
 * through PlatformTrustManager and PlatformHostnameVerifier, which defer to the platform's checks.
 */
public class InstagramFragment extends Fragment implements AdapterView.OnItemClickListener {

    static final String PAGES_URL = "https://insta.example:8443/instagram/api/v1/pages";

    AdView adView;
    ListView pageList;
    ProgressBar progressBar;
    TextView loadingTextView;
    /**
     * Each answer replaces this array, and list row i is entry i of it.
     */
    JSONArray pages = new JSONArray();

    @Override
    public void onDestroy() {
        // adView is still null if no view was ever created, hence the null checks in all three
        // lifecycle methods.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_instagram, container, false);
        pageList = (ListView) v.findViewById(R.id.pageList);
        pageList.setOnItemClickListener(this);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        loadingTextView = (TextView) v.findViewById(R.id.loadingTextView);
        // The request is queued before the ad is set up. Volley delivers its answer later on the
        // main thread, and by then the list and progress views are already assigned.
        requestPages();

        adView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdStatusListener(this, adRequest));
        return v;
    }

    /**
     * Queues the page list request. Its answer goes to handleHtmlResponse; an error stops the
     * spinner and is told (RequestErrorListener).
     */
    void requestPages() {
        try {
            // The SSL context trusts only through PlatformTrustManager; the null key managers and
            // null random source make init use the provider's defaults.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new PlatformTrustManager(this)}, null);
            // A new queue is built on every call, and HurlStack opens https connections with this
            // context's socket factory.
            RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack(null, sslContext.getSocketFactory()) {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    HttpURLConnection connection = super.createConnection(url);
                    // Only https connections can take a hostname verifier; plain http connections
                    // are returned unchanged.
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setHostnameVerifier(new PlatformHostnameVerifier(InstagramFragment.this));
                    }
                    return connection;
                }
            });
            queue.add(new StringRequest(Request.Method.GET, PAGES_URL, new HtmlResponseListener(this), new RequestErrorListener(this)));
        } catch (Exception ex) {
            // If the TLS setup fails, nothing is queued, only a stack trace is printed and the
            // spinner and loading text stay visible.
            ex.printStackTrace();
        }
    }

    /**
     * Shows the titles of the page list. An answer that is not the list is only logged.
     */
    public void handleHtmlResponse(String response) {
        // The progress views are hidden before parsing, so a malformed answer leaves an empty list
        // with no spinner.
        progressBar.setVisibility(View.GONE);
        loadingTextView.setVisibility(View.GONE);
        try {
            // The field is replaced before the titles are read. If an entry has no title, the new
            // array stays stored while the list keeps its previous adapter.
            pages = new JSONObject(response).getJSONArray("pages");
            List<String> titles = new ArrayList<String>();
            for (int i = 0; i < pages.length(); i++) {
                titles.add(pages.getJSONObject(i).getString("title"));
            }
            // insta_page_row is the row layout, and pageTitle is the TextView in it that the
            // adapter fills with each title.
            pageList.setAdapter(new ArrayAdapter<String>(pageList.getContext(), R.layout.insta_page_row, R.id.pageTitle, titles));
        } catch (JSONException e) {
            Log.e("e", e.toString());
        }
    }

    /**
     * Opens the tapped page with the extras WebPageActivity reads; tag_type 1 passes the URL as
     * tag_url, any other as page_url.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes pages directly; this holds because the adapter was built from the
            // same array in the same order.
            JSONObject page = pages.getJSONObject(position);
            int tagType = page.getInt("tag_type");
            Intent intent = new Intent(getActivity(), WebPageActivity.class);
            intent.putExtra("title", page.getString("title"));
            intent.putExtra("parse_key", page.getString("parse_key"));
            intent.putExtra("tag_type", tagType);
            intent.putExtra("page", page.getString("page"));
            // For example, an entry with tag_type 1 sends its url under tag_url, and one with
            // tag_type 0 sends it under page_url. If any key is missing, the exception comes
            // before startActivity and nothing opens.
            intent.putExtra(tagType == 1 ? "tag_url" : "page_url", page.getString("url"));
            startActivity(intent);
        } catch (JSONException e) {
            Log.e("e", e.toString());
        }
    }
}
