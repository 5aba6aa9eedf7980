/*
 * On tap, passes the bitmap shown in the holder's image view to the adapter's handleImageClick.
 */
package com.bk.TopicCategory;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final MessageAdapter.ImageViewHolder holder;

    ImageClickListener(MessageAdapter messageAdapter, MessageAdapter.ImageViewHolder holder) {
        this.adapter = messageAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the drawable to be a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        this.adapter.handleImageClick(((BitmapDrawable) this.holder.imageView.getDrawable()).getBitmap());
    }
}
