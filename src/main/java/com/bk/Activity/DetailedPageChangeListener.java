/*
 * Pager listener that acts only on page selection: it may show a full-page ad based on the
 * activity's running view count, then sets the action bar title to the activity title, page number
 * and message count. The scrolling callbacks do nothing.
 */
package com.bk.Activity;

import android.support.v4.view.ViewPager;

class DetailedPageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailedActivity activity;
    DetailedPageChangeListener(final DetailedActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The check runs before the increment, so counts 0, 8, 16 trigger the ad. The title counts
        // pages from 1.
        if (activity.pageViewCount % 8 == 0) activity.showFullPageAd();
        activity.pageViewCount++;
        // For example, position 2 with 10 messages gives "<title> - 3/10".
        String pageTitle = activity.title + " - " + (position + 1) + "/" + activity.messages.size();
        activity.getSupportActionBar().setTitle(pageTitle);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
