package com.draviria.VideoFragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the failure, hands the fragment an empty page so that its spinners stop, and says so.
 */
class VideoListErrorListener implements Response.ErrorListener {
    final VideoListTask parent;

    VideoListErrorListener(VideoListTask videoListTask) {
        parent = videoListTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ERROR", "error => " + error.toString());
        NetworkResponse response = error.networkResponse;
        // Only errors of type ServerError that carry a response have their body parsed.
        if ((error instanceof ServerError) && response != null) {
            try {
                new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parent.listener.onVideosLoaded(new JSONArray());
        Toast.makeText(parent.context, "Videos not loaded, check your Internet", Toast.LENGTH_LONG).show();
    }
}
