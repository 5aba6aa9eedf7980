/*
 * Sets the activity's progress view, status text and action button to VISIBLE; it must run on the
 * UI thread because it touches views.
 */
package com.draviria.VideoFragment;

import android.view.View;

class ShowControlsRunnable implements Runnable {
    final VideoPlayActivity activity;

    ShowControlsRunnable(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    public void run() {
        // Undoes the hiding done by DownloadResultRunnable.
        activity.progressView.setVisibility(View.VISIBLE);
        activity.statusText.setVisibility(View.VISIBLE);
        activity.actionButton.setVisibility(View.VISIBLE);
    }
}
