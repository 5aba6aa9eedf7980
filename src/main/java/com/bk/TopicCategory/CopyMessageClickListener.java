/*
 * Copies a message to the clipboard with a fixed suffix appended, then confirms with a toast.
 */
package com.bk.TopicCategory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bk.Activity.ApplicationLoader;

class CopyMessageClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final String text;

    CopyMessageClickListener(MessageAdapter messageAdapter, String message) {
        this.adapter = messageAdapter;
        this.text = message;
    }

    @Override
    public void onClick(View view) {
        ((ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Msg-Copy", this.text + "हिंदी कलेक्शन - http://bit.ly/example-app"));
        Toast.makeText(this.adapter.context, "Message Copied", Toast.LENGTH_LONG).show();
        // actionCount lives on the adapter and is shared with the share listeners. Counts 0, 2 and
        // 4 show the ad, so the first, third and fifth action across all of them do.
        if (this.adapter.actionCount % 2 == 0) {
            ApplicationLoader.instance.showFullPageAd();
        }
        this.adapter.actionCount++;
    }
}
