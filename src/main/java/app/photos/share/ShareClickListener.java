/*
 * Handles the share button of a photo row by passing the bitmap shown in the holder's picture to
 * PhotoAdapter.shareImage, which offers it to any sharing app.
 */
package app.photos.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final PhotoAdapter.PhotoViewHolder holder;

    ShareClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The drawable is read at click time, so the image shown at that moment is the one shared.
        Bitmap bm = ((BitmapDrawable) holder.picture.getDrawable()).getBitmap();
        adapter.shareImage(bm);
    }
}
