/*
 * Shows the holder's expand control only when the message text runs past ten lines, and hides it
 * otherwise.
 */
package com.bk.TopicCategory;

import android.view.View;

class ExpandToggleRunnable implements Runnable {
    final MessageAdapter adapter;
    final MessageAdapter.TextViewHolder holder;

    ExpandToggleRunnable(MessageAdapter messageAdapter, MessageAdapter.TextViewHolder holder) {
        this.adapter = messageAdapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        int visibility;
        // getLineCount is 0 until the TextView has a layout, which is why this runs as a posted
        // task. For example, 11 lines shows the control and exactly 10 hides it.
        if (this.holder.messageTextView.getLineCount() > 10) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.holder.expandTextView.setVisibility(visibility);
    }
}
