/*
 * Package-private Runnable whose run method does nothing when called.
 */
package com.bk.OnlineModule.fragments;

class DeferredRunnable implements Runnable {
    @Override
    public void run() {}
}
