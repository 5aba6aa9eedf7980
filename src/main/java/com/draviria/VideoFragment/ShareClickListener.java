/*
 * Click handler that asks the activity for action 3, the code DownloadResultRunnable treats as a
 * general share.
 */
package com.draviria.VideoFragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    ShareClickListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    public void onClick(View view) {
        activity.performAction(3);
    }
}
