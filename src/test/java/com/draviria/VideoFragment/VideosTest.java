package com.draviria.VideoFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.bk.Activity.MainActivity;
import com.mastiroll.crushstatus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    static final String CLIP = "https://videos.example:8443/files/video_clip.mp4";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        VideoListFragment.videoList.clear();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static long idAt(int i) {
        return ((VideoItem) VideoListFragment.videoList.get(i)).getVideoId();
    }

    @Test
    public void videoTabShowsPagesRefreshesAndOpensPlayer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        VideoListFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment) tab = (VideoListFragment) f;
        }
        final RecyclerView grid = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> VideoListFragment.videoList.size() == 6 && grid.getChildCount() > 0);
        assertEquals(114, idAt(0));
        assertEquals(109, idAt(5));
        final RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        waitFor(() -> ((android.widget.ImageView) first.itemView.findViewById(R.id.videoThumbImageView))
                .getDrawable() instanceof BitmapDrawable);

        // The last cell of a full page offers "Load more": the page after id 109, then the short last page.
        for (int expected : new int[] {12, 14}) {
            grid.scrollToPosition(VideoListFragment.videoList.size() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, tab.loadMoreButton.getVisibility());
            tab.loadMoreButton.performClick();
            waitFor(() -> VideoListFragment.videoList.size() == expected);
        }
        assertEquals(108, idAt(6));
        assertEquals(101, idAt(13));
        grid.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tab.loadMoreButton.getVisibility());

        SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> VideoListFragment.videoList.size() == 6);
        assertEquals(114, idAt(0));

        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(CLIP, play.getStringExtra("url"));

        // a refresh that the server can't answer stops the spinner and says so
        System.setProperty("stubserver.data", "target/no-such-data");
        try {
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            waitFor(() -> !refresh.isRefreshing());
            assertEquals("Videos not loaded, check your Internet", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("stubserver.data");
        }
    }

    static VideoPlayActivity openPlayer(String url) {
        Intent intent = new Intent().putExtra("url", url);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playScreenPlaysAndSavesTheVideo() throws Exception {
        VideoPlayActivity activity = openPlayer(CLIP);
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(CLIP, player.getVideoURIString());
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        activity.findViewById(R.id.saveVideoButton).performClick();
        waitFor(() -> "Video Saved".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "HindiCollection/video_clip.mp4");
        assertArrayEquals(Files.readAllBytes(new File(StubServer.dataDir(), "files/video_clip.mp4").toPath()),
                Files.readAllBytes(saved.toPath()));
        assertEquals(View.GONE, activity.progressView.getVisibility());
    }

    @Test
    public void shareAndWhatsAppSendTheScannedVideo() throws Exception {
        VideoPlayActivity activity = openPlayer(CLIP);
        int[] buttons = {R.id.shareVideoButton, R.id.whatsAppVideoButton};
        String[] packages = {null, "com.whatsapp"};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
            Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/*", send.getType());
            assertEquals(packages[i], send.getPackage());
            assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    ContentUris.removeId(send.getParcelableExtra(Intent.EXTRA_STREAM)));
            assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        VideoPlayActivity activity = openPlayer("https://videos.example:8443/files/missing.mp4");
        activity.findViewById(R.id.shareVideoButton).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download Fail, check your Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.statusText.getVisibility());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                "HindiCollection/missing.mp4").exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
