/*
 * Network response callback that passes the page text it receives straight to the fragment's
 * handleHtmlResponse.
 */
package com.bk.Instagram;

import com.android.volley.Response;

class HtmlResponseListener implements Response.Listener<String> {
    final InstagramFragment fragment;
    HtmlResponseListener(final InstagramFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String result) {
        fragment.handleHtmlResponse(result);
    }
}
