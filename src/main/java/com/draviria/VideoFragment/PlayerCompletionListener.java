/*
 * Completion callback of VideoPlayActivity's player.
 */
package com.draviria.VideoFragment;

import android.media.MediaPlayer;

/**
 * When the video ends, the player opens it again (VideoView.resume).
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayActivity activity;

    PlayerCompletionListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reopening prepares the video again, so if PlayerPreparedListener is the player's
        // prepared listener, it starts it again and the video loops.
        activity.player.resume();
    }
}
