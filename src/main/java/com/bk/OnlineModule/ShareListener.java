/*
 * Holds one message text, fixed at construction, and on every click passes it to the activity's
 * shareText, whichever view fired.
 */
package com.bk.OnlineModule;

import android.view.View;

/**
 * A click shares the message through the chooser through the activity's shareText.
 */
class ShareListener implements View.OnClickListener {

    final FullMessageActivity activity;
    final String message;

    ShareListener(FullMessageActivity activity, String message) {

        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        activity.shareText(message);
    }
}
