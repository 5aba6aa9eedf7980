/*
 * Tab showing the category grid. onCreateView lays out a two-column grid over the categories
 * field. It asks CategoryApiClient for the list only when that field is empty and the network is
 * up, and the answer arrives in onLoadedWithFlag, which fills the field and redraws. The inner
 * adapter reads the same field on every bind, and each holder keeps its category id for the click
 * that opens CategoryMessageActivity.
 */
package com.bk.TopicCategory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;
import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "Trends" tab: the categories from the server ({"id","name","icon"}) in a grid; a tap opens
 * CategoryMessageActivity with that category.
 */
public class TrendsFragment extends Fragment implements CategoryApiClient.CategoryResponseCallback {

    /**
     * Kept with the fragment, so a recreated view shows them without asking again.
     */
    ArrayList<JSONObject> categories = new ArrayList<>();
    /**
     * Made anew with each view; only categories outlives it.
     */
    CategoryGridAdapter adapter;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trends, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progrssView);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new CategoryGridAdapter();
        recyclerView.setAdapter(adapter);
        // Hidden by default and shown only while the request below is out.
        progressBar.setVisibility(View.GONE);
        if (categories.size() == 0) {
            if (ApplicationLoader.isNetworkAvailable()) {
                progressBar.setVisibility(View.VISIBLE);
                new CategoryApiClient(getActivity(), this).fetchCategory(0);
            } else {
                // Offline with no categories, the grid stays empty and nothing asks again until
                // the view is created again.
                Toast.makeText(getActivity(), "Check your internet connectivity", Toast.LENGTH_LONG).show();
            }
        }
        return v;
    }

    /**
     * Only message answers come here, and this tab asks for none.
     */
    @Override
    public void onLoaded(String response) {
    }

    /**
     * The category list; it replaces the one shown unless append is set.
     */
    @Override
    public void onLoadedWithFlag(String response, boolean append) {
        try {
            // Hidden before parsing, so it goes even for a malformed answer.
            progressBar.setVisibility(View.GONE);
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") == 0) {
                // IconResponseListener always passes false, so a fresh list replaces the old one.
                // Example: with 12 categories kept and 12 received, false leaves 12, while true
                // would give 24.
                if (!append) {
                    categories.clear();
                }
                JSONArray items = json.getJSONArray("data");
                for (int i = 0; i < items.length(); i++) {
                    // Stored as raw JSON objects; their fields are read only when a cell is bound.
                    categories.add(items.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // A malformed answer is only printed, and the grid is not redrawn.
            ex.printStackTrace();
        }
    }

    class CategoryGridAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topics_category_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            JSONObject category = categories.get(position);
            // optInt and optString return defaults instead of throwing when a key is missing, so a
            // partial category still gets a cell.
            holder.categoryId = category.optInt("id");
            holder.nameTextView.setText(category.optString("name"));
            // Set before loading, so a reused cell doesn't keep the previous category's icon while
            // this one loads.
            holder.iconImageView.setPlaceholder(getResources().getDrawable(R.drawable.topics_placeholder));
            holder.iconImageView.loadImage(category.optString("icon"), "ImageSpec_Small");
        }
    }

    /**
     * A category's cell; its tap opens the category's messages.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Written on every bind, so after recycling it matches the cell shown.
         */
        int categoryId;
        TextView nameTextView;
        TargetImageView iconImageView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.categoryNameTextView);
            iconImageView = (TargetImageView) itemView.findViewById(R.id.categoryIconView);
            // The whole cell is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CategoryMessageActivity.class);
            // The "category" key matches the one MessageAdapter.openCategory uses for the same
            // activity.
            intent.putExtra("category", categoryId);
            startActivity(intent);
        }
    }
}
