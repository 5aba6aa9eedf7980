/*
 * Prepared callback of VideoPlayActivity's player.
 */
package com.draviria.VideoFragment;

import android.media.MediaPlayer;

/**
 * Starts playback once the player has prepared the video.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    PlayerPreparedListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // start waits for this callback because the video is not ready to play before preparation
        // finishes.
        activity.player.start();
    }
}
