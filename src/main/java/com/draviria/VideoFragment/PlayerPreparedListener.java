package com.draviria.VideoFragment;

/**
 * Starts playback once the player has prepared the video.
 */
class PlayerPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    PlayerPreparedListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mediaPlayer) {
        activity.player.start();
    }
}
