/*
 * Forwards each share button click to the activity's shareMedia without reading the view; any
 * precondition is left to that method.
 */
package com.bk.Instagram;

import android.view.View;

/**
 * The web page screen's share button: calls shareMedia, which needs a downloaded file.
 */
class ShareClickListener implements View.OnClickListener {
    final WebPageActivity activity;
    ShareClickListener(final WebPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareMedia();
    }
}
