package com.draviria.VideoFragment;

/**
 * Passes the raw body to parseResponse, which ignores it unless "error" is 0.
 */
class VideoListResponseListener implements b.a.a.s.b_2<String> {
    final VideoListTask parent;

    VideoListResponseListener(VideoListTask videoListTask) {
        parent = videoListTask;
    }

    @Override
    public void a(String str) {
        parent.parseResponse(str);
    }
}
