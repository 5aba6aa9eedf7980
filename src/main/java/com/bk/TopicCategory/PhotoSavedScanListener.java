package com.bk.TopicCategory;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;

class PhotoSavedScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final MessageAdapter adapter;

    PhotoSavedScanListener(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Toast.makeText(this.adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
        ApplicationLoader.instance.showFullPageAd();
    }
}
