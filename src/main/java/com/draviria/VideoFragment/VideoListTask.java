/*
 * Fetches one batch of the video list. execute runs doInBackground, which installs process-wide
 * HTTPS defaults, queues a Volley POST and returns as soon as the request is queued. The answer
 * comes back either through VideoListResponseListener to parseResponse or through
 * VideoListErrorListener. Each of these can pass an array to the callback set with setListener, so
 * that callback must be set before execute.
 */
package com.draviria.VideoFragment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

public class VideoListTask extends AsyncTask {
    Context context;
    VideoListCallback listener;
    /**
     * Sent as the "id" field of the request body; it is 0 for the fragment's first request.
     */
    long categoryId;

    public interface VideoListCallback {
        void onVideosLoaded(JSONArray videos);
    }
    public VideoListTask(Context context, long categoryId) {
        this.context = context;
        this.categoryId = categoryId;
    }

    /**
     * On every fetch, replaces the default hostname verifier and SSL socket factory for all
     * HttpsURLConnection use in the process; both delegate to the platform defaults. Any failure
     * is only printed, and the request is still sent.
     */
    private void configureSsl() {
        try {
            HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new X509TrustManager[]{new PlatformTrustManager(this)}, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchVideos() {
        Log.e("e", "Id = " + categoryId);
        configureSsl();
        // A new request queue is created for each fetch.
        Volley.newRequestQueue(context).add(new VideoListRequest(this, Request.Method.POST, "https://videos.example:8443/video/api/v1/getvideoshindi", new VideoListResponseListener(this), new VideoListErrorListener(this)));
    }

    public void setListener(VideoListCallback videoListCallback) {
        listener = videoListCallback;
    }

    /**
     * Calls back only when the "error" field is 0. Any other value, a body that is not JSON, or
     * one without "error" or "data" gives no callback at all, so the fragment's spinner stays
     * visible.
     */
    void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("error") == 0) {
                listener.onVideosLoaded(json.getJSONArray("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            fetchVideos();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
