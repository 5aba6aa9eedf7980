package com.bk.TopicCategory;

import android.util.Log;

class CategoryMessageErrorListener implements b.a.a.s.a_2 {
    final CategoryApiClient apiClient;

    CategoryMessageErrorListener(CategoryApiClient activityClient){
        this.apiClient = activityClient;
    }

    /**
     * Errors are only logged; the callback is never called on failure.
     */
    @Override
    public void a(b.a.a.x error) {
        Log.e("VOLLEY",error.toString());
    }
}
