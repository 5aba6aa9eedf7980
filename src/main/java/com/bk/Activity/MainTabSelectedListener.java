package com.bk.Activity;

import android.support.design.widget.TabLayout;

class MainTabSelectedListener implements TabLayout.c_2 {

    final MainActivity activity;
    MainTabSelectedListener(final MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void a(TabLayout.f tab) {

    }

    @Override
    public void b(TabLayout.f tab) {

    }

    /**
     * Only this callback acts. It moves the pager to the index returned by tab.c().
     */
    @Override
    public void c(TabLayout.f tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }
}
