package com.draviria.VideoFragment;

/**
 * Forwards the player callback and keeps the activity referenced while registered.
 */
class PlayerSecondaryListener implements b.c.a.a.b.b_2 {
    final VideoPlayActivity activity;

    PlayerSecondaryListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void a() {
        activity.player.e();
    }
}
