package com.bk.Instagram;

import android.util.Log;

import b.a.a.s;
import b.a.a.x;

/**
 * Only logs the error. The fragment is not told, so no retry or UI change follows.
 */
class RequestErrorListener implements s.a_2 {
    final InstagramFragment activity;
    RequestErrorListener(final InstagramFragment activity)
    {
        this.activity = activity;
    }
    @Override
    public void a(x error) {
        Log.e("e",error.toString());
    }
}
