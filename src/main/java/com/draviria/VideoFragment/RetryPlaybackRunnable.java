/*
 * Replays the video at the stored index, reading activity.playbackUrl when run rather than when
 * this runnable was created.
 */
package com.draviria.VideoFragment;

class RetryPlaybackRunnable implements Runnable {
    final int index;
    final VideoPlayActivity activity;

    RetryPlaybackRunnable(VideoPlayActivity videoPlayActivity, int position) {
        activity = videoPlayActivity;
        index = position;
    }

    public void run() {
        activity.playVideo(activity.playbackUrl, index);
    }
}
