package com.bk.TopicCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for category messages; the only change to the base class is a JSON Content-Type header.
 */
class CategoryMessageRequest extends com.android.volley.toolbox.StringRequest {
    final CategoryApiClient apiClient;

    CategoryMessageRequest(CategoryApiClient apiClient, int method, String url, com.android.volley.Response.Listener<String> stringResponselistener, com.android.volley.Response.ErrorListener stringErrorlistener) {
        super(method, url, stringResponselistener, stringErrorlistener);
        this.apiClient = apiClient;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
