/*
 * Redraws every row of CategoryMessageActivity's list in one step. As a Runnable, it can be queued
 * to run later.
 */
package com.bk.TopicCategory;

class ResponseUiRunnable implements Runnable {
    final CategoryMessageActivity activity;

    ResponseUiRunnable(CategoryMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the rows that the response added.
     */
    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
