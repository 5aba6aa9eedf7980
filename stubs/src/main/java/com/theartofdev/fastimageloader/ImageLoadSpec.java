// Stand-in for the image loader's spec: a named target size in pixels.
package com.theartofdev.fastimageloader;

public class ImageLoadSpec {
    final String key;
    final int width;
    final int height;

    ImageLoadSpec(String key, int width, int height) {
        this.key = key;
        this.width = width;
        this.height = height;
    }

    public String getKey() {
        return key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
