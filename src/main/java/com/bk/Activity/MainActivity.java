/*
 * Hosts the main screen: a toolbar, a tab strip and a pager holding eleven content fragments, plus
 * menu actions and an exit confirmation. onCreate builds the pager, jumps to the tab index saved
 * in shared preferences and links the tab strip to the pager. onSaveInstanceState writes the
 * current index back and logs an analytics event, so the chosen tab carries over to the next
 * launch.
 */
package com.bk.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import app.core.category.MessageCategoryFragment;
import app.core.category.ShayariCategoryFragment;
import app.core.category.StatusCategoryFragment;
import app.photos.share.MessageFragment;
import com.bk.Instagram.InstagramFragment;
import com.bk.OnlineModule.fragments.HomeFragment;
import com.bk.OnlineModule.fragments.HomeFragment2;
import com.bk.OnlineModule.fragments.StatusFragment;
import com.bk.Support.SupportUtils;
import com.bk.TopicCategory.TrendSmsFragment;
import com.bk.TopicCategory.TrendsFragment;
import com.draviria.VideoFragment.VideoListFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mastiroll.crushstatus.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

	private int lastTabIndex;
	ViewPager viewPager;
	AdView adView;
	private FirebaseAnalytics analytics;
	
	/**
	 * Keeps fragments and titles in two parallel lists; addFragment appends to both, so index i
	 * always names the fragment and the title of tab i.
	 */
	static class SectionsPagerAdapter extends FragmentPagerAdapter {
		@Override
        public Fragment getItem(int position) {
			return fragments.get(position);
		}
		
		@Override
        public int getCount() {
			return fragments.size();
		}
		
		@Override
        public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
		
		private final List<Fragment> fragments = new ArrayList<Fragment>();
		private final List<String> titles = new ArrayList<String>();

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}
	}

	/**
	 * The order of the addFragment calls fixes each tab's position, and the saved index refers to
	 * that position, so reordering these lines changes which tab a saved index restores.
	 */
	private void setupViewPager(ViewPager viewPager) {
		SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new HomeFragment2(), "Jokes");
		adapter.addFragment(new StatusFragment(), "Status");
		adapter.addFragment(new HomeFragment(), "Shayari");
		adapter.addFragment(new MessageFragment(), "Photos");
		adapter.addFragment(new VideoListFragment(), "Video");
		adapter.addFragment(new TrendSmsFragment(), "Trend SMS");
		adapter.addFragment(new TrendsFragment(), "Trends");
		adapter.addFragment(new ShayariCategoryFragment(), "शायरी");
		adapter.addFragment(new MessageCategoryFragment(), "मेसेज");
		adapter.addFragment(new StatusCategoryFragment(), "स्टेटस");
		adapter.addFragment(new InstagramFragment(), "Instagram");
		viewPager.setAdapter(adapter);
	}

	private void openAboutUs() {
		startActivity(new Intent(this, AboutUs.class));
	}
	
	/**
	 * Both store helpers open a web address with ACTION_VIEW and leave the choice of handler to
	 * the system.
	 */
	private void openMoreApps() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/search?q=exampledev&c=apps&hl=en")));
	}

	final void openRateApp() {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.example.shayariapp")));
	}
	
	public void shareApp() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");

		String shareBody = "Crush Status Love, Attitude, Sun Pagli, Royal Boy, Bewafa,Romantic messages app for you. Please download app from \n https://play.google.com/store/apps/details?id=com.example.shayariapp";
		String shareSub = "Shayari App";
		share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
		share.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(share, "Share via"));
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(
				this);
		confirmDialog.setTitle("Exit Application?");
		confirmDialog.setMessage("Click yes to exit!");
		// Not cancelable, so tapping outside or pressing back does not dismiss it; the user must
		// pick Yes, Rate or No.
		confirmDialog.setCancelable(false);
		confirmDialog.setPositiveButton("Yes", new ExitDialogYesListener(this));
		confirmDialog.setNeutralButton("Rate", new ExitDialogRateListener(this));
		confirmDialog.setNegativeButton("No", new MainDialogCancelListener(this));
		confirmDialog.create().show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.tab_toolbar);
		this.setSupportActionBar(toolbar);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager(viewPager);
		
		// Without a saved value the pager starts on tab 0; the index is applied before the tab
		// strip is attached, so the strip shows the same tab.
		SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("LastSelectedTabIndex", MODE_PRIVATE);
		lastTabIndex = sharedPref.getInt("TabBarLastState", 0);
		viewPager.setCurrentItem(lastTabIndex);
		
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setOnTabSelectedListener(new MainTabSelectedListener(this));
		
		SupportUtils.init(this);
		SupportUtils.start(this);
		
		analytics = FirebaseAnalytics.getInstance(this);
		MobileAds.initialize(this, getString(R.string.admob_app_id));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// Forwards lifecycle events to the banner only when one is attached.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// About and share consume the event by returning true; rate and more-apps open the store
		// and then fall through to the superclass result.
		if (id == R.id.action_aboutus) {
			openAboutUs();
			return true;
		}else if (id == R.id.action_shareAppLink) {
			shareApp();
			return true;
		}else if (id == R.id.action_rateus) {
			openRateApp();
		}else if (id == R.id.action_otherapp) {
			openMoreApps();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Stores the tab index with commit, which writes it synchronously, so onCreate can read it
		// back on the next launch.
		lastTabIndex = viewPager.getCurrentItem();
		SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
			      "LastSelectedTabIndex", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("TabBarLastState", lastTabIndex);
		editor.commit();
		super.onSaveInstanceState(savedInstanceState);
		Log.d("Last Page Index", ""+lastTabIndex);
		
		// Each state save also logs one select-content analytics event for this screen.
		Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ID");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "MainActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}
}
