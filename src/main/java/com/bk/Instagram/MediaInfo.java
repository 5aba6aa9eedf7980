/*
 * Plain holder for one media item: video, image, thumbnail and page addresses, a caption and an
 * integer media type. Every field has a getter and a setter with no checks, so unset strings stay
 * null and the type stays 0. What a type value means is up to the code that sets it.
 */
package com.bk.Instagram;

public class MediaInfo {

    private String videoUrl;
    private int mediaType;
    private String imageUrl;
    private String thumbnailUrl;
    private String caption;
    private String pageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
