/*
 * Pull-to-refresh handler of CategoryMessageActivity: it resets the paging state and reloads from
 * the first page.
 */
package com.bk.TopicCategory;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryMessageActivity activity;

    RefreshListener(CategoryMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull to refresh starts the category over: the rows go and the first page is asked for again,
     * even after the end was reached.
     */
    @Override
    public void onRefresh() {
        activity.reachedEnd = false;
        activity.messages.clear();
        // The clear is announced before the request so the old rows vanish at once;
        // requestMessages with 0 asks for the first page.
        activity.adapter.notifyDataSetChanged();
        CategoryMessageActivity.requestMessages(activity, 0);
    }
}
