/*
 * Handles the save button of a photo row. It takes the bitmap shown in the holder's picture, hands
 * it to PhotoAdapter.saveImage, and shows a toast.
 */
package app.photos.share;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener {
    final PhotoAdapter adapter;
    final PhotoAdapter.PhotoViewHolder holder;

    SaveClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The picture's drawable must be a BitmapDrawable, otherwise the cast throws.
        Bitmap bm = ((BitmapDrawable) holder.picture.getDrawable()).getBitmap();
        adapter.saveImage(bm);
        Toast.makeText(adapter.context, "Photo saved", Toast.LENGTH_LONG).show();
    }
}
