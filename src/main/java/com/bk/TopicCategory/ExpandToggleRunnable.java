package com.bk.TopicCategory;

import android.widget.TextView;

class ExpandToggleRunnable implements Runnable {
    final MessageAdapter adapter;
    final MessageAdapter.TextViewHolder holder;

    ExpandToggleRunnable(MessageAdapter messageAdapter, MessageAdapter.TextViewHolder holder) {
        this.adapter = messageAdapter;
        this.holder = holder;
    }

    /**
     * Must run after the text view is laid out. Before layout, getLineCount returns 0 and the
     * expand view stays hidden.
     */
    @Override
    public void run() {
        TextView textView;
        int visibility;
        if (this.holder.messageTextView.getLineCount() > 10) {
            textView = this.holder.expandTextView;
            // 0 is View.VISIBLE and 8 is View.GONE.
            visibility = 0;
        } else {
            textView = this.holder.expandTextView;
            visibility = 8;
        }
        textView.setVisibility(visibility);
    }
}
