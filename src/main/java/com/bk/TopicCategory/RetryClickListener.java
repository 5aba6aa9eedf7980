/*
 * Click handler of CategoryMessageActivity's Load more button; paging resumes from the activity's
 * lastMessageId.
 */
package com.bk.TopicCategory;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CategoryMessageActivity activity;

    RetryClickListener(CategoryMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * "Load more": the button goes while the page after the last shown id loads; after the end it
     * simply goes.
     */
    @Override
    public void onClick(View view) {
        // Hidden first, so a second tap can't ask for the same page while the first request is
        // out.
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.onLoadMore(activity.lastMessageId);
    }
}
