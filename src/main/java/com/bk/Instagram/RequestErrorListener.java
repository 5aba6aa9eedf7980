package com.bk.Instagram;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs the error. The fragment is not told, so no retry or UI change follows.
 */
class RequestErrorListener implements Response.ErrorListener {
    final InstagramFragment activity;
    RequestErrorListener(final InstagramFragment activity)
    {
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("e",error.toString());
    }
}
