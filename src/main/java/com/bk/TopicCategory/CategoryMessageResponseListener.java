/*
 * Receives the body of a message request, logs it, and forwards it to the client's callback
 * through onLoaded. If no callback is set, the reply is dropped after logging.
 */
package com.bk.TopicCategory;

import android.util.Log;
import com.android.volley.Response;

class CategoryMessageResponseListener implements Response.Listener<String> {
    final CategoryApiClient apiClient;

    CategoryMessageResponseListener(CategoryApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onResponse(String response) {
        Log.i("VOLLEY Response = ", response);
        CategoryApiClient.CategoryResponseCallback listener = this.apiClient.listener;
        if (listener != null) {
            listener.onLoaded(response);
        }
    }
}
