/*
 * Lists statuses page by page in a RecyclerView with a banner ad below. When the view is built, a
 * list kept in messages is shown again; otherwise the first page is fetched by a FetchTask if the
 * network is available, or default messages are shown with a toast if not. FetchTask reports to
 * onMessagesLoaded, which either creates the adapter on the first result or passes later results
 * to the existing adapter. Each adapter request arrives in onRequestResult and continues through
 * loadFromId until an empty page sets reachedEnd. Taps go through the static itemClickListener to
 * StatusOpenListener, which starts FullMessageActivity for the tapped message.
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

public class StatusFragment extends Fragment implements FetchTask.FetchListener, MessageAdapter.RequestListener {
    private AdView adView;
    /**
     * Stays null until a first page or the default list is set; because the fragment outlives its
     * views, onCreateView and onMessagesLoaded decide their path by whether it is null.
     */
    private ArrayList<Object> messages = null;

    /**
     * Becomes true when a later page is empty, after which onRequestResult no longer fetches.
     */
    boolean reachedEnd = false;
    int offset = 0;
    int limit = 1;
    ProgressBar progressBar;
    TextView loadingText;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MessageAdapter adapter;
    /**
     * This field is static, so it keeps the listener from the latest view inflation of this class.
     * Every onCreateView call overwrites it.
     */
    public static View.OnClickListener itemClickListener;
    /**
     * Latest fetch started; loadFromId checks its status and starts nothing while it is still
     * running.
     */
    FetchTask task;

    /**
     * As an inner class it reads recyclerView and messages of the fragment when a row is tapped;
     * its context starts the activity.
     */
    public class StatusOpenListener implements View.OnClickListener {
        private final Context context;

        private StatusOpenListener(Context context) {
            this.context = context;
        }

        public void onClick(View view) {
            openMessage(view);
        }

        private void openMessage(View view) {
            try {

                int ind = recyclerView.getChildAdapterPosition(view);
                // A row that is not a message (an ad view) opens nothing
                if(ind >= 0 && ind < messages.size() && !(messages.get(ind) instanceof Message))
                {
                   return;
                }


                // An index beyond the list is pulled back to the last item: with 5 items, position
                // 7 becomes 4.
                if (ind >= messages.size())
                    ind = messages.size() - 1;
                // A negative index is not skipped above and is clamped to 0 here.
                if (ind < 0)
                    ind = 0;

                Message message = (Message) messages.get(ind);
                Log.e("E", "Home screen clieck position " + ind);

                Intent intent = new Intent(context, FullMessageActivity.class);
                // The extras hold the message id, its position in the list, its text and a status
                // label.
                intent.putExtra("msgid", message.getMessageId());
                intent.putExtra("position", ind);
                intent.putExtra("msg", message.getText());
                intent.putExtra("tag","स्टेटस");
                context.startActivity(intent);


            }
            catch (Exception e){
                // On any exception the trace is printed and no activity starts.
                e.printStackTrace();
            }

        }
    }
    public StatusFragment() {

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
        // Replaced on each view creation, so it always carries the activity of the newest view.
        itemClickListener = new StatusFragment.StatusOpenListener(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.homeRyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        loadingText=(TextView)view.findViewById(R.id.loadingTextView);
        progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
        // The indicators stay hidden unless the first fetch below is started.
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        // Messages kept from an earlier view go into a new adapter and nothing is fetched.
        if(messages!=null)
        {
            adapter = new MessageAdapter(messages, getActivity(), 3,"स्टेट्स");
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);

        }else
        if (ApplicationLoader.isNetworkAvailable()) {
            // The first fetch begins at id 0, and the ApiManager page counter is set back to 0
            // alongside it.
            task = new FetchTask(getActivity(), 0, 102);
            task.setListener(this);
            task.execute();
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            ApiManager.getInstance().setPage(0);
        } else {

            // Without a network only the default messages are shown, with a toast; no fetch is
            // started.
            Toast.makeText(getActivity(), "आपले इंटरनेट  तपासून पहा ", Toast.LENGTH_LONG).show();
            messages = new Message().getDefaultMessages();
            adapter = new MessageAdapter(messages, getActivity(), 3,"स्टेट्स");
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        }


        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        return view;
    }


    /**
     * Adapter callback carrying the id to continue from. A set remove flag refreshes the list
     * first; the next page is then fetched unless reachedEnd is true, in which case
     * adapter.loading is cleared instead. Any exception is ignored.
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
     * Called when a FetchTask completes; the indicators are hidden in every case.
     */
    @Override
    public void onMessagesLoaded(ArrayList<Object> result) {
        Log.e("e", "Got Response in Fragmant");
        try {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            // On the first delivery the result list becomes messages and backs a fresh adapter.
            if (messages == null)
            {
                messages = result;
                adapter = new MessageAdapter(messages, getActivity(), 3,"स्टेटस");
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else
            {
                // On later deliveries each item goes to the existing adapter through addItem with
                // 1 as the first argument, keeping the order of the result.
                for (int i = 0; i < result.size(); i++) {
                    Object object = result.get(i);
                    adapter.addItem(1, object);

                }
                // An empty first page goes through the branch above and never sets reachedEnd;
                // only an empty later page does.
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
            // Each call builds a new task for the given id, replacing the field's reference to the
            // previous task, unless that one still runs: it already brings the next page.
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
                return;
            // Passes the same second constructor argument as the first fetch in onCreateView.
            task = new FetchTask(getActivity(), id, 102);
            task.setListener(this);

            task.execute();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        // adView is null until onCreateView has run, hence these checks.
        if (adView != null) {
            adView.destroy();
        }
        // The static listener holds this fragment and its activity: it goes with them.
        if (itemClickListener instanceof StatusOpenListener && ((StatusOpenListener) itemClickListener).context == getActivity())
            itemClickListener = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause and resuming after super.onResume keeps the ad active only
        // while the fragment is resumed.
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
