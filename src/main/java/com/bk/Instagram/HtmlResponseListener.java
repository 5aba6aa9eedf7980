package com.bk.Instagram;

import com.android.volley.Response;

/**
 * Passes each string result straight to the fragment's handleHtmlResponse.
 */
class HtmlResponseListener implements Response.Listener<String> {
    final InstagramFragment activity;
    HtmlResponseListener(final InstagramFragment activity)
    {
        this.activity = activity;
    }
    @Override
    public void onResponse(String result) {
        activity.handleHtmlResponse(result);
    }
}
