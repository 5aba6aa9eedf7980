package com.draviria.VideoFragment;

/**
 * Forwards the player callback and keeps the activity referenced while registered.
 */
class PlayerPrimaryListener implements android.media.MediaPlayer.OnPreparedListener {
    final VideoPlayActivity activity;

    PlayerPrimaryListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mediaPlayer) {
        activity.player.start();
    }
}
