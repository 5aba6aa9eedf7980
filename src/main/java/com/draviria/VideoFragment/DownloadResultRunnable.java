/*
 * Reports how a video download ended. It hides the activity's progress view, status text and
 * action button, then either opens sharing for the file or shows a toast. It also counts each
 * result so that a full-page ad appears on some of them.
 */
package com.draviria.VideoFragment;

import android.view.View;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;

import java.io.File;

class DownloadResultRunnable implements Runnable {
    final int result;
    final File file;
    final VideoPlayActivity activity;

    DownloadResultRunnable(VideoPlayActivity videoPlayActivity, int resultCode, File file) {
        activity = videoPlayActivity;
        result = resultCode;
        this.file = file;
    }

    public void run() {
        activity.progressView.setVisibility(View.GONE);
        activity.statusText.setVisibility(View.GONE);
        activity.actionButton.setVisibility(View.GONE);
        // This default text is what the toast shows after a share, since only codes other than 2
        // and 3 replace it.
        String message = "Download Completed";
        // 1 = saved, 2 = share to WhatsApp, 3 = share, anything else = failure
        if (result == 2 || result == 3) {
            activity.share("", file, result == 2);
        } else {
            if (result == 1) {
                message = "Video Saved";
            } else {
                message = "Download Fail, check your Internet";
            }
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        // If the count begins at 0, the ad shows on the first, fourth and seventh results (counts
        // 0, 3, 6), because the increment comes after the check.
        if (activity.downloadCount % 3 == 0) {
            ApplicationLoader.instance.showFullPageAd();
        }
        activity.downloadCount++;
    }
}
