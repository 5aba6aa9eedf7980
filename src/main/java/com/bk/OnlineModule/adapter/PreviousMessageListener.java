/*
 * Sets the adapter's loading flag, turns the row position into an item index, and notifies the
 * adapter with that message's id and true.
 */
package com.bk.OnlineModule.adapter;

import android.view.View;

import com.bk.OnlineModule.models.Message;

class PreviousMessageListener implements View.OnClickListener {

    final MessageAdapter owner;
    final int position;

    PreviousMessageListener(MessageAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        owner.loading = true;

        // Map the adapter position back to an index in the item list
        int index;

        // With 8 items, 7 % 7 is 0, so position 5 gives index 3; an index outside 0 to size-2
        // clears loading and returns. For other sizes the offset is one.
        if ((owner.items.size() - 1) % 7 == 0) {

            index = position - 2;

            if (index >= owner.items.size() - 1 || index < 0) {

                owner.loading = false;
                return;
            }

        } else {

            index = position - 1;
        }

        Message message = (Message) owner.items.get(index);

        owner.notifyListener(message.getId(), true);
    }
}
