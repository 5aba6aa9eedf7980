/*
 * Waits for the media scanner to finish with a video file. Once the scan yields a content URI, it
 * opens a chooser to share that URI as video, limited to the WhatsApp package when asked.
 */
package com.draviria.VideoFragment;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final boolean shareToWhatsApp;
    final VideoPlayActivity activity;
    final String title;

    ShareScanListener(VideoPlayActivity videoPlayActivity, boolean shareToWhatsApp, String title) {
        activity = videoPlayActivity;
        this.shareToWhatsApp = shareToWhatsApp;
        this.title = title;
    }

    public void onScanCompleted(String path, Uri uri) {
        // A null URI means the scan produced no media entry. In that case no share intent is built
        // and the user sees nothing.
        if (uri != null) {
            Log.e("e", "MediaScannerConnection completed");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            if (shareToWhatsApp) {
                // setPackage restricts which apps can resolve the intent, so only WhatsApp is
                // offered; if it is not installed, no target matches.
                shareIntent.setPackage("com.whatsapp");
            }
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TITLE, title);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activity.startActivity(Intent.createChooser(shareIntent, "Share With"));
        }
    }
}
