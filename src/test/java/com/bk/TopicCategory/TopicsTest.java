/*
 * Checks the topic category screens against StubServer's category data: the trends and trend-SMS
 * tabs of MainActivity, and CategoryMessageActivity. waitFor idles the main looper in real time
 * and fails after 10 s. row scrolls to a position and waits for its holder. openTab switches the
 * pager and returns the fragment for that page. openCategory builds the category screen and waits
 * for its first page of 10. Tests read fields such as adapter, loadMoreButton, lastMessageId,
 * reachedEnd and messages directly to check paging state.
 */
package com.bk.TopicCategory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bk.Activity.MainActivity;
import com.mastiroll.crushstatus.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // The deadline is checked inside the loop, so a timeout fails with "timed out" while
            // the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static Fragment openTab(MainActivity main, int tab, Class<?> type) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Idling lets the pager create and attach the fragment for the new page.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment of the requested type is returned.
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type);
    }

    static CategoryMessageActivity openCategory(int category) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryMessageActivity.class).putExtra("category", category);
        CategoryMessageActivity activity = Robolectric.buildActivity(CategoryMessageActivity.class, intent).setup().get();
        // 10 is the size of a full first page.
        waitFor(() -> activity.adapter.getItemCount() == 10);
        return activity;
    }

    static void assertOpensCategory(Intent intent, int category) {
        assertEquals(CategoryMessageActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail.
        assertEquals(category, intent.getIntExtra("category", -1));
    }

    @Test
    public void trendsTabListsCategoriesAndTapOpensOne() throws Exception {
        // No tab preference is set, so MainActivity opens on its default tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendsFragment trends = (TrendsFragment) openTab(main, 6, TrendsFragment.class);
        // Three categories are listed.
        waitFor(() -> trends.adapter.getItemCount() == 3);
        RecyclerView list = trends.getView().findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder cell = row(list, 1);
        // Row 1 opens category 2, so a row's position plus one is its category here.
        assertEquals("दोस्ती", ((TextView) cell.itemView.findViewById(R.id.categoryNameTextView)).getText().toString());
        cell.itemView.performClick();
        assertOpensCategory(shadowOf(main).getNextStartedActivity(), 2);
    }

    @Test
    public void trendSmsTabMessageCategoryOpensIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrendSmsFragment sms = (TrendSmsFragment) openTab(main, 5, TrendSmsFragment.class);
        // The first page holds ids 1 to 10.
        waitFor(() -> sms.adapter.getItemCount() == 10);
        RecyclerView list = sms.getView().findViewById(R.id.recyclerView);
        // ids 1..10 of every category: id 4 is a text of category 2, id 8 a picture of category 3
        TextView tag = row(list, 3).itemView.findViewById(R.id.categoryTextView);
        // Here the category tag shows, while the category screen hides it.
        assertEquals(View.VISIBLE, tag.getVisibility());
        tag.performClick();
        assertOpensCategory(shadowOf(main).getNextStartedActivity(), 2);
        row(list, 7).itemView.findViewById(R.id.categoryTextView).performClick();
        assertOpensCategory(shadowOf(main).getNextStartedActivity(), 3);
        // the second page is short (9): it is the end
        row(list, 9);
        sms.loadMoreButton.performClick();
        // 10 plus the 9 of the short second page gives 19.
        waitFor(() -> sms.adapter.getItemCount() == 19);
        row(list, 18);
        // Once a short page has come, load more is hidden.
        assertEquals(View.GONE, sms.loadMoreButton.getVisibility());
    }

    @Test
    public void categoryRowsTextAndPicture() throws Exception {
        CategoryMessageActivity activity = openCategory(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The progress view is hidden once the first page is in.
        assertEquals(View.GONE, activity.findViewById(R.id.progrssView).getVisibility());
        TextView text = row(list, 0).itemView.findViewById(R.id.messageTextView);
        assertEquals("तुम मेरी हर दुआ में हो, हर साँस में हो।", text.getText().toString());
        // Inside a category the tag is hidden, since the category is already known.
        assertEquals(View.GONE, row(list, 0).itemView.findViewById(R.id.categoryTextView).getVisibility());
        // Row 2 is a picture, so its holder is an ImageViewHolder.
        MessageAdapter.ImageViewHolder picture = (MessageAdapter.ImageViewHolder) row(list, 2);
        // The picture loads asynchronously. A BitmapDrawable shows it has arrived.
        waitFor(() -> picture.imageView.getDrawable() instanceof BitmapDrawable);
        assertEquals("https://api.example:8443/files/topics_rose.png", picture.imageView.getUrl());
    }

    @Test
    public void loadMoreThenTheEndAfterAShortPage() throws Exception {
        CategoryMessageActivity activity = openCategory(1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        row(list, 9);
        assertEquals(View.VISIBLE, activity.loadMoreButton.getVisibility());
        // After the first page, lastMessageId is 15, not 10, so category 1's ids are not
        // consecutive.
        assertEquals(15, activity.lastMessageId);
        activity.loadMoreButton.performClick();
        // The second page brings only 2, giving 12. A page shorter than 10 sets reachedEnd.
        waitFor(() -> activity.adapter.getItemCount() == 12);
        assertTrue(activity.reachedEnd);
        row(list, 11);
        // At the end, another click must add nothing. The sleep and the looper idle leave room for
        // any request that was wrongly sent to land.
        activity.loadMoreButton.performClick();
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(12, activity.adapter.getItemCount());
    }

    @Test
    public void pullToRefreshStartsOver() throws Exception {
        CategoryMessageActivity activity = openCategory(1);
        row(activity.findViewById(R.id.recyclerView), 9);
        activity.loadMoreButton.performClick();
        waitFor(() -> activity.adapter.getItemCount() == 12);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        // The refresh listener sits in SwipeRefreshLayout's private mListener, so it is called
        // directly instead of faking a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Refresh clears the list at once, before reloading.
        assertEquals(0, activity.adapter.getItemCount());
        waitFor(() -> activity.adapter.getItemCount() == 10);
        // The reload starts over from the first message, id 1.
        assertEquals(1L, ((CategoryMessage) activity.messages.get(0)).getMessageId());
    }

    @Test
    public void copyShareAndWhatsAppAText() throws Exception {
        CategoryMessageActivity activity = openCategory(1);
        View row = row(activity.findViewById(R.id.recyclerView), 0).itemView;
        // The sent text is the message followed directly by the app suffix and link.
        String sent = "तुम मेरी हर दुआ में हो, हर साँस में हो।हिंदी कलेक्शन - http://bit.ly/example-app";
        row.findViewById(R.id.copyButton).performClick();
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        assertEquals(sent, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Message Copied", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sent, share.getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.whatsAppButton).performClick();
        // With no such package installed, only the toast shows.
        assertEquals("Whats App is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing the package changes the next click into a send intent aimed at that package.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        row.findViewById(R.id.whatsAppButton).performClick();
        Intent sentToWhatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sentToWhatsApp.getPackage());
        assertEquals(sent, sentToWhatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveAndShareAPicture() throws Exception {
        CategoryMessageActivity activity = openCategory(1);
        MessageAdapter.ImageViewHolder picture = (MessageAdapter.ImageViewHolder) row(activity.findViewById(R.id.recyclerView), 2);
        waitFor(() -> picture.imageView.getDrawable() instanceof BitmapDrawable);
        picture.saveButton.performClick();
        // The media scanner records each path it was asked to scan. The first one is the saved
        // picture.
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(saved, saved.matches(".*/Pictures/HindiCollection/Image-\\d+\\.jpg"));
        assertTrue(new File(saved).length() > 0);
        // the scanner answers on its own thread; the toast comes on the main one
        shadowOf(getMainLooper()).idle();
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        picture.shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // the content Uri that the media store gave, and the picture stored under it
        Uri stored = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri belongs to the media store, not to a file path.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), stored.getAuthority());
        try (Cursor row = activity.getContentResolver().query(stored, null, null, null, null)) {
            assertEquals(1, row.getCount());
        }
        try (InputStream jpeg = activity.getContentResolver().openInputStream(stored)) {
            // The stored JPEG keeps the shown bitmap's full width.
            assertEquals(picture.imageView.getDrawable().getIntrinsicWidth(), BitmapFactory.decodeStream(jpeg).getWidth());
        }
    }

    @Test
    public void longTextExpands() throws Exception {
        CategoryMessageActivity activity = openCategory(1);
        MessageAdapter.TextViewHolder longText = (MessageAdapter.TextViewHolder) row(activity.findViewById(R.id.recyclerView), 1);
        // The expand link appears only after layout finds the text longer than the limit.
        waitFor(() -> longText.expandTextView.getVisibility() == View.VISIBLE);
        // The collapsed limit is 10 lines. Expanding lifts it to Integer.MAX_VALUE and hides the
        // link.
        assertEquals(10, longText.messageTextView.getMaxLines());
        longText.expandTextView.performClick();
        assertEquals(Integer.MAX_VALUE, longText.messageTextView.getMaxLines());
        assertEquals(View.GONE, longText.expandTextView.getVisibility());
        TextView shortText = row(activity.findViewById(R.id.recyclerView), 0).itemView.findViewById(R.id.expandTextView);
        // A short text never shows the expand link.
        assertEquals(View.GONE, shortText.getVisibility());
    }
}
