/*
 * Robolectric tests of MainActivity against the stub server. They check the title, the derived
 * device id, the eleven tabs and the remembered tab, and the toolbar menu's links. They also cover
 * the exit dialog's three buttons and the offline category tabs, down to their DetailedActivity
 * pages. launch builds and sets up the activity and clears intents from its start; menu, started
 * and sent wrap a toolbar tap, the next started intent and a chooser's text. A selected tab is
 * stored across launches, which the first test relies on when it starts the activity a second
 * time.
 */
package com.bk.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mastiroll.crushstatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import stubserver.StubServer;

/** The main screen, its menu, its exit dialog and the offline categories. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store page that the share text must end with and that the rate and exit links must
     * equal.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.shayariapp";

    static ActivityController<MainActivity> launch() throws Exception {
        StubServer.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the storage permission request made at start
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    static MainActivity start() throws Exception {
        return launch().get();
    }

    static void idle() {
        // Lets 500 ms of looper time pass so posted UI work settles.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Picks a menu item through the toolbar's own menu, as a tap does. */
    static void menu(Activity activity, int toolbar, int item) {
        // Idling before the tap lets the toolbar's menu be ready; idling after lets the action's
        // effects land.
        idle();
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String sent(Intent chooser) {
        // Fails first unless the intent is a chooser, then reads the text of the intent it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void startShowsTabsMovesPagerAndKeepsTab() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // the device id kept as its MD5 in upper-case hex, two digits a byte
        byte[] digest = MessageDigest.getInstance("MD5").digest(DeviceSecureSettings.DEVICE_ID.getBytes());
        assertEquals(String.format("%032X", new BigInteger(1, digest)), ApplicationLoader.androidId);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        String[] titles = {"Jokes", "Status", "Shayari", "Photos", "Video", "Trend SMS", "Trends", "शायरी",
                "मेसेज", "स्टेटस", "Instagram"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertEquals(0, activity.viewPager.getCurrentItem());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(8).performClick();
        // The click above hit the tab at index 8 in the strip; idling lets the pager move there.
        idle();
        assertEquals(8, activity.viewPager.getCurrentItem());
        // Pausing and saving state stores the selected tab; the analytics log shows the selection
        // was reported.
        controller.pause().saveInstanceState(new Bundle());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("select_content"));

        // A new activity in the same test reads the stored index and opens on tab 8.
        MainActivity again = start();
        assertEquals(8, again.viewPager.getCurrentItem());
        assertEquals(8, ((TabLayout) again.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void mainMenuOpensAboutShareAndStoreLinks() throws Exception {
        MainActivity activity = start();
        menu(activity, R.id.tab_toolbar, R.id.action_aboutus);
        Intent about = started(activity);
        assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
        AboutUs screen = Robolectric.buildActivity(AboutUs.class, about).setup().get();
        assertEquals(screen.getString(R.string.about_text),
                ((TextView) screen.findViewById(R.id.about_text)).getText().toString());

        menu(activity, R.id.tab_toolbar, R.id.action_shareAppLink);
        assertTrue(sent(started(activity)).endsWith(STORE));
        menu(activity, R.id.tab_toolbar, R.id.action_rateus);
        assertEquals(STORE, started(activity).getDataString());
        menu(activity, R.id.tab_toolbar, R.id.action_otherapp);
        assertEquals("https://play.google.com/store/search?q=exampledev&c=apps&hl=en", started(activity).getDataString());
    }

    static AlertDialog exitDialog(MainActivity activity) {
        // Back does not finish at once but shows the exit dialog, which each case then answers.
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity activity = start();
        // Neutral opens the store page.
        exitDialog(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(STORE, started(activity).getDataString());

        AlertDialog dialog = exitDialog(activity);
        // Negative only dismisses the dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Positive finishes the activity.
        exitDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categoryTabsOpenAssetMessages() throws Exception {
        // tab, row tapped, its title, its number of rows
        int[][] cases = {{7, 2, R.string.nav_item_dosti, 11}, {8, 11, R.string.nav_item_msg_other, 12},
                {9, 9, R.string.nav_item_status_befava, 10}};
        // Same order as the cases. Each category's message texts must come from its file; for
        // example, the first case taps row 2 of tab 7 and expects 11 rows with texts from
        // Dosti.txt.
        String[] files = {"Dosti.txt", "sms_other.txt", "status_bevfa.txt"};
        MainActivity activity = start();
        for (int c = 0; c < cases.length; c++) {
            int[] k = cases[c];
            activity.viewPager.setCurrentItem(k[0]);
            // The fragment's view exists only after the page has been shown, so this idle must
            // come before the list lookup.
            idle();
            ListView list = (ListView) ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(k[0])
                    .getView().findViewById(R.id.category_list);
            String name = activity.getString(k[2]);
            assertEquals(k[3], list.getCount());
            assertEquals(name, list.getItemAtPosition(k[1]));
            // Passes a freshly made row view, with position and id both set to the row index, as a
            // tap would.
            list.performItemClick(list.getAdapter().getView(k[1], null, list), k[1], k[1]);
            Intent intent = started(activity);
            assertEquals(DetailedActivity.class.getName(), intent.getComponent().getClassName());
            // CATEGORY_ID is the tapped row, while MAIN_CATEGORY is the case index c (0 to 2), not
            // the tab number.
            assertEquals(k[1], intent.getIntExtra("CATEGORY_ID", -1));
            assertEquals(c, intent.getIntExtra("MAIN_CATEGORY", -1));

            DetailedActivity detail = Robolectric.buildActivity(DetailedActivity.class, intent).setup().get();
            assertEquals(name, detail.getSupportActionBar().getTitle());
            int size = detail.messages.size();
            // Each category opens three messages, one pager page apiece.
            assertEquals(3, size);
            assertEquals(size, detail.pager.getAdapter().getCount());
            detail.findViewById(R.id.nextButton).performClick();
            idle();
            // The title counts pages from 1, so after next from page 0 it reads "name - 2/3".
            assertEquals(name + " - 2/" + size, detail.getSupportActionBar().getTitle());
            String asset = readAsset(detail, files[c]);
            // Comparing sets checks that the pages show exactly the messages' texts, in any order.
            Set<String> texts = new HashSet<String>(), pages = new HashSet<String>();
            for (int i = 0; i < size; i++) {
                texts.add(detail.messages.get(i).getText());
                assertTrue(asset.contains(detail.messages.get(i).getText()));
                pages.add(((TextView) detail.pager.getChildAt(i).findViewById(R.id.message_text)).getText().toString());
            }
            assertEquals(texts, pages);
            detail.findViewById(R.id.backButton).performClick();
            idle();
            // Back from index 1 returns to the first page.
            assertEquals(0, detail.pager.getCurrentItem());
            String first = detail.messages.get(0).getText();

            detail.findViewById(R.id.copyButton).performClick();
            ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard text must start with the first message; anything after it is allowed.
            assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(first));
            assertEquals("Message copied", ShadowToast.getTextOfLatestToast());
            detail.findViewById(R.id.shareButton).performClick();
            assertTrue(sent(started(detail)).startsWith(first));
            detail.findViewById(R.id.whatsappButton).performClick();
            // No WhatsApp is installed under Robolectric, so a toast appears and nothing starts.
            assertEquals("Whats App not installed", ShadowToast.getTextOfLatestToast());
            assertEquals(null, started(detail));
            menu(detail, R.id.toolbar, R.id.action_close);
            assertTrue(detail.isFinishing());
        }
    }

    static String readAsset(Context context, String name) {
        try (Scanner in = new Scanner(context.getAssets().open(name), "UTF-8")) {
            // \A matches only the start of input, so the single token is the whole file.
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
