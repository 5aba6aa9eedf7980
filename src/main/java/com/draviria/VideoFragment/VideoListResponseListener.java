/*
 * Hands each successful response body, as a raw string, to the task's parseResponse, which decodes
 * it and calls the fragment.
 */
package com.draviria.VideoFragment;

import com.android.volley.Response;

class VideoListResponseListener implements Response.Listener<String> {
    final VideoListTask parent;

    VideoListResponseListener(VideoListTask videoListTask) {
        parent = videoListTask;
    }

    @Override
    public void onResponse(String response) {
        parent.parseResponse(response);
    }
}
