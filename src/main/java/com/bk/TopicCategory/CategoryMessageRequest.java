/*
 * A Volley string request for category messages that keeps the issuing client and sends a JSON
 * Content-Type header. Its code is the same as CategoryIconRequest.
 */
package com.bk.TopicCategory;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class CategoryMessageRequest extends StringRequest {
    final CategoryApiClient apiClient;

    CategoryMessageRequest(CategoryApiClient apiClient, int method, String url, Response.Listener<String> stringResponselistener, Response.ErrorListener stringErrorlistener) {
        super(method, url, stringResponselistener, stringErrorlistener);
        this.apiClient = apiClient;
    }

    /**
     * Returns a new map each call, so only this one header is sent.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
