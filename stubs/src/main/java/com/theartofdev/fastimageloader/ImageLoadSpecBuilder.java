// Stand-in for the image loader's spec builder: the size comes from dimension resources.
package com.theartofdev.fastimageloader;

/**
 * Call FastImageLoader.init first, since sizes are read through its application; build replaces
 * any spec already stored under the same key.
 */
public class ImageLoadSpecBuilder {
    private final String key;
    private int width;
    private int height;

    ImageLoadSpecBuilder(String key) {
        this.key = key;
    }

    public ImageLoadSpecBuilder setDimensionByResource(int widthResId, int heightResId) {
        width = FastImageLoader.application.getResources().getDimensionPixelSize(widthResId);
        height = FastImageLoader.application.getResources().getDimensionPixelSize(heightResId);
        return this;
    }

    public ImageLoadSpec build() {
        ImageLoadSpec spec = new ImageLoadSpec(key, width, height);
        FastImageLoader.specs.put(key, spec);
        return spec;
    }
}
