/*
 * Checks the online message screens against StubServer's feed, messages/feed.tsv: MainActivity's
 * tabs, FullMessageActivity, NewOnlineActivity and OnlineSmsActivity. served reads the expected
 * texts for each kind from that same file, so the assertions follow the data. main picks the start
 * tab through the saved preference. list finds a fragment's RecyclerView and waits for its first
 * page. scrollToEnd keeps scrolling near the end until paging stops. texts reads messages out of a
 * MessageAdapter, skipping ad items and the trailing load-more row. settle and await run the main
 * looper in short real-time steps so background fetches can post their results and delayed tasks
 * come due.
 */
package com.bk.OnlineModule;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bk.Activity.MainActivity;
import com.bk.Activity.OnlineSmsActivity;
import com.bk.OnlineModule.adapter.MessageAdapter;
import com.bk.OnlineModule.fragments.HomeFragment;
import com.bk.OnlineModule.fragments.HomeFragment2;
import com.bk.OnlineModule.fragments.StatusFragment;
import com.bk.OnlineModule.models.Message;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mastiroll.crushstatus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Hashtag labels the cards show for kind 0 and kind 1.
     */
    static final String SHAYARI = "शायरी", MESSAGES = "मेसेज";

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** The texts the server holds for a kind (0 shayari, 1 messages, 2 statuses), in feed order. */
    private static List<String> served(int kind) throws Exception {
        List<String> texts = new ArrayList<>();
        for (String line : StubServer.lines("messages/feed.tsv")) {
            // Lines starting with # are comments in the feed file.
            if (line.startsWith("#")) continue;
            // Fields are id, kind and text. The limit of 3 keeps any tabs inside the text. A line
            // "7\t1\tA\\nB" counts for kind 1 with text "A", newline, "B".
            String[] f = line.split("\t", 3);
            if (f[1].equals(String.valueOf(kind))) texts.add(f[2].replace("\\n", "\n"));
        }
        return texts;
    }

    private static void settle(long millis) throws Exception {
        // Each round moves the looper clock 20 ms and runs what is due, then sleeps 10 ms of real
        // time. Looper time can therefore run ahead of the real time spent.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) settle(20);
        assertTrue(done.call());
    }

    private static MainActivity main(int tab) {
        // The saved index chooses MainActivity's first tab. It is written with commit before the
        // activity is built so onCreate sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("LastSelectedTabIndex", 0).edit()
                .putInt("TabBarLastState", tab).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static RecyclerView list(FragmentActivity activity, Class<?> type) throws Exception {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.homeRyclerView);
                // Waits for at least one item, meaning the first page has arrived.
                await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
                return list;
            }
        // Reached when no fragment of the type has a view.
        throw new AssertionError("no list of " + type);
    }

    /** The message texts of a list (ad views left out), after scrolling until no page comes. */
    private static List<String> scrollToEnd(RecyclerView list) throws Exception {
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        // count starts at -1 so at least one pass runs. The loop stops once a pass adds no items.
        for (int count = -1; count != adapter.getItemCount(); ) {
            count = adapter.getItemCount();
            // Scrolls to the row nine from the end, where binding asks for the next page. With 20
            // items that is row 11. If the page brings 10 more, the next pass checks 30; if 30
            // stays, the loop ends.
            list.scrollToPosition(Math.max(0, count - 9));
            // Gives the page request time to return and be added.
            settle(400);
        }
        return texts(adapter);
    }

    private static List<String> texts(MessageAdapter adapter) {
        List<String> texts = new ArrayList<>();
        // Stops before the last item, which is the load-more row. Non-Message items are ads.
        for (int i = 0; i < adapter.getItemCount() - 1; i++)
            if (adapter.getItem(i) instanceof Message) texts.add(((Message) adapter.getItem(i)).getText());
        return texts;
    }

    private static View card(RecyclerView list, int position) throws Exception {
        // Scrolling alone does not create the holder, so the wait lets layout bind it.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds the copied text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Each online tab shows its own kind, pages to the end, and its card buttons work. */
    @Test
    public void onlineTabsShowTheirKindPageByPageWithWorkingCardButtons() throws Exception {
        // Every fragment compared below needs a view even though tab 1 is selected. Only the first
        // page, 10 texts, is compared per kind.
        MainActivity main = main(1);
        assertEquals(served(1).subList(0, 10), texts((MessageAdapter) list(main, HomeFragment2.class).getAdapter()).subList(0, 10));
        assertEquals(served(2).subList(0, 10), texts((MessageAdapter) list(main, StatusFragment.class).getAdapter()).subList(0, 10));
        RecyclerView shayari = list(main, HomeFragment.class);
        // the near-end row bound again before its page arrives asks for that page once
        MessageAdapter adapter = (MessageAdapter) shayari.getAdapter();
        // Makes sure a holder exists at position 0 so it can be rebound by hand.
        card(shayari, 0);
        // Binding the near-end position twice before the page arrives must request the page only
        // once. A second request would duplicate texts and fail the full comparison after
        // scrolling.
        adapter.onBindViewHolder(shayari.findViewHolderForAdapterPosition(0), adapter.getItemCount() - 9);
        adapter.onBindViewHolder(shayari.findViewHolderForAdapterPosition(0), adapter.getItemCount() - 9);
        assertEquals(served(0), scrollToEnd(shayari));
        // the row after the last message offers more
        Button more = (Button) card(shayari, adapter.getItemCount() - 1).findViewById(R.id.loadMoreButton);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("और मेसेज लोड करें", more.getText().toString());

        View card = card(shayari, 3);
        assertEquals(SHAYARI, ((TextView) card.findViewById(R.id.hashTagTextView)).getText().toString());
        // Like copies the text, then " \n " and the share link, to the clipboard.
        card.findViewById(R.id.likeMessageButton).performClick();
        assertEquals(served(0).get(3) + " \n http://app-link.example/share", clipboard());
        card.findViewById(R.id.whatsMessageButton).performClick();
        // No activity is registered for the whatsMessageButton target here, so only the toast
        // shows.
        assertEquals("Whats App not installed", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.shareMessageButton).performClick();
        // The chooser's inner intent carries the same text as the clipboard.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(served(0).get(3) + " \n http://app-link.example/share",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Offline, the tabs show the built-in messages and the toast. */
    @Test
    public void offlineTabsShowDefaultMessages() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline while building MainActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = main(1);
        assertEquals("आपले इंटरनेट  तपासून पहा ", ShadowToast.getTextOfLatestToast());
        List<String> defaults = new ArrayList<>();
        // The built-in list is what all three fragments must show, in the same order.
        for (Object message : new Message().getDefaultMessages()) defaults.add(((Message) message).getText());
        for (Class<?> type : new Class<?>[] {HomeFragment.class, HomeFragment2.class, StatusFragment.class})
            assertEquals(defaults, texts((MessageAdapter) list(main, type).getAdapter()));
    }

    /** A tapped card opens the message with its hashtag and background; like, WhatsApp, share. */
    @Test
    public void tappedCardOpensFullMessageWhoseButtonsWork() throws Exception {
        MainActivity main = main(0);
        // Even with tab 0 selected, HomeFragment2 holds kind 1, as in the first test.
        RecyclerView jokes = list(main, HomeFragment2.class);
        card(jokes, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Builds the full screen from the intent the tap recorded.
        FullMessageActivity full = Robolectric.buildActivity(FullMessageActivity.class, open).setup().get();
        String text = served(1).get(1);
        assertEquals(text, ((TextView) full.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals(MESSAGES, ((TextView) full.findViewById(R.id.hashTagTextView)).getText().toString());
        ImageView back = (ImageView) full.findViewById(R.id.backImageView);
        // getCreatedFromResId shows which drawable resource the background came from.
        assertEquals(R.drawable.bg2, shadowOf(back.getDrawable()).getCreatedFromResId());

        full.findViewById(R.id.likeMessageButton).performClick();
        // The full screen appends a different link than the card does.
        assertEquals(text + " \n http://link.example/share", clipboard());
        // Registering a resolver for plain-text ACTION_SEND makes the package manager report the
        // target package as present. The whatsMessageButton intent is then aimed at its component.
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.ContactPicker";
        whatsApp.activityInfo.applicationInfo = new ApplicationInfo();
        whatsApp.activityInfo.applicationInfo.packageName = "com.whatsapp";
        shadowOf(full.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsApp);
        full.findViewById(R.id.whatsMessageButton).performClick();
        Intent sent = shadowOf(full).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        // This text has no space before the newline, unlike the copied one.
        assertEquals(text + "\n http://link.example/share", sent.getStringExtra(Intent.EXTRA_TEXT));
        full.findViewById(R.id.shareMessageButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(full).getNextStartedActivity().getAction());

        // every card opens its message: the 8th joke, the first status
        card(jokes, 7).performClick();
        // Card 7 maps to feed item 7, so no ad sits before it in this list. The text travels in
        // the "msg" extra.
        assertEquals(served(1).get(7), shadowOf(main).getNextStartedActivity().getStringExtra("msg"));
        card(list(main, StatusFragment.class), 0).performClick();
        assertEquals(served(2).get(0), shadowOf(main).getNextStartedActivity().getStringExtra("msg"));
    }

    /** Tabs and pager move together over the three lists; the tab survives recreation. */
    @Test
    public void newOnlineTabsFollowPagerAndSurviveRecreation() throws Exception {
        // The controller is kept because recreate needs it.
        ActivityController<NewOnlineActivity> controller = Robolectric.buildActivity(NewOnlineActivity.class).setup();
        TabHost tabs = (TabHost) controller.get().findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals(served(0).get(0), texts((MessageAdapter) list(controller.get(), HomeFragment.class).getAdapter()).get(0));
        // Tab and pager follow each other in both directions.
        tabs.setCurrentTab(2);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(served(1).get(0), texts((MessageAdapter) list(controller.get(), HomeFragment2.class).getAdapter()).get(0));

        // recreate destroys the activity and builds a new one from saved state. Views are looked
        // up again because the old ones belong to the destroyed instance.
        controller.recreate();
        // Gives restore tasks posted on the looper time to run.
        settle(200);
        tabs = (TabHost) controller.get().findViewById(android.R.id.tabhost);
        pager = (ViewPager) controller.get().findViewById(R.id.viewpager);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(1, pager.getCurrentItem());
    }

    /** "isshayri" 2 gives the statuses and their title, pages near the end, ad views at every 7th place. */
    @Test
    public void onlineSmsShowsStatusesPageByPageWithAdSlots() throws Exception {
        OnlineSmsActivity sms = Robolectric.buildActivity(OnlineSmsActivity.class,
                new Intent().putExtra("isshayri", 2)).setup().get();
        assertEquals("Online स्टेटस", sms.getSupportActionBar().getTitle().toString());
        RecyclerView list = (RecyclerView) sms.findViewById(R.id.topMessageList);
        await(() -> list.getAdapter() != null);
        // After paging, the messages equal every served status in order.
        assertEquals(served(2), scrollToEnd(list));
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        // Ads sit only at positions 7 and 14. The last row, load-more, is not checked.
        for (int i = 0; i < adapter.getItemCount() - 1; i++)
            assertEquals("position " + i, i == 7 || i == 14, adapter.getItem(i) instanceof NativeExpressAdView);
        // The ad view object itself becomes the first child of the row at position 7.
        assertSame(adapter.getItem(7), ((ViewGroup) card(list, 7)).getChildAt(0));
    }
}
