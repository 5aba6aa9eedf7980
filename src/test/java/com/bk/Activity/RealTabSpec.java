package com.bk.Activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host stand-in (robolectric.properties): the platform's own TabHost.TabSpec, paired with {@link RealTabHost}.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
