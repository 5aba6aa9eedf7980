/*
 * Success side of a category or icon request: the raw response text is logged, then passed on to
 * the callback that CategoryApiClient holds, if it has one.
 */
package com.bk.TopicCategory;

import android.util.Log;
import com.android.volley.Response;

/**
 * Hands a category or icon answer to the callback's onLoadedWithFlag; the flag is false because
 * such an answer is a whole list that replaces the one shown, not a next page.
 */
class IconResponseListener implements Response.Listener<String> {
    final CategoryApiClient apiClient;

    IconResponseListener(CategoryApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onResponse(String response) {
        Log.i("VOLLEY Response = ", response);
        CategoryApiClient.CategoryResponseCallback listener = this.apiClient.listener;
        // A client built without a callback drops the answer after logging it, with no failure.
        if (listener != null) {
            listener.onLoadedWithFlag(response, false);
        }
    }
}
