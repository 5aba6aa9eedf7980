package com.bk.TopicCategory;

import android.util.Log;

class IconErrorListener implements com.android.volley.Response.ErrorListener {
    final CategoryApiClient apiClient;

    IconErrorListener(CategoryApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Errors are only logged, as for the message requests.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e("VOLLEY", error.toString());
    }
}
