/*
 * Dialog button handler that cancels the dialog it belongs to; the stored main activity is not
 * used here.
 */
package com.bk.Activity;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    MainDialogCancelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
