/*
 * Builds a TabHost with three tabs and a ViewPager with three fragments in the same order, so each
 * tab index is also a page index in both directions. Tab content is only an empty placeholder
 * view; the pager shows the real fragments. The selected tab's tag is saved under "tab" and
 * restored in onCreate after the tabs exist but before the pager is built.
 */
package com.bk.OnlineModule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.bk.OnlineModule.adapter.FragmentListPagerAdapter;
import com.bk.OnlineModule.fragments.HomeFragment;
import com.bk.OnlineModule.fragments.HomeFragment2;
import com.bk.OnlineModule.fragments.StatusFragment;
import com.mastiroll.crushstatus.R;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Three tabs kept in step with a ViewPager. Choosing a tab moves the pager, and onPageSelected moves the
 * tab when the page changes.
 */
public class NewOnlineActivity extends AppCompatActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener{

    private TabHost tabHost;
    /**
     * Maps each tag to its TabInfo, filled once per tab in setupTabs with the tag, fragment class
     * and saved state.
     */
    private HashMap<String, TabInfo> tabInfos = new HashMap<String, TabInfo>();
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter = null;

    private void setupTabs(Bundle savedInstanceState){
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabInfo tabInfo = null;
        // After each addTab call, the TabInfo is stored under the same tag string given to
        // newTabSpec.
        NewOnlineActivity.addTab(this, tabHost, tabHost.newTabSpec("Tab1").setIndicator("शायरी"), (tabInfo = new TabInfo("Tab1", HomeFragment.class, savedInstanceState)));
        tabInfos.put(tabInfo.tag, tabInfo);

        NewOnlineActivity.addTab(this, tabHost, tabHost.newTabSpec("Tab2").setIndicator("मेसेज"), (tabInfo = new TabInfo("Tab2", HomeFragment2.class, savedInstanceState)));
        tabInfos.put(tabInfo.tag, tabInfo);

        NewOnlineActivity.addTab(this, tabHost, tabHost.newTabSpec("Tab3").setIndicator("स्टेट्स"), (tabInfo = new TabInfo("Tab3", StatusFragment.class, savedInstanceState)));
        tabInfos.put(tabInfo.tag, tabInfo);

        // From here on, each tab switch calls onTabChanged.
        tabHost.setOnTabChangedListener(this);

        // Colours every tab title white as the starting look; onTabChanged then recolours the
        // chosen one.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tvt = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
            tvt.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Gives the spec a DummyTabFactory before adding it to the host.
     */
    private static void addTab(NewOnlineActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
        tabSpec.setContent(activity.new DummyTabFactory(activity));
        tabHost.addTab(tabSpec);
    }

    /**
     * Supplies a zero-size empty View for each tab, because TabHost needs content while the
     * visible pages come from the ViewPager.
     */
    class DummyTabFactory implements TabHost.TabContentFactory {

        private final Context context;

        public DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }

    /**
     * Holds one tab's tag, its fragment class and the Bundle passed to onCreate, which is null on
     * a fresh start.
     */
    private class TabInfo {
        private String tag;
        private Class<?> fragmentClass;
        private Bundle args;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }

    }

    /**
     * Creates the three fragments in tab order and attaches them through FragmentListPagerAdapter.
     * The order must match setupTabs, because onPageSelected and onTabChanged pass indexes across
     * unchanged.
     */
    private void setupPager(){
        List<Fragment> fragments = new Vector<>();
        fragments.add(Fragment.instantiate(this, HomeFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, HomeFragment2.class.getName()));
        fragments.add(Fragment.instantiate(this, StatusFragment.class.getName()));

        this.pagerAdapter = new FragmentListPagerAdapter(super.getSupportFragmentManager(), fragments);
        this.viewPager = (ViewPager) super.findViewById(R.id.viewpager);

        this.viewPager.setAdapter(this.pagerAdapter);
        // Registering this activity makes page changes, including swipes, reach onPageSelected.
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int i) {


    }

    @Override
    public void onPageSelected(int i) {
        // Moving the tab fires onTabChanged, which sets the pager to the page it is already on.
        tabHost.setCurrentTab(i);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_online);
        this.setupTabs(savedInstanceState);
        // Restoring happens before setupPager while viewPager is still null, which is why
        // onTabChanged checks it.
        if(savedInstanceState != null){
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        this.setupPager();
    }

    @Override
    public void onTabChanged(String s) {
        // Uses the current index rather than the tag parameter, since tab i maps to page i.
        int pos=this.tabHost.getCurrentTab();
        if (this.viewPager != null) this.viewPager.setCurrentItem(pos);

        // Only the newly selected title is recoloured here.
        TextView tvt = (TextView) tabHost.getTabWidget().getChildAt(pos).findViewById(android.R.id.title); //for Selected Tab
        tvt.setTextColor(Color.parseColor("#fafafa"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current tag so onCreate can restore it.
        outState.putString("tab", tabHost.getCurrentTabTag()); //save the tab selected
        super.onSaveInstanceState(outState);
    }
}
