package com.bk.zoom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.FastImageLoader;
import com.theartofdev.fastimageloader.target.TargetImageView;

/**
 * Full-screen view of one picture. The preview spec's image (usually already loaded by the list)
 * shows until the image of the main spec arrives.
 */
public class ZoomActivity extends AppCompatActivity implements FastImageLoader.Callback {
    static final String EXTRA_URL = "url";
    static final String EXTRA_SPEC = "spec";
    static final String EXTRA_PREVIEW_SPEC = "previewSpec";
    TargetImageView imageView;

    public static void start(Activity activity, String url, String spec, String previewSpec) {
        Intent intent = new Intent(activity, ZoomActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SPEC, spec);
        intent.putExtra(EXTRA_PREVIEW_SPEC, previewSpec);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        String url = getIntent().getStringExtra(EXTRA_URL);
        imageView = (TargetImageView) findViewById(R.id.zoomImageView);
        imageView.setPlaceholder(getResources().getDrawable(R.drawable.default_photo));
        imageView.loadImage(url, getIntent().getStringExtra(EXTRA_SPEC));
        FastImageLoader.loadImage(url, getIntent().getStringExtra(EXTRA_PREVIEW_SPEC), this);
    }

    /**
     * The preview, shown only while the view still has no loaded image.
     */
    @Override
    public void onLoaded(String url, Bitmap bitmap) {
        if (bitmap != null && !(imageView.getDrawable() instanceof BitmapDrawable)) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
