/*
 * Sends a message's text, with a fixed suffix appended, straight to WhatsApp when it is installed.
 * Otherwise it shows a toast.
 */
package com.bk.TopicCategory;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;

class WhatsAppShareClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final String text;

    WhatsAppShareClickListener(MessageAdapter messageAdapter, String message) {
        this.adapter = messageAdapter;
        this.text = message;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.text + "हिंदी कलेक्शन - http://bit.ly/example-app");
        // Setting the package skips the chooser, so only that app can receive the intent.
        shareIntent.setPackage("com.whatsapp");
        // Checking first avoids starting an intent that no installed app can handle.
        if (MessageAdapter.isAppInstalled(this.adapter, "com.whatsapp")) {
            this.adapter.context.startActivity(shareIntent);
        } else {
            Toast.makeText(this.adapter.context, "Whats App is not installed", Toast.LENGTH_LONG).show();
        }
        // The shared counter advances even when WhatsApp is missing, so a failed attempt still
        // counts toward the next ad.
        if (this.adapter.actionCount % 2 == 0) {
            ApplicationLoader.instance.showFullPageAd();
        }
        this.adapter.actionCount++;
    }
}
