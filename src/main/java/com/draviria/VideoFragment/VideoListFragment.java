/*
 * Shows a two-column grid of videos fetched through VideoListTask and kept in a static list that
 * every instance of the fragment shares. On view creation with an empty list, it sends a request
 * with id 0 and shows a spinner. Further requests go out through onLoadMore with the id it is
 * given. Each result, including the empty array sent after a request error, is appended to the
 * list, and the adapter is told to redraw on the UI thread. A banner ad is loaded only when the
 * network is up, and it follows the fragment's pause and resume.
 */
package com.draviria.VideoFragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bk.Activity.ApplicationLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mastiroll.crushstatus.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment implements VideoListAdapter.OnLoadMoreListener, VideoListTask.VideoListCallback {

    /**
     * Because this list is static, loaded items survive view recreation and every instance shares
     * them. onCreateView fetches only while it is empty, and onVideosLoaded only appends to it.
     */
    public static List<Object> videoList = new ArrayList<>();
    public static int pageSize = 6;
    VideoListAdapter adapter;
    private int currentPage = 1;
    /**
     * Stays null when the network was down in onCreateView, which is why onPause and onResume
     * check it.
     */
    AdView adView;

    private ProgressBar loadingProgress, downloadProgress;

    private RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefresh;

    private RelativeLayout progressBackground;

    Button loadMoreButton;

    private TextView loadingText, downloadText;
    /**
     * Id most recently passed to showLoadMore.
     */
    long lastId;

    public VideoListFragment(){
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_fragment, container, false);
        loadingProgress=(ProgressBar) v.findViewById(R.id.progrssView);
        loadingText = (TextView) v.findViewById(R.id.loadingTextView);
        loadMoreButton = (Button) v.findViewById(R.id.loadingButton);

        // Set the color of the progress bar
        loadingProgress.getIndeterminateDrawable()
                .setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        downloadProgress=(ProgressBar) v.findViewById(R.id.downloadProgress);
        downloadText = (TextView) v.findViewById(R.id.downlaodTextView);
        progressBackground = (RelativeLayout) v.findViewById(R.id.progressBackground);

        downloadText.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
        progressBackground.setVisibility(View.GONE);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // Two columns per row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swiperefresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));


        // An empty list means nothing has been loaded yet, or every fetch returned nothing. A
        // request with id 0 then starts, and the loading spinner and text stay visible until
        // onVideosLoaded hides them.
        if (videoList.size() == 0){
            loadVideos(0);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }
        else {
            loadingProgress.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
        }

        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));


        // The adapter gets the shared static list itself, so items added in onVideosLoaded appear
        // after notifyDataSetChanged without a new list being handed over.
        adapter = new VideoListAdapter(videoList, getActivity(), recyclerView);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

        // Without a network at this point, no ad is requested and adView stays null for the life
        // of this view.
        if (ApplicationLoader.isNetworkAvailable()) {
            adView = (AdView) v.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad.
            adView.loadAd(adRequest);

            adView.setAdListener(new VideoAdListener(this, adRequest));
        }

        return v;
    }

    /**
     * Starts a VideoListTask whose id becomes the "id" field of the request body. The listener is
     * set before execute so the result can reach onVideosLoaded; any exception while starting is
     * only printed.
     */
    private void loadVideos(long id){
        try {
            VideoListTask p = new VideoListTask(getActivity(), id);
            p.setListener(this);
            p.execute();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadMore(long id) {
        lastId = id;
        loadMoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideosLoaded(JSONArray response) {
        try {
            loadingProgress.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            loadMoreButton.setVisibility(View.GONE);
            loadMoreButton.setText("Load more");
            swipeRefresh.setRefreshing(false);

            for (int i = 0; i < response.length(); i++) {
                JSONObject jObj = response.getJSONObject(i);
                // Spaces in the URL become %20; for example "my clip.mp4" becomes "my%20clip.mp4".
                // Other characters are kept as they are.
                String url = jObj.getString("url").replace(" ", "%20");
                VideoItem m = new VideoItem(jObj.getLong("id"),
                        url, jObj.getString("image"));

                // Items are appended and never replace earlier ones. A missing url, id or image
                // field throws JSONException, which ends the loop; items added before it stay in
                // the list, and the adapter is not notified.
                videoList.add(m);

            }

            // getActivity is null once the fragment is detached; the list is still updated, but no
            // redraw is posted.
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(long id) {
        loadVideos(id);
    }
}
