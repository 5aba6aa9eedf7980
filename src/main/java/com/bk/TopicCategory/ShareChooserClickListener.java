/*
 * Shares a message's text, with a fixed suffix appended, through the system chooser.
 */
package com.bk.TopicCategory;

import android.content.Intent;
import android.view.View;

import com.bk.Activity.ApplicationLoader;

class ShareChooserClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final String text;

    ShareChooserClickListener(MessageAdapter messageAdapter, String message) {
        this.adapter = messageAdapter;
        this.text = message;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.text + "हिंदी कलेक्शन - http://bit.ly/example-app");
        shareIntent.setType("text/plain");
        // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
        this.adapter.context.startActivity(Intent.createChooser(shareIntent, "Send Via"));
        // Advances the same adapter counter as the copy and WhatsApp listeners; even counts
        // trigger the full-page ad.
        if (this.adapter.actionCount % 2 == 0) {
            ApplicationLoader.instance.showFullPageAd();
        }
        this.adapter.actionCount++;
    }
}
