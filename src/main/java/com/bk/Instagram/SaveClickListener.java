/*
 * Hands the save button's click to the activity's saveDownloadedMedia; the clicked view is not
 * read and nothing is checked here first.
 */
package com.bk.Instagram;

import android.view.View;

/**
 * The web page screen's save button: calls saveDownloadedMedia, which needs a downloaded file.
 */
class SaveClickListener implements View.OnClickListener {
    final WebPageActivity activity;
    SaveClickListener(final WebPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveDownloadedMedia();
    }
}
