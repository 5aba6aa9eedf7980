package com.bk.TopicCategory;

import android.util.Log;

class CategoryMessageErrorListener implements com.android.volley.Response.ErrorListener {
    final CategoryApiClient apiClient;

    CategoryMessageErrorListener(CategoryApiClient apiClient){
        this.apiClient = apiClient;
    }

    /**
     * Errors are only logged; the callback is never called on failure.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e("VOLLEY",error.toString());
    }
}
