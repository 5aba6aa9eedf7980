/*
 * Forwards each click to the activity's shareToWhatsApp without reading the view; a downloaded
 * file has to exist by then.
 */
package com.bk.Instagram;

import android.view.View;

/**
 * The web page screen's WhatsApp button: calls shareToWhatsApp, which needs a downloaded file.
 */
class WhatsAppClickListener implements View.OnClickListener {
    final WebPageActivity activity;
    WhatsAppClickListener(final WebPageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareToWhatsApp();
    }
}
