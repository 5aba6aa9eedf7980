/*
 * Shows a "saved" toast, then has the adapter copy the bound message's text; the toast appears
 * before the copy runs.
 */
package com.bk.OnlineModule.adapter;

import android.view.View;
import android.widget.Toast;

import com.bk.OnlineModule.models.Message;

class SaveMessageListener implements View.OnClickListener {

    final MessageAdapter owner;
    final Message message;

    SaveMessageListener(MessageAdapter owner, Message message) {

        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(owner.context,"message saved successfully", Toast.LENGTH_LONG).show();

        owner.copyMessage(message.getText());
    }
}
