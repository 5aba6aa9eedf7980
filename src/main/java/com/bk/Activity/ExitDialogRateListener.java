/*
 * Dialog button handler that calls the main activity's openRateApp, whatever button was pressed;
 * it does not dismiss the dialog itself.
 */
package com.bk.Activity;

import android.content.DialogInterface;

class ExitDialogRateListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ExitDialogRateListener(final MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openRateApp();
    }
}
