package com.bk.Activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host stand-in (robolectric.properties): the platform's own TabHost runs, as on a device; Robolectric's
 * stand-in for it makes no tab views.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
