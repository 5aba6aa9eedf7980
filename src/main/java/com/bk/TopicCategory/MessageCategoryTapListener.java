/*
 * Forwards a tap to MessageAdapter.openCategory with the category number of the message bound at
 * construction.
 */
package com.bk.TopicCategory;

import android.view.View;

class MessageCategoryTapListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final CategoryMessage message;

    MessageCategoryTapListener(MessageAdapter messageAdapter, CategoryMessage categoryMessage) {
        this.adapter = messageAdapter;
        this.message = categoryMessage;
    }

    @Override
    public void onClick(View view) {
        MessageAdapter.openCategory(this.adapter, this.message.getCategory());
    }
}
