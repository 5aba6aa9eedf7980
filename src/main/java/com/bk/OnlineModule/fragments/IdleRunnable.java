/*
 * Package-private Runnable with an empty run method; running it has no effect.
 */
package com.bk.OnlineModule.fragments;

class IdleRunnable implements Runnable {
    @Override public void run() {}
}
