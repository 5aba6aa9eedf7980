/*
 * Captures one Message for a list row and on click hands that object, not just its text, to the
 * adapter's shareToWhatsApp, which then chooses what is sent.
 */
package com.bk.OnlineModule.adapter;

import android.view.View;

import com.bk.OnlineModule.models.Message;

/**
 * A click passes the whole message to the owner's shareToWhatsApp.
 */
class WhatsAppMessageListener implements View.OnClickListener {

    final MessageAdapter owner;
    final Message message;

    WhatsAppMessageListener(MessageAdapter owner, Message message) {

        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        owner.shareToWhatsApp(message);
    }
}
