package com.bk.TopicCategory;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;

class PhotoSavedScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MessageAdapter adapter;

    PhotoSavedScanListener(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner calls back on a binder thread: the toast and the ad go to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
                ApplicationLoader.instance.showFullPageAd();
            }
        });
    }
}
