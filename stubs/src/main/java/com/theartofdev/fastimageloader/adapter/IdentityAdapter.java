// Stand-in for the image loader's identity adapter: loads the URL as it is given.
package com.theartofdev.fastimageloader.adapter;

import com.theartofdev.fastimageloader.ImageLoadSpec;
import com.theartofdev.fastimageloader.ImageServiceAdapter;

public class IdentityAdapter implements ImageServiceAdapter {
    @Override
    public String convert(String url, ImageLoadSpec spec) {
        return url;
    }
}
