/*
 * Robolectric tests drive MainActivity's Photos tab against a local stub server. They cover paging
 * through the feed, ad placement, saving, sharing, the WhatsApp send, the zoom screen, a fetch cut
 * short by the activity's end, and behaviour without storage permission. startOnPhotosTab stores
 * the tab index before the activity is built and captures the MessageFragment that the other
 * helpers read. await advances the main looper in small steps while background loads finish.
 * items, row and picture reach into the fragment's list, reading the hidden items field by
 * reflection.
 */
package app.photos.share;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.bk.Activity.MainActivity;
import com.bk.zoom.ZoomActivity;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mastiroll.crushstatus.R;
import com.theartofdev.fastimageloader.target.TargetImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The Photos tab's feed, pages, ad slots, save, share, WhatsApp and zoom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

    /**
     * Where saves land; under DeviceEnvironment this is Pictures/HindiCollection directly inside
     * external storage's root.
     */
    final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HindiCollection");
    /**
     * The fixed file written before share and WhatsApp sends; the permission test checks that it
     * is never created.
     */
    final File shared = new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg");
    MainActivity activity;
    MessageFragment fragment;

    /** MainActivity started on the Photos tab (4th), whose fragment is kept. */
    ActivityController<MainActivity> startOnPhotosTab() throws Exception {
        StubServer.start();
        // Index 3 is the fourth tab. commit writes synchronously, so the stored index is in place
        // when setup runs onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("LastSelectedTabIndex", 0).edit()
                .putInt("TabBarLastState", 3).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drops intents started during setup, so later getNextStartedActivity calls see only what
        // the test's own clicks start.
        shadowOf(activity).clearNextStartedActivities();
        // The fragment is found by type; if none matches it stays null, and the helpers below fail
        // with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof MessageFragment) fragment = (MessageFragment) f;
        return controller;
    }

    /** MainActivity opened on the Photos tab, its first page and first image loaded. */
    void openPhotosTab() throws Exception {
        startOnPhotosTab();
        // Waits until the adapter exists and row 0 has a decoded bitmap, meaning both the first
        // page and its first image have arrived.
        await(() -> fragment.adapter != null && picture(0).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Polls done while letting 10 ms of looper time pass and sleeping 10 ms of wall time each
     * round, so background threads can progress; fails with "timed out" after 10 seconds of wall
     * time.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    List<Object> items() throws Exception {
        // The field is read by reflection. The list returned is the fragment's own object, so
        // pages added later show through it, which the paging loop's size checks rely on.
        Field field = MessageFragment.class.getDeclaredField("items");
        field.setAccessible(true);
        return (List<Object>) field.get(fragment);
    }

    PhotoAdapter.PhotoViewHolder row(int position) {
        // Null while the position is off screen or not yet laid out, which is why picture checks
        // this first.
        return (PhotoAdapter.PhotoViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    TargetImageView picture(int position) {
        return row(position) == null ? null : row(position).picture;
    }

    static void assertJpeg(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            // Checks only the first two bytes, the JPEG start-of-image marker.
            assertTrue(file + " is no JPEG", in.read() == 0xff && in.read() == 0xd8);
        }
    }

    @Test
    public void photosTabPagesSavesSharesAndZooms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        openPhotosTab();
        // first page: the 10 newest photos, an ad view at place 6
        List<Object> items = items();
        // 10 photos plus one ad view make 11 entries.
        assertEquals(11, items.size());
        assertTrue(items.get(6) instanceof NativeExpressAdView);
        // View type 1 is the ad row, matching the ad object stored at that place.
        assertEquals(1, fragment.adapter.getItemViewType(6));

        // the near-end row bound again before its page arrives asks for that page once
        fragment.adapter.onBindViewHolder(row(0), items.size() - 3);
        // A second fetch here would append the same page twice and break the strictly falling
        // timestamps checked below.
        fragment.adapter.onBindViewHolder(row(0), items.size() - 3);
        // near the end the page after the last photo's timestamp arrives, until a short page ends it
        RecyclerView list = fragment.recyclerView;
        while (!fragment.allLoaded) {
            final int count = items.size();
            // Scrolling to three before the end binds a near-end row, which asks for the next
            // page. The wait ends when the list grows or the feed reports that it is complete.
            list.scrollToPosition(count - 3);
            await(() -> items.size() > count || fragment.allLoaded);
        }
        // all 24 photos, each once, newest first; ad views at every 6th place and only there
        long previous = Long.MAX_VALUE;
        int photos = 0;
        for (int i = 0; i < items.size(); i++) {
            boolean adSlot = fragment.adapter.getItemViewType(i) == 1;
            assertEquals("place " + i, adSlot, items.get(i) instanceof NativeExpressAdView);
            if (adSlot) continue;
            long timestamp = ((PhotoItem) items.get(i)).getTimestamp();
            // previous starts at Long.MAX_VALUE so the first photo passes; because the check is
            // strict, a repeated photo or an out-of-order page fails here.
            assertTrue(timestamp < previous);
            previous = timestamp;
            photos++;
        }
        // All photos across every page, with the ad slots between them not counted.
        assertEquals(24, photos);

        list.scrollToPosition(0);
        // Scrolling back rebinds row 0, and its image must load again before its URL is read.
        await(() -> picture(0) != null && picture(0).getDrawable() instanceof BitmapDrawable);
        String url = picture(0).getUrl();
        assertEquals("https://media.example:8443/files/photo_purple.jpg", url);

        // save: Pictures/HindiCollection/Image-N.jpg, scanned, toasted; earlier saves stay, so with
        // every other N taken the photo gets the free one
        saved.mkdirs();
        // Every name from Image-0 to Image-9999 except Image-4242 gets a one-byte file, so the
        // save must find the single free number; 9999 fillers plus the new photo make the 10000
        // counted below.
        for (int n = 0; n < 10000; n++)
            if (n != 4242) Files.write(new File(saved, "Image-" + n + ".jpg").toPath(), new byte[] {1});
        int toasts = ShadowToast.shownToastCount();
        row(0).saveButton.performClick();
        // Runs main-thread work queued by the click and by the scanner's answer, including the
        // second toast.
        shadowOf(getMainLooper()).idle();
        // the click's toast, then the scanner's once it has answered
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        File photo = new File(saved, "Image-4242.jpg");
        assertJpeg(photo);
        assertEquals(10000, saved.listFiles().length);
        // Only the new photo may differ from the one-byte fillers, so the save overwrote none of
        // them.
        for (File file : saved.listFiles()) assertTrue(file.equals(photo) || file.length() == 1);
        // The path is recorded by Robolectric's scanner shadow, which DeviceMediaScanner calls
        // before answering.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.toString()));
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());

        // share and WhatsApp send the image file
        row(0).shareButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // a content Uri that opens to the written file
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri rather than a file path, so the receiving app reads the image through a
        // resolver.
        assertEquals("content", stream.getScheme());
        assertJpeg(shared);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // The bytes read through the Uri must match the written file exactly.
            assertArrayEquals(Files.readAllBytes(shared.toPath()), in.readAllBytes());
        }
        row(0).whatsAppButton.performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The same Uri both times, because DeviceMediaScanner answers a path it has already seen
        // with the Uri it gave first.
        assertEquals(share.getParcelableExtra(Intent.EXTRA_STREAM), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));

        // a tap on the picture opens the zoom screen showing that URL
        picture(0).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen is built from the intent the click started, so it gets that intent's
        // extras.
        Activity zoomScreen = Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
        final TargetImageView big = (TargetImageView) zoomScreen.findViewById(R.id.zoomImageView);
        // The zoomed image loads asynchronously, so the test waits for its bitmap.
        await(() -> big.getDrawable() instanceof BitmapDrawable);
        assertEquals(url, big.getUrl());
    }

    @Test
    public void leavingBeforeTheFirstPageArrivesEndsItsFetch() throws Exception {
        // Holds every AsyncTask's work until runAll, so the first-page fetch cannot start before
        // the activity is gone.
        PausedExecutorService fetches = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(fetches);
        startOnPhotosTab().pause().stop().destroy();
        // Runs the held fetch only after destroy has completed.
        fetches.runAll();
        // the fetch ends without reaching the fragment, which has no activity to build its list with
        await(() -> fragment.loader.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void withoutStoragePermissionNothingIsWritten() throws Exception {
        // With both storage permissions denied, none of the three buttons may write, scan or send.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        openPhotosTab();
        row(0).saveButton.performClick();
        row(0).shareButton.performClick();
        row(0).whatsAppButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(!saved.exists() || saved.listFiles().length == 0);
        assertTrue(!shared.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Drains every started activity; other intents may appear, but none may be ACTION_SEND.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
            assertTrue(started.toString(), !Intent.ACTION_SEND.equals(started.getAction()));
    }
}
