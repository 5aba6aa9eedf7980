/*
 * Error side of a category or icon request made through CategoryApiClient: the Volley error's text
 * goes to the log under the VOLLEY tag, and no callback is told of the failure.
 */
package com.bk.TopicCategory;

import android.util.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class IconErrorListener implements Response.ErrorListener {
    final CategoryApiClient apiClient;

    IconErrorListener(CategoryApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Errors are only logged, as for the message requests.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VOLLEY", error.toString());
    }
}
