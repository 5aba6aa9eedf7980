package com.draviria.VideoFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body sends categoryId as "id", so the same request serves the first page (0) and later
 * pages.
 */
class VideoListRequest extends b.a.a.a.o {
    final VideoListTask parent;

    VideoListRequest(VideoListTask videoListTask, int i, String str, b.a.a.s.b_2 listener, b.a.a.s.a_2 errorListener) {
        super(i, str, listener, errorListener);
        parent = videoListTask;
    }

    @Override
    public byte[] a() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", parent.categoryId);
            jSONObject.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString().getBytes();
    }

    /**
     * Sent as the Content-Type header for the body built in a().
     */
    @Override
    public String b() {
        return "application/json; charset=utf-8";
    }
}
