/*
 * Error callback for the fragment's page request. It reads the fragment's progressBar,
 * loadingTextView and pageList, so these must already be set up before any request can fail.
 */
package com.bk.Instagram;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs the error, stops the fragment's spinner and says so; no retry follows.
 */
class RequestErrorListener implements Response.ErrorListener {
    final InstagramFragment fragment;
    RequestErrorListener(final InstagramFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("e",error.toString());
        // GONE is used rather than INVISIBLE, so both views stop taking layout space.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadingTextView.setVisibility(View.GONE);
        Toast.makeText(fragment.pageList.getContext(), "Pages not loaded, check your Internet", Toast.LENGTH_LONG).show();
    }
}
