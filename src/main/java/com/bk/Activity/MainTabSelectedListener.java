package com.bk.Activity;

import android.support.design.widget.TabLayout;

class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final MainActivity activity;
    MainTabSelectedListener(final MainActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Only this callback acts. It moves the pager to the index returned by tab.getPosition().
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }
}
