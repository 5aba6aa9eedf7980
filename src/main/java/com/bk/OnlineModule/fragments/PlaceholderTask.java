/*
 * A Runnable whose run method does nothing, so running it has no effect.
 */
package com.bk.OnlineModule.fragments;

class PlaceholderTask implements Runnable
{
    @Override
    public void run() {
    }
}
