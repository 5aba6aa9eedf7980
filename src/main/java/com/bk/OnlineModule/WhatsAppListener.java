/*
 * Holds one message text, fixed at construction, and on every click passes it to the activity's
 * shareToWhatsApp; the view argument plays no part.
 */
package com.bk.OnlineModule;

import android.view.View;

/**
 * A click sends the message to WhatsApp through the activity's shareToWhatsApp.
 */
class WhatsAppListener implements View.OnClickListener {

    final FullMessageActivity activity;
    final String message;

    WhatsAppListener(FullMessageActivity activity, String message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        activity.shareToWhatsApp(message);
    }
}
