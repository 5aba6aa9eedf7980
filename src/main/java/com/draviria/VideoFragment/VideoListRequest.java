/*
 * Volley string request whose POST body is a JSON object holding the task's category id and a
 * fixed type of 1, sent with a JSON content type.
 */
package com.draviria.VideoFragment;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class VideoListRequest extends StringRequest {
    final VideoListTask parent;

    VideoListRequest(VideoListTask videoListTask, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        parent = videoListTask;
    }

    @Override
    public byte[] getBody() {
        // Rebuilt on every call; with categoryId 0 the body is {"id":0,"type":1}.
        JSONObject body = new JSONObject();
        try {
            body.put("id", parent.categoryId);
            body.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.getBytes uses the default charset, which on Android is UTF-8, matching the
        // declared content type.
        return body.toString().getBytes();
    }

    /**
     * Sent as the Content-Type header for the body built in getBody().
     */
    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }
}
