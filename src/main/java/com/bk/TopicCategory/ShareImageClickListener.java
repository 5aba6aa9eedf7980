/*
 * On tap, passes the bitmap currently in the holder's image view to the adapter's shareImage. The
 * cast fails for drawables that are not BitmapDrawable.
 */
package com.bk.TopicCategory;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ShareImageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.ImageViewHolder holder;

    ShareImageClickListener(MessageAdapter messageAdapter, MessageAdapter.ImageViewHolder holder) {
        this.adapter = messageAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.shareImage(((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap());
    }
}
