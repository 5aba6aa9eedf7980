/*
 * Shows one picture full screen. start puts the url and spec in the intent, and onCreate reads
 * both back and loads the url into the zoom view, with a default photo until the picture arrives.
 */
package com.bk.zoom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

/**
 * Full-screen view of one picture, loaded under the given spec.
 */
public class ZoomActivity extends AppCompatActivity {
    /**
     * Intent keys shared by start and onCreate; both sides must use these same constants.
     */
    static final String EXTRA_URL = "url";
    static final String EXTRA_SPEC = "spec";
    TargetImageView imageView;

    public static void start(Activity activity, String url, String spec, String previewSpec) {
        Intent intent = new Intent(activity, ZoomActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SPEC, spec);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        String url = getIntent().getStringExtra(EXTRA_URL);
        imageView = (TargetImageView) findViewById(R.id.zoomImageView);
        // Shown until the picture has loaded under the given spec.
        imageView.setPlaceholder(getResources().getDrawable(R.drawable.default_photo));
        imageView.loadImage(url, getIntent().getStringExtra(EXTRA_SPEC));
    }
}
