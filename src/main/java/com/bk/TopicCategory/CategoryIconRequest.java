package com.bk.TopicCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for a category icon; the only change to the base class is a JSON Content-Type header.
 */
class CategoryIconRequest extends b.a.a.a.o {
    final CategoryApiClient apiClient;

    CategoryIconRequest(CategoryApiClient activityClient, int method, String url, b.a.a.s.b_2 stringResponselistener, b.a.a.s.a_2 stringErrorlistener) {
        super(method, url, stringResponselistener, stringErrorlistener);
        this.apiClient = activityClient;
    }

    /**
     * Builds a new map on each call, holding only the JSON Content-Type header.
     */
    @Override
    public Map<String, String> j() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
