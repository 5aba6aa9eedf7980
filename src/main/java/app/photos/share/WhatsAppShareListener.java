/*
 * Handles the WhatsApp button of a photo row by passing the bitmap shown in the holder's picture
 * to PhotoAdapter.shareToWhatsApp.
 */
package app.photos.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class WhatsAppShareListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final PhotoAdapter.PhotoViewHolder holder;

    WhatsAppShareListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The cast throws unless the picture holds a BitmapDrawable when it is clicked.
        Bitmap bm = ((BitmapDrawable) holder.picture.getDrawable()).getBitmap();
        adapter.shareToWhatsApp(bm);
    }
}
