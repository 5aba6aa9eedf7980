// Stand-in for the image loader's service adapter (the library is not served): turns an image URL and spec into the URL to load.
package com.theartofdev.fastimageloader;

public interface ImageServiceAdapter {
    String convert(String url, ImageLoadSpec spec);
}
