package app.photos.share;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final PhotoAdapter adapter;

    MediaScanListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner calls back on a binder thread: the toast and the interstitial go to the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An interstitial is shown on every second completed save or share. shareCount
                // starts at 1, so the second action triggers it.
                if (adapter.shareCount % 2 == 0) {
                    adapter.showInterstitial();
                }
                adapter.shareCount++;
                Toast.makeText(adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
            }
        });
    }
}
