/*
 * Pull-to-refresh handler of the Video tab; it starts the shared video list over.
 */
package com.draviria.VideoFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VideoListFragment fragment;

    RefreshListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    /**
     * Pull to refresh starts the list over: the shared list is emptied and the first page (id 0)
     * is asked for again; onVideosLoaded stops the spinner.
     */
    @Override
    public void onRefresh() {
        // The list is static, so clearing it empties it for every user of
        // VideoListFragment.videoList. The adapter is told right away so that no row points past
        // the end.
        VideoListFragment.videoList.clear();
        fragment.adapter.notifyDataSetChanged();
        // Stays hidden until a full first page is bound again.
        fragment.loadMoreButton.setVisibility(View.GONE);
        fragment.onLoadMore(0);
    }
}
