package com.bk.TopicCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for category messages; the only change to the base class is a JSON Content-Type header.
 */
class CategoryMessageRequest extends b.a.a.a.o {
    final CategoryApiClient apiClient;

    CategoryMessageRequest(CategoryApiClient activityClient, int method, String url, b.a.a.s.b_2 stringResponselistener, b.a.a.s.a_2 stringErrorlistener) {
        super(method, url, stringResponselistener, stringErrorlistener);
        this.apiClient = activityClient;
    }

    @Override
    public Map<String, String> j() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
