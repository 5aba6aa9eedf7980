// Stand-in for the image loader's TargetImageView: an ImageView that shows its placeholder, then the
// image loaded from its URL; a late answer for an earlier URL is dropped.
package com.theartofdev.fastimageloader.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.theartofdev.fastimageloader.FastImageLoader;

public class TargetImageView extends ImageView implements FastImageLoader.Callback {
    private Drawable placeholder;
    private String url;

    public TargetImageView(Context context) {
        super(context);
    }

    public TargetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceholder(Drawable drawable) {
        placeholder = drawable;
    }

    public String getUrl() {
        return url;
    }

    public void loadImage(String url, String specKey) {
        this.url = url;
        setImageDrawable(placeholder);
        FastImageLoader.loadImage(url, specKey, this);
    }

    @Override
    public void onLoaded(String loadedUrl, Bitmap bitmap) {
        if (bitmap != null && loadedUrl.equals(url)) {
            setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }
}
