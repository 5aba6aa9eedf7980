/*
 * Shows a shuffled list of text messages, one per page, and lets the user copy or share the
 * current one. onCreate reads two intent extras and maps them through one of three lookup tables
 * to an asset file and a toolbar title. It splits that file into messages and hands the list to a
 * pager adapter. Every button handler uses the pager's current index directly as the index into
 * messages, which lines up because the same list object is given to the adapter after shuffling.
 * Copy, share and WhatsApp actions share one counter that requests an interstitial on every third
 * action, and leaving by back or by any menu item also requests the ad before finishing.
 */
package com.bk.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mastiroll.crushstatus.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.adapter.MessagePagerAdapter;
import com.bk.OnlineModule.models.Message;

public class DetailedActivity extends AppCompatActivity {
	
	MessagePagerAdapter pagerAdapter;
	ViewPager pager;
	List<Message> messages;
	AdView adView;
	private InterstitialAd fullPageAd;
	String title;
	int categoryId;
	int startIndex = 1;
	/**
	 * Starts at 1 and is tested before it is incremented, so ads are requested on the 3rd, 6th,
	 * 9th action and so on, counted across copy, share and WhatsApp combined.
	 */
	int actionCount = 1;
	int mainCategory;
	int pageViewCount;
	
	
	/**
	 * Reads the whole asset into memory byte by byte, decodes it with the platform default charset
	 * and splits it on the ";;;" separator. Pieces are trimmed and blank ones dropped, so "a;;;
	 * ;;;b" yields the two messages "a" and "b". If opening or reading throws, the error is
	 * printed and an empty list comes back, because parsing starts only after the full read.
	 */
	private List<Message> loadMessages(String filename) {
		List<Message> messages = new ArrayList<Message>();

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			InputStream inputStream = getAssets().open(filename);

			int i = -1;
			while ((i = inputStream.read()) != -1) {
				outputStream.write(i);
			}
			inputStream.close();
			
			String fileAsString = outputStream.toString();
			String messageArray[] = fileAsString.split(";;;");
			
			for (int j = 0; j < messageArray.length; j++) {
				Message message = new Message();
				message.setText(messageArray[j].trim());
				if (message.getText().length() > 0) messages.add(message);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return messages;
	}
	
	/**
	 * Reads fullPageAd directly, so createFullPageAd must have run first, as onCreate ensures; it
	 * does nothing while a load is pending or an ad is already loaded.
	 */
	final void loadFullPageAd() {
		if (!fullPageAd.isLoading() && !fullPageAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			fullPageAd.loadAd(adRequest);
        }
	}
	
	private InterstitialAd createFullPageAd(){
		fullPageAd = new InterstitialAd(this);
		fullPageAd.setAdUnitId(getString(R.string.fullpage));
		fullPageAd.setAdListener(new DetailedAdListener(this));
		return fullPageAd;
	}
	
	/**
	 * When no ad is ready this only starts a load, so the ad appears on a later call rather than
	 * this one.
	 */
	final void showFullPageAd() {
		if (fullPageAd == null || !fullPageAd.isLoaded()) {
			loadFullPageAd();
		} else fullPageAd.show();
	}
	
	/**
	 * Moves one page back; on the first page it does nothing.
	 */
	public void backButtonClicked(View v) {
		try {
			int currentIndex = pager.getCurrentItem();
			if(currentIndex > 0)
				pager.setCurrentItem(currentIndex - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void copyButtonClicked(View v) {
		try {
			int currentIndex = pager.getCurrentItem();
			Message message = messages.get(currentIndex);
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip holds the message text followed by a fixed promotional footer, under the
			// label "SMS-Status".
			clipboard.setPrimaryClip(ClipData.newPlainText("SMS-Status", message.getText() + " \n \n " +"हिंदी कलेक्शन - http://share.example/shayari"));
			Toast.makeText(DetailedActivity.this, "Message copied", Toast.LENGTH_LONG).show();
			
			// Worked example: counts 1 and 2 skip the ad and 3 requests it, after which the
			// counter becomes 4.
			if(actionCount%3 == 0) {
				showFullPageAd();
			} actionCount++;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void nextButtonClicked(View v) {
		try {
			int currentIndex = pager.getCurrentItem();
			if(currentIndex < messages.size()) 
				pager.setCurrentItem(currentIndex + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The ad is requested before finish, so a loaded interstitial can show as the screen
		// closes; if none is loaded, this only starts a load.
		showFullPageAd();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_detailed);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
		
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		// These starting values are always replaced, because each of the three branches below ends
		// in a default case that sets both filename and title.
		String filename="other.txt";
		title = "Shayari";
		
		// Both extras default to 0, so a launch without them opens the love file of the shayari
		// group.
		categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
		mainCategory = getIntent().getIntExtra("MAIN_CATEGORY", 0);
		
		// MAIN_CATEGORY 0 selects the shayari table, 1 the SMS table and any other value the
		// status table; a categoryId outside a table's cases takes that table's default file.
		if(mainCategory == 0) {
			switch (categoryId) {
			case 0:
				filename = "love.txt";
				title = getString(R.string.nav_item_love);
				break;
			case 1:
				filename = "new_shayari.txt";
				title = getString(R.string.nav_item_newshayari);
				break;
			case 2:
				filename = "Dosti.txt";
				title = getString(R.string.nav_item_dosti);
				break;
			case 3:
				filename = "Ishq.txt";
				title = getString(R.string.nav_item_ishq);
				break;
			case 4:
				filename = "Laugh.txt";
				title = getString(R.string.nav_item_laugh);
				break;
			case 5:
				filename = "HappyBirthday.txt";
				title = getString(R.string.nav_item_happybirth);
				break;
			case 6:
				filename = "Dard.txt";
				title = getString(R.string.nav_item_dardshayari);
				break;
			case 7:
				filename = "Sharabi.txt";
				title = getString(R.string.nav_item_sharabi);
				break;
			case 8:
				filename = "Shubkamnya.txt";
				title = getString(R.string.nav_item_shubhkarma);
				break;
			case 9:
				filename = "Bewafa.txt";
				title = getString(R.string.nav_item_bevfa);
				break;
			default:
				filename = "other.txt";
				title = getString(R.string.nav_item_other);
				break;
			}
		} else if(mainCategory == 1) {
			switch (categoryId) {
			case 0:
				filename = "sms_love.txt";
				title = getString(R.string.nav_item_msg_love);
				break;
			case 1:
				filename = "sms_dosti.txt";
				title = getString(R.string.nav_item_msg_dosti);
				break;
			case 2:
				filename = "sms_clg.txt";
				title = getString(R.string.nav_item_msg_clg);
				break;
			case 3:
				filename = "sms_jokes.txt";
				title = getString(R.string.nav_item_msg_joke);
				break;
			case 4:
				filename = "sms_jivan.txt";
				title = getString(R.string.nav_item_msg_jivan);
				break;
			case 5:
				filename = "sms_inspire.txt";
				title = getString(R.string.nav_item_msg_inspire);
				break;
			case 6:
				filename = "sms_intajar.txt";
				title = getString(R.string.nav_item_msg_intajar);
				break;
			case 7:
				filename = "sms_bevfa.txt";
				title = getString(R.string.nav_item_msg_bevfa);
				break;
			case 8:
				filename = "rajniknat_sms.txt";
				title = getString(R.string.nav_item_rajani);
				break;
			case 9:
				filename = "santa_banta_sms.txt";
				title = getString(R.string.nav_item_santabeta);
				break;
			case 10:
				filename = "pappu_sms.txt";
				title = getString(R.string.nav_item_papu);
				break;
			default:
				title = getString(R.string.nav_item_msg_other);
				filename = "sms_other.txt";
				break;
			}	
		} else {
			switch (categoryId) {
			case 0:
				filename = "status_mohabat.txt";
				title = getString(R.string.nav_item_status_mohabat);
				break;
			case 1:
				filename = "status_dosti.txt";
				title = getString(R.string.nav_item_status_dosti);
				break;
			case 2:
				filename = "status_romantic.txt";
				title = getString(R.string.nav_item_status_romantic);
				break;
			case 3:
				filename = "status_attitude.txt";
				title = getString(R.string.nav_item_status_attitude);
				break;
			case 4:
				filename = "status_jindagi.txt";
				title = getString(R.string.nav_item_status_jivan);
				break;
			case 5:
				filename = "status_dard.txt";
				title = getString(R.string.nav_item_status_dard);
				break;
			case 6:
				filename = "status_judai.txt";
				title = getString(R.string.nav_item_status_judhai);
				break;
			case 7:
				filename = "status_inspire.txt";
				title = getString(R.string.nav_item_status_inspire);
				break;
			case 8:
				filename = "status_yadde.txt";
				title = getString(R.string.nav_item_status_yade);
				break;
			default:
				filename = "status_bevfa.txt";
				title = getString(R.string.nav_item_status_befava);
				break;
			}	
		}
		
		if(title != null) this.getSupportActionBar().setTitle(title);
		
		// Messages must be loaded and shuffled before the adapter is built, since the adapter and
		// the button handlers both index this same list.
		messages = loadMessages(filename);
		Collections.shuffle(messages);
		
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new MessagePagerAdapter(DetailedActivity.this, messages);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(new DetailedPageChangeListener(this));
		
		// The ad must be created before loadFullPageAd runs, because that method reads the field
		// without a null check.
		fullPageAd = createFullPageAd();
		loadFullPageAd();
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, the toolbar's up arrow included, requests the interstitial and closes
		// the screen before the superclass handles the item.
		showFullPageAd();
		finish();

		return super.onOptionsItemSelected(item);
	}
	
	public void shareButtonClicked(View v) {
		try {
			int currentIndex = pager.getCurrentItem();
			Message message = messages.get(currentIndex);			
			
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			
			String shareBody = message.getText() + " \n \n " + "हिंदी कलेक्शन - http://share.example/shayari";
			String shareSub = "SMS-Status";
			share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
			share.putExtra(Intent.EXTRA_TEXT, shareBody);
			// The chooser lets the user pick any app that accepts plain text; the subject and body
			// extras carry the label and the message with its footer.
			startActivity(Intent.createChooser(share, "Share via"));
			
			if(actionCount%3 == 0) {
				showFullPageAd();
			} actionCount++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void whatsappButtonClicked(View v) {
		try {
			int currentIndex = pager.getCurrentItem();
			Message message = messages.get(currentIndex);			
			
			Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
			whatsappIntent.setType("text/plain");
			
			String shareBody = message.getText() + " \n \n " + "हिंदी कलेक्शन - http://share.example/shayari";
			whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			
			boolean installApp = false;
			
			PackageManager pm = getApplicationContext().getPackageManager();
			// Lists every activity that can receive this plain-text send, then takes the first
			// whose package name starts with "com.whatsapp" and targets it explicitly by
			// component.
			List<ResolveInfo> activityList = pm.queryIntentActivities(whatsappIntent, 0);
			
			for (final ResolveInfo app: activityList) {
				
				if ((app.activityInfo.packageName).startsWith("com.whatsapp")) {
					final ActivityInfo info = app.activityInfo;
					ComponentName name = new ComponentName(info.applicationInfo.packageName, info.name);

					whatsappIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					// NEW_TASK starts WhatsApp in its own task, and NO_HISTORY keeps its activity
					// off the back stack once the user leaves it.
					whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
					whatsappIntent.setComponent(name);
					installApp = true;
					break;
				}

			}
			
			// With no matching activity the user gets a short toast instead, but the action still
			// counts toward the ad counter below.
			if(installApp)	startActivity(whatsappIntent);
			else 
				Toast.makeText(
						DetailedActivity.this,
						"Whats App not installed", Toast.LENGTH_SHORT)
				.show();
			
			if(actionCount%3 == 0) {
				showFullPageAd();
			} actionCount++;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
