package com.draviria.VideoFragment;

/**
 * Forwards the player callback and keeps the activity referenced while registered.
 */
class PlayerSecondaryListener implements android.media.MediaPlayer.OnCompletionListener {
    final VideoPlayActivity activity;

    PlayerSecondaryListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void onCompletion(android.media.MediaPlayer mediaPlayer) {
        activity.player.resume();
    }
}
