package com.draviria.VideoFragment;

class ShowControlsRunnable implements Runnable {
    final VideoPlayActivity activity;

    ShowControlsRunnable(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    public void run() {
        // 0 is View.VISIBLE; this undoes the hiding done by DownloadResultRunnable.
        activity.progressView.setVisibility(0);
        activity.statusText.setVisibility(0);
        activity.actionButton.setVisibility(0);
    }
}
