/*
 * Shows a paged list of messages in a RecyclerView under a banner ad. onCreateView reuses the list
 * already held in messages, or starts a FetchTask for the first page when the network is up, or
 * falls back to default messages with a toast when it is not. FetchTask answers through
 * onMessagesLoaded, which makes the first result the adapter's list and hands later results to
 * that adapter. The adapter's request callback, onRequestResult, asks loadFromId for the next page
 * until an empty page sets reachedEnd. A tapped row reaches HomeOpenListener, published through
 * the static itemClickListener, which opens FullMessageActivity for that message.
 */
package com.bk.OnlineModule.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.bk.OnlineModule.ApiManager;
import com.bk.OnlineModule.FullMessageActivity;
import com.bk.OnlineModule.adapter.MessageAdapter;
import com.bk.OnlineModule.models.Message;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mastiroll.crushstatus.R;
import app.network.tasks.FetchTask;

import java.util.ArrayList;

public class HomeFragment2 extends Fragment implements FetchTask.FetchListener, MessageAdapter.RequestListener {
    private AdView adView;
    /**
     * Null until the first page or the default list arrives; the fragment instance keeps it across
     * view rebuilds, so onCreateView and onMessagesLoaded branch on whether it is set.
     */
    private ArrayList<Object> messages = null;

    /**
     * Set once a later page comes back empty; from then on onRequestResult stops fetching.
     */
    boolean reachedEnd = false;
    int offset = 0;
    int limit = 1;
    ProgressBar progressBar;
    TextView loadingText;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * This field is static, so it holds the listener from the last view inflation of this class.
     * Each call of onCreateView replaces it.
     */
    public static View.OnClickListener itemClickListener;
    private MessageAdapter adapter;
    /**
     * The most recently started fetch; loadFromId reads its status so it never starts a second one
     * while this one runs.
     */
    FetchTask task;


    /**
     * Inner class, so it reads the fragment's recyclerView and messages at click time; the context
     * it holds is the one used to start the activity.
     */
    public class HomeOpenListener implements View.OnClickListener {
        private final Context context;

        private HomeOpenListener(Context context) {
            this.context = context;
        }

        public void onClick(View view) {
            openMessage(view);
        }

        private void openMessage(View view) {
            try {
                int ind = recyclerView.getChildAdapterPosition(view);
                // A row that is not a message (an ad view) opens nothing
                if (ind >= 0 && ind < messages.size() && !(messages.get(ind) instanceof Message)) {
                    return;
                }
                // Clamps an index past the end to the last item: with 10 items, position 12
                // becomes 9.
                if (ind >= messages.size())
                    ind = messages.size() - 1;
                // A negative index passes the skip check and is clamped here.
                if (ind < 0)
                    ind = 0;

                Message message = (Message) messages.get(ind);
                Log.e("E", "Home screen clieck position " + ind);

                Intent intent = new Intent(context, FullMessageActivity.class);
                // The extras carry the message id, its list position, its text and the same label
                // this fragment gives its adapter.
                intent.putExtra("msgid", message.getMessageId());
                intent.putExtra("position", ind);
                intent.putExtra("msg", message.getText());
                intent.putExtra("tag","मेसेज");
                context.startActivity(intent);
            }catch (Exception e){
                // Any exception is printed and the tap then opens nothing.
                e.printStackTrace();
            }

        }
    }
    public HomeFragment2() {

    }

    /**
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


    }

    /**
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, container, false);
        // Rebuilt on every view creation, so the listener's context is the current activity.
        itemClickListener = new HomeFragment2.HomeOpenListener(getActivity());
        loadingText=(TextView)view.findViewById(R.id.loadingTextView);
        progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.homeRyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both indicators start hidden and are shown only when the first fetch starts below.
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        // A list kept from an earlier view is shown again without a new fetch.
        if(messages!=null)
        {
            adapter = new MessageAdapter(messages, getActivity(), 2,"मेसेज");
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }else
        if (ApplicationLoader.isNetworkAvailable()) {
            // First page: the fetch starts from id 0, and the shared ApiManager page counter is
            // reset to 0 with it.
            task = new FetchTask(getActivity(), 0, 101);
            task.setListener(this);
            task.execute();
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            ApiManager.getInstance().setPage(0);
        } else {
            // Offline: a toast and the default messages stand in, and no fetch starts.
            Toast.makeText(getActivity(), "आपले इंटरनेट  तपासून पहा ", Toast.LENGTH_LONG).show();
            messages = new Message().getDefaultMessages();
            adapter = new MessageAdapter(messages, getActivity(), 2,"मेसेज");
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }


        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        return view;
    }


    /**
     * Called by the adapter with the id to continue from. When remove is set the list is refreshed
     * first; then the next page is requested unless the end was reached, in which case the
     * adapter's loading flag is cleared instead. Exceptions are dropped.
     */
    @Override
    public void onRequestResult(long id, boolean remove) {
        try {

            if (remove) {
                adapter.notifyDataSetChanged();
            }
            if (!reachedEnd) {
                loadFromId(id);
            } else {
                adapter.loading = false;

                adapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            //Ignore
        }
    }

    /**
     * Runs when a FetchTask finishes; both indicators are hidden whatever the result.
     */
    @Override
    public void onMessagesLoaded(ArrayList<Object> result) {
        Log.e("e", "Got Response in Fragmant");
        try {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            // First delivery: the result list itself becomes messages and backs a new adapter.
            if (messages == null)
            {
                messages = result;
                adapter = new MessageAdapter(messages, getActivity(), 2,"मेसेज");
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else
            {
                // Later deliveries go to the existing adapter, each item passed to addItem with 1
                // as its first argument, in result order.
                for (int i = 0; i < result.size(); i++) {
                    Object object = result.get(i);
                    adapter.addItem(1, object);
                }
                // Only an empty later page marks the end; an empty first page takes the branch
                // above and leaves reachedEnd false.
                if(result!=null&&result.size()==0)
                    reachedEnd=true;

            }
            adapter.loading = false;
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void loadFromId(long id) {
        try {
            Log.e("E", "Top Max Id " + id);
            // Each call creates a new task with the given id and replaces the field's reference to
            // the previous task, unless that one still runs: it already brings the next page.
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
                return;
            // Uses the same second constructor argument as the first fetch in onCreateView.
            task= new FetchTask(getActivity(), id, 101);
            task.setListener(this);

            task.execute();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        // adView stays null until onCreateView has run, hence the checks here and below.
        if (adView != null) {
            adView.destroy();
        }
        // The static listener holds this fragment and its activity: it goes with them.
        if (itemClickListener instanceof HomeOpenListener && ((HomeOpenListener) itemClickListener).context == getActivity())
            itemClickListener = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad runs only while the fragment is resumed: it is paused before super.onPause and
        // resumed after super.onResume.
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
