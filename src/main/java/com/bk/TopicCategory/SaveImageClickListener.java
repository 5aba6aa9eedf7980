/*
 * On tap, hands the bitmap currently shown in the holder's image view to
 * MessageAdapter.saveBitmap.
 */
package com.bk.TopicCategory;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.ImageViewHolder holder;

    SaveImageClickListener(MessageAdapter messageAdapter, MessageAdapter.ImageViewHolder holder) {
        this.adapter = messageAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The bitmap is read at click time, so a recycled holder saves whatever image it shows
        // now.
        MessageAdapter.saveBitmap(this.adapter, ((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap());
    }
}
