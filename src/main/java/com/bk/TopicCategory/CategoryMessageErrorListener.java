/*
 * Logs failed message requests under the tag VOLLEY and nothing else. The callback is never told,
 * so onLoaded does not run for a failure.
 */
package com.bk.TopicCategory;

import android.util.Log;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryMessageErrorListener implements Response.ErrorListener {
    final CategoryApiClient apiClient;

    CategoryMessageErrorListener(CategoryApiClient apiClient){
        this.apiClient = apiClient;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VOLLEY",error.toString());
    }
}
