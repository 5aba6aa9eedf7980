/*
 * Shows a paged list of photos in a RecyclerView, with a banner ad. When the view is created, a
 * FetchTask fetches the first page, unless items from an earlier view of this fragment exist. Each
 * result is appended to the items list, which PhotoAdapter reads directly, and ad views are placed
 * at every sixth index. The adapter calls onRequest near the end of the list to fetch the next
 * page, and the lifecycle methods pause, resume and destroy the banner and cancel a running fetch.
 */
package app.photos.share;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mastiroll.crushstatus.R;

import java.util.ArrayList;
import app.network.tasks.FetchTask;

public class MessageFragment extends Fragment implements FetchTask.Listener, PhotoAdapter.RequestListener {
	PhotoAdapter adapter;
	RecyclerView recyclerView;
	ProgressBar progressBar;
	TextView loadingText;
	AdView bannerAd;

	/**
	 * Holds photos and ad views, and the same list object is given to PhotoAdapter, so additions
	 * made here show up there. It stays null until the first result arrives and is kept when the
	 * view is recreated.
	 */
	private ArrayList<Object> items = null;

	/**
	 * Set once a later page comes back empty; after that onRequest starts no fetch.
	 */
	boolean allLoaded = false;
	int page = 1;

	@Override
	public void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		// A fetch still running must not reach this fragment once it has left its activity.
		if (loader != null) {
			loader.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.resume();
		}
	}

	/**
	 * The last fetch started; onRequest checks its status so that only one fetch runs at a time.
	 */
	FetchTask loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.msg_fragment, container, false);
		recyclerView = (RecyclerView) v.findViewById(R.id.card_recycler_view);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(llm);
		loadingText = (TextView) v.findViewById(R.id.loadingTextView);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);

		// With items kept from before, the list is shown at once without a new fetch.
		if (items != null) {
			adapter = new PhotoAdapter(getActivity(), items);
			adapter.setRequestListener(this);
			recyclerView.setAdapter(adapter);
		} else {
			if (ApplicationLoader.isNetworkAvailable()) {
				// The first fetch uses 0 as its cursor; the other arguments match those that
				// onRequest passes.
				loader = new FetchTask(getActivity(), 0, 0, 2);
				loader.setListener(this);
				loader.execute();
				progressBar.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(getActivity(), "आपका इन्टरनेट कनेक्शन चेक कीजिये", Toast.LENGTH_LONG).show();
			}
		}
		recyclerView.setAdapter(adapter);

		bannerAd = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// BannerAdListener keeps this same request for its retries.
		bannerAd.loadAd(adRequest);
		bannerAd.setAdListener(new BannerAdListener(this, adRequest));
		return v;
	}

	@Override
	public void onResult(ArrayList<Object> response) {
		Log.e("e", "Got Response in Fragmant");
		progressBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		// The first result becomes the list and gets a new adapter. Later results are appended,
		// because addItem treats position 1 as the end.
		if (items == null) {
			items = response;
			adapter = new PhotoAdapter(getActivity(), items);
			adapter.setRequestListener(this);
			recyclerView.setAdapter(adapter);
		} else {
			for (int i = 0; i < response.size(); i++) {
				Object item = response.get(i);
				adapter.addItem(1, item);
			}
			// An empty later page marks the feed as fully loaded; an empty first page does not.
			if (response != null && response.size() == 0) {
				allLoaded = true;
			}
		}
		// Ad views fill every 6th place, where PhotoAdapter's view type 1 expects them.
		for (int i = 6; i < items.size(); i += 6) {
			if (!(items.get(i) instanceof NativeExpressAdView)) {
				items.add(i, new NativeExpressAdView(getActivity()));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequest(long nextId) {
		if (!allLoaded && (loader == null || loader.getStatus() == AsyncTask.Status.FINISHED)) {
			// Each call starts a new FetchTask with nextId as the cursor, unless a fetch is still
			// running: the near-end row bound again asks for the page that it already awaits.
			loader = new FetchTask(getActivity(), nextId, 0, 2);
			loader.setListener(this);
			loader.execute();
		}
	}
}
