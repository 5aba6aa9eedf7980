/*
 * Holds one message text, fixed at construction, and on every click passes that same text to the
 * activity's copyToClipboard; the clicked view is not read.
 */
package com.bk.OnlineModule;

import android.view.View;

/**
 * A click copies the message to the clipboard through the activity's copyToClipboard.
 */
class LikeListener implements View.OnClickListener {

    final FullMessageActivity activity;
    final String message;

    LikeListener(FullMessageActivity activity, String message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        activity.copyToClipboard(message);
    }
}
