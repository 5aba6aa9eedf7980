package com.draviria.VideoFragment;

/**
 * Forwards the player callback and keeps the activity referenced while registered.
 */
class PlayerPrimaryListener implements b.c.a.a.b.d_2 {
    final VideoPlayActivity activity;

    PlayerPrimaryListener(VideoPlayActivity videoPlayActivity) {
        activity = videoPlayActivity;
    }

    @Override
    public void a() {
        activity.player.g();
    }
}
