package com.draviria.VideoFragment;

import android.util.Log;

import b.a.a.x;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It only logs and never calls parseResponse, so onVideosLoaded does not run after a failure.
 */
class VideoListErrorListener implements b.a.a.s.a_2 {
    final VideoListTask parent;

    VideoListErrorListener(VideoListTask videoListTask) {
        parent = videoListTask;
    }

    @Override
    public void a(x error) {
        Log.d("ERROR", "error => " + error.toString());
        b.a.a.m response = error.a;
        // Only errors of type b.a.a.v that carry a response have their body parsed.
        if ((error instanceof b.a.a.v) && response != null) {
            try {
                new JSONObject(new String(response.b, b.a.a.a.h.a(response.c, "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }
}
