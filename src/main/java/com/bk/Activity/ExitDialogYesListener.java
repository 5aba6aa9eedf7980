package com.bk.Activity;

import android.content.DialogInterface;

/**
 * Clicking leaves the app: the main screen is finished.
 */
class ExitDialogYesListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ExitDialogYesListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
