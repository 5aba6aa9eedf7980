package com.draviria.VideoFragment;

/**
 * When the video ends, the player opens it again (VideoView.resume).
 */
class PlayerCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    final VideoPlayActivity activity;

    PlayerCompletionListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mediaPlayer) {
        activity.player.resume();
    }
}
