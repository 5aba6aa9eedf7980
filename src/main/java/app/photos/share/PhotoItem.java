/*
 * Holds one photo's image URL and the timestamp that PhotoAdapter sends as the cursor for the next
 * page.
 */
package app.photos.share;

public class PhotoItem {

    private long timestamp;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
