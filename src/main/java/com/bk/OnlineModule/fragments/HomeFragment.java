/*
 * Shows messages in a RecyclerView through a MessageAdapter of item type 1, paging them in with
 * FetchTask, and loads a banner ad in its layout. The first page arrives in onMessagesLoaded and
 * becomes the list the adapter shares; after that the adapter's near-end trigger calls
 * onRequestResult, which starts the next FetchTask until an empty page sets reachedEnd. Without a
 * network, Message's default messages are shown instead. A static ItemClickListener, set in
 * onCreateView before any adapter is made, opens the tapped message in FullMessageActivity.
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

public class HomeFragment extends Fragment implements FetchTask.FetchListener, MessageAdapter.RequestListener
{
    /**
     * Static so MessageAdapter can read it when creating card holders; it is bound to the activity
     * of the latest view creation until onDestroy clears it.
     */
    public static View.OnClickListener itemClickListener;
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    TextView loadingText;
    FetchTask loadTask;
    /**
     * Null until the first page or the default set arrives; it is then the same list the adapter
     * holds and lives as long as this fragment instance, so a recreated view reuses it without
     * refetching.
     */
    private ArrayList<Object> messages = null;
    /**
     * Set once a later page comes back empty; from then on near-end requests only reset the
     * adapter's loading state.
     */
    boolean reachedEnd = false;
    int pageOffset = 0;
    int pageIndex = 1;
    private AdView adView;

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        // The static listener holds this fragment and its activity: it goes with them.
        if (itemClickListener instanceof ItemClickListener && ((ItemClickListener) itemClickListener).context == getActivity())
            itemClickListener = null;
        super.onDestroy();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
            View view = inflater.inflate(R.layout.fragment1,container,false);
            // Set before any adapter below exists, so card holders made on this view pick it up;
            // each view creation replaces it with one bound to the current activity.
            itemClickListener = new ItemClickListener(getActivity());
            recyclerView = (RecyclerView) view.findViewById(R.id.homeRyclerView);
            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new  DefaultItemAnimator());

            loadingText = (TextView) view.findViewById(R.id.loadingTextView);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);

            if(messages != null)
            {
              adapter = new MessageAdapter(messages, getActivity(), 1, "शायरी");
              adapter.setListener(this);
              recyclerView.setAdapter(adapter);
            }
            else if(ApplicationLoader.isNetworkAvailable()) {
                 // The first fetch passes 0 where loadMessages passes the last message id; its
                 // result reaches onMessagesLoaded while messages is still null.
                 loadTask = new FetchTask(getActivity(), 0, 100);
                 loadTask.setListener(this);
                 loadTask.execute();
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                ApiManager.getInstance().setOffset(0);
            }

            else
            {
                Toast.makeText(getActivity(), "आपले इंटरनेट  तपासून पहा ",Toast.LENGTH_LONG).show();
                // The default messages become the list itself, so a later onMessagesLoaded appends
                // to them instead of building a new adapter.
                messages = new Message().getDefaultMessages();
                adapter = new MessageAdapter(messages, getActivity(), 1, "शायरी");
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
            }

        // The banner is requested on every view creation; onPause, onResume and onDestroy forward
        // those lifecycle steps to it.
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return view;
    }

    /**
     * Called by the adapter when the row eight from the end is bound. A refresh rebinds first;
     * then, until an empty page has been seen, the page after maxId is requested, otherwise the
     * loading caption is cleared and rows rebound. Exceptions are swallowed without a trace.
     */
    @Override
    public void onRequestResult(long maxId, boolean refresh) {
        try {
            if (refresh) {
                adapter.notifyDataSetChanged();
            }

            if (!reachedEnd) {
                loadMessages(maxId);
            } else {
                adapter.loading = false;
                adapter.notifyDataSetChanged();
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * Handles each FetchTask result. The first result becomes messages and gets a new adapter;
     * later ones are appended one by one through addItem with offset 1, which appends at the end.
     * Only a later empty page sets reachedEnd, and every result clears the loading flag and
     * rebinds all rows.
     */
    @Override
    public void onMessagesLoaded(ArrayList<Object> data)
    {
        try {
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            if (messages == null){
                messages  = data;
                adapter = new MessageAdapter(messages, getActivity(), 1, "शायरी");
                adapter.setListener(this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else {
                for (int i = 0; i < data.size(); ++i) {
                    Object  msg = data.get(i);
                    adapter.addItem(1, msg);

                }
                if (data != null && data.size() == 0)
                    reachedEnd = true;
        }
            adapter.loading = false;
            adapter.notifyDataSetChanged();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resolves a tapped card through this fragment's current RecyclerView and messages list, so it
     * works only while that view and list exist.
     */
    public class ItemClickListener implements View.OnClickListener
    {
        private final Context context;
        private ItemClickListener(Context context)
        {
            this.context = context;
        }

        private void openMessage(View view)
        {
            try {
                int recyclerItemPos = recyclerView.getChildAdapterPosition(view);
                // a position that is not a message (an ad view) opens nothing
                if(recyclerItemPos >= 0 && recyclerItemPos < messages.size() && !(messages.get(recyclerItemPos) instanceof Message))
                    return;


                // Clamping sends positions past the end, such as the load-more row at position 20
                // of a 20-item list, to index 19, and NO_POSITION (-1) to index 0; a clamped item
                // that is not a Message fails the cast below and is caught.
                int pos = recyclerItemPos;
                if (pos >= messages.size())
                {
                    pos = messages.size() - 1;
                }
                if(pos < 0)
                    pos = 0;

                Message message = (Message) messages.get(pos);
                Log.e("E", "Home screen clieck position "+ pos);

                // FullMessageActivity receives the message id, the clamped list position, the text
                // and a fixed tag.
                Intent intent = new Intent(context, FullMessageActivity.class);

                intent.putExtra("msgid", message.getId());
                intent.putExtra("position", pos);
                intent.putExtra("msg", message.getText());
               intent.putExtra("tag", "शायरी");
                context.startActivity(intent);
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
        @Override
        public void onClick(View view)
        {
            openMessage(view);
        }
    }

    /**
     * Requests the page after maxId; the task reports to onMessagesLoaded, which appends it to the
     * shared list.
     */
    void loadMessages(long maxId)
    {
        try {
            Log.e("E", "Top Max Id " + maxId);
            // Each call starts a new FetchTask with maxId and replaces loadTask, unless loadTask is
            // still running: the near-end row bound again asks for the page that it already awaits.
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
                return;
            loadTask = new FetchTask(getActivity(), maxId, 100);
            loadTask.setListener(this);
            loadTask.execute();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
