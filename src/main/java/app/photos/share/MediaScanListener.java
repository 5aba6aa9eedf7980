package app.photos.share;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final PhotoAdapter adapter;

    MediaScanListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // An interstitial is shown on every second completed save or share. shareCount starts at
        // 1, so the second action triggers it.
        if (adapter.shareCount % 2 == 0) {
            adapter.showInterstitial();
        }
        adapter.shareCount++;
        Toast.makeText(adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
    }
}
