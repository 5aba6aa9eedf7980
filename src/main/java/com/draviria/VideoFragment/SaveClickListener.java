/*
 * Click handler that asks the activity for action 1, the same code DownloadResultRunnable reports
 * as a saved video.
 */
package com.draviria.VideoFragment;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    SaveClickListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    public void onClick(View view) {
        activity.performAction(1);
    }
}
