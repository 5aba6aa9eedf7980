package com.draviria.VideoFragment;

import android.view.View;

/**
 * Sends action code 2, matching the share-to-package branch of DownloadResultRunnable.
 */
class WhatsAppShareClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    WhatsAppShareClickListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    public void onClick(View view) {
        activity.performAction(2);
    }
}
