package com.bk.Instagram;

import b.a.a.s;

/**
 * Passes each string result straight to the fragment's handleHtmlResponse.
 */
class HtmlResponseListener implements s.b_2<String> {
    final InstagramFragment activity;
    HtmlResponseListener(final InstagramFragment activity)
    {
        this.activity = activity;
    }
    @Override
    public void a(String result) {
        activity.handleHtmlResponse(result);
    }
}
