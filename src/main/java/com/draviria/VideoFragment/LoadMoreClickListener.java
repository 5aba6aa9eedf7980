/*
 * Click handler of the Video tab's Load more button: it turns the button into a loading label and
 * asks VideoListFragment for the next page.
 */
package com.draviria.VideoFragment;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final VideoListFragment fragment;

    LoadMoreClickListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    /**
     * "Load more" asks for the page after the id that showLoadMore kept; onVideosLoaded hides the
     * button and sets its text back.
     */
    @Override
    public void onClick(View view) {
        // The button stays visible with this text, as feedback, until the page arrives.
        fragment.loadMoreButton.setText("Loading...");
        fragment.onLoadMore(fragment.lastId);
    }
}
