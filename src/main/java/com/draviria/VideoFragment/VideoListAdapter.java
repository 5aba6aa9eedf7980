/*
 * Adapter over VideoListFragment's shared list of VideoItem objects. Every bind loads the
 * thumbnail. When the last position is bound and the list size is a whole number of pages, it
 * calls showLoadMore with that item's id, and the fragment's onLoadMore fetches the next page into
 * the same list. Clicks look up their position in the RecyclerView at tap time, so holders need no
 * stored index.
 */
package com.draviria.VideoFragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import java.util.List;

/**
 * Grid of video thumbnails over the fragment's shared list. Binding the last cell of a full page
 * offers "Load more" with that video's id; a tap opens VideoPlayActivity with the video's URL.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    /**
     * Held by reference; every item must be a VideoItem, since bind and click cast without
     * checking.
     */
    private List<Object> items;
    private Context context;
    /**
     * Used only to turn a clicked view into its adapter position.
     */
    private RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMoreListener;

    public VideoListAdapter(List<Object> items, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_layout, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoItem item = (VideoItem) items.get(position);
        // Set on each bind so that a recycled cell shows the placeholder, not its old thumbnail,
        // while the new one loads.
        holder.thumbnail.setPlaceholder(context.getResources().getDrawable(R.drawable.video_placeholder));
        holder.thumbnail.loadImage(item.imageUrl, "ImageSpec_Small");
        // A short page means the server has no more videos, so the button is offered only after
        // full pages.
        if (position == items.size() - 1 && items.size() % VideoListFragment.pageSize == 0
                && onLoadMoreListener != null) {
            // Example with a page size of 10: with 20 items, position 19 is last and 20 % 10 is 0,
            // so the button is offered; with 17 items the remainder is 7 and it is not. An empty
            // list binds nothing.
            onLoadMoreListener.showLoadMore(item.getVideoId());
        }
    }

    /**
     * One grid cell; the tapped cell's position is asked of the RecyclerView when it is clicked.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TargetImageView thumbnail;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (TargetImageView) itemView.findViewById(R.id.videoThumbImageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Asked at tap time because a holder's position shifts as items are added or removed.
            int position = recyclerView.getChildAdapterPosition(v);
            // NO_POSITION comes for a view being removed or whose position is pending after a data
            // change; such taps do nothing.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            VideoItem item = (VideoItem) items.get(position);
            Intent intent = new Intent(context, VideoPlayActivity.class);
            // The player gets the item's url field under "url", while the thumbnail came from
            // imageUrl.
            intent.putExtra("url", item.url);
            context.startActivity(intent);
        }
    }

    /**
     * Implemented by VideoListFragment: showLoadMore keeps the last id and shows the button,
     * onLoadMore fetches the page after that id (0 starts over).
     */
    public interface OnLoadMoreListener {
        void showLoadMore(long id);

        void onLoadMore(long id);
    }
}
