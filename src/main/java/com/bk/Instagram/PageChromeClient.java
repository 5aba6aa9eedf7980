/*
 * Mirrors the page's loading progress in the activity: each update sets the bar's value, and both
 * the bar and the loading text are shown below 100 and hidden at 100.
 */
package com.bk.Instagram;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress: the bar and its text stay until the page reaches 100.
 */
class PageChromeClient extends WebChromeClient {
    final WebPageActivity activity;
    PageChromeClient(final WebPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // For example, 45 shows both views and 100 hides both.
        int visibility = newProgress < 100 ? View.VISIBLE : View.GONE;
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(visibility);
        activity.loadingTextView.setVisibility(visibility);
    }
}
