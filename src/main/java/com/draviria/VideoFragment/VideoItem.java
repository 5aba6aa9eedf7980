/*
 * Holds one video's id, stream URL and thumbnail URL as parsed from the list response; only the id
 * has a getter.
 */
package com.draviria.VideoFragment;

public class VideoItem {

    public VideoItem(long videoId, String url, String imageUrl) {
        this.videoId = videoId;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    long videoId;
    String url;
    String imageUrl;

    public long getVideoId(){
        return videoId;
    }
}
