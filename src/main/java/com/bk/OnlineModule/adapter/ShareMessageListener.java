/*
 * Hands the message bound at creation to the adapter's shareMessage when clicked.
 */
package com.bk.OnlineModule.adapter;

import android.view.View;

import com.bk.OnlineModule.models.Message;

class ShareMessageListener implements View.OnClickListener {

    final MessageAdapter owner;
    final Message message;

    ShareMessageListener(MessageAdapter owner, Message message) {

        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        owner.shareMessage(message);
    }
}
