/*
 * Tab listing the newest messages across all categories. onCreateView builds the list over the
 * messages field, which outlives the view, and asks for the first page only when that field is
 * empty. MessageAdapter reports the last id through setLastId when the end is shown; the button's
 * click hands that id to onLoadMore, and CategoryApiClient answers through onLoaded, which appends
 * the parsed rows and sets reachedEnd. The button's visibility therefore depends on onLoaded
 * having run before the last row is bound.
 */
package com.bk.TopicCategory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;
import com.mastiroll.crushstatus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "Trend SMS" tab: the newest messages of all categories (category 0 on the server), pages of
 * 10 behind "Load more"; each row's category tag opens that category.
 */
public class TrendSmsFragment extends Fragment implements CategoryApiClient.CategoryResponseCallback, MessageAdapter.MessageAdapterListener, View.OnClickListener {

    ArrayList<Object> messages = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * Set by setLastId; it stays 0 until a row is bound, and 0 is the id the first page is asked
     * for with.
     */
    long lastMessageId;
    /**
     * Set by a page of fewer than 10; "Load more" is not offered after it.
     */
    boolean reachedEnd = false;
    Button loadMoreButton;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trend_sms, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progrssView);
        loadMoreButton = (Button) v.findViewById(R.id.loadingButton);
        loadMoreButton.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // showCategory is true, so every row shows its category tag.
        adapter = new MessageAdapter(messages, getActivity(), recyclerView, true);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Hidden by default; onLoadMore shows it while a request is out.
        progressBar.setVisibility(View.GONE);
        // A recreated view shows the kept messages as they are, with no new request.
        if (messages.size() == 0) {
            onLoadMore(0);
        }
        return v;
    }

    @Override
    public void onLoadMore(long lastId) {
        // Offline, nothing is sent and the progress bar stays hidden. A Load more button that was
        // just tapped stays gone until the end of the list is bound again.
        if (ApplicationLoader.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            // A new client for each request, with this fragment as its callback; the answer comes
            // back to onLoaded.
            new CategoryApiClient(getActivity(), this).fetchCategoryMessages(1, 0, lastId);
        } else {
            Toast.makeText(getActivity(), "Check your internet connectivity", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setLastId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
        // reachedEnd was set by the onLoaded that added these rows, so after a short page the
        // button stays hidden.
        loadMoreButton.setVisibility(reachedEnd ? View.GONE : View.VISIBLE);
    }

    /**
     * The "Load more" button.
     */
    @Override
    public void onClick(View view) {
        loadMoreButton.setVisibility(View.GONE);
        onLoadMore(lastMessageId);
    }

    @Override
    public void onLoaded(String response) {
        try {
            // Hidden before parsing, so it goes even when the answer can't be parsed.
            progressBar.setVisibility(View.GONE);
            JSONObject json = new JSONObject(response);
            // Any status other than 0 is ignored: no rows are added and reachedEnd is unchanged.
            if (json.getInt("status") == 0) {
                JSONArray items = json.getJSONArray("data");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    CategoryMessage message = new CategoryMessage();
                    message.setMessageId(item.getLong("id"));
                    message.setCategory(item.getInt("category"));
                    message.setMessage(item.getString("message"));
                    message.setType(item.getInt("type"));
                    // getString and the other getters throw when a key is missing. That stops the
                    // rest of the page, and the rows added before it stay in the list without a
                    // notify.
                    message.setUrl(item.getString("url"));
                    messages.add(message);
                }
                // Example: a page of 7 sets reachedEnd to true; a page of exactly 10 leaves it
                // false, so the next request may come back empty.
                reachedEnd = items.length() < 10;
                // Rebinds every row; binding the new last row calls setLastId, which shows or
                // hides Load more.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only category lists come here, and this tab asks for none.
     */
    @Override
    public void onLoadedWithFlag(String response, boolean append) {
    }
}
