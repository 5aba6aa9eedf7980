/*
 * Drives the Instagram pages against StubServer in two ways: from MainActivity's page list into
 * WebPageActivity, and directly from a built intent. The shadow WebView loads nothing, so the
 * helpers play its part. open records the first loaded URL as history entry zero. visit reports a
 * link tap, records the new URL, then reports the page finished; finishing a post page is what
 * makes the activity parse it and download its media. await keeps idling the main looper in real
 * time so the download's result can be posted back. Expected bytes are read from the files
 * StubServer serves, so the assertions follow its data rather than fixed values.
 */
package com.bk.Instagram;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.bk.Activity.MainActivity;
import com.mastiroll.crushstatus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InstagramTest {
    /**
     * The base that expected start and post URLs are built on. It must match the addresses the app
     * takes from the page list and from intent extras.
     */
    static final String HOST = "https://insta.example:8443";

    @Before
    public void startServer() throws Exception {
        // Runs before every test, because each Robolectric test starts with a fresh application.
        StubServer.start();
    }

    /** Idles the main looper in real time until the condition holds, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each idle, so an already-true condition returns without
        // running the looper.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Evaluated once more so a timeout fails as an assertion instead of passing silently.
        assertTrue(done.call());
    }

    /** The shadow WebView keeps no history of loadUrl: each loaded page is recorded as a WebView would. */
    private static WebPageActivity open(Intent intent) {
        // By the end of setup, onCreate has already called loadUrl. Pushing that URL makes it the
        // first history entry, so a later back can return to it.
        WebPageActivity web = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        shadowOf(web.webView).pushEntryToHistory(shadowOf(web.webView).getLastLoadedUrl());
        return web;
    }

    /** A tap on a link of the shown page, then the page finishing, as the WebView reports them. */
    private static void visit(WebPageActivity web, String url) {
        // The order is needed. The client first sees the tap, then history gets the new URL so
        // getUrl and going back reflect it, and only then does onPageFinished trigger the parse
        // with that URL current.
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(web.webView, url);
        shadowOf(web.webView).pushEntryToHistory(url);
        client.onPageFinished(web.webView, url);
    }

    private static byte[] served(String name) throws Exception {
        // The same files the server sends for the files/ path, so they are the bytes a download
        // should produce.
        return Files.readAllBytes(new File(StubServer.dataDir(), "files/" + name).toPath());
    }

    @Test
    public void tabOpensPageWhosePostIsDownloadedAndSaved() throws Exception {
        // The saved tab index makes MainActivity open on tab 10, the one holding pageList. commit
        // writes synchronously, so onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("LastSelectedTabIndex", 0).edit()
                .putInt("TabBarLastState", 10).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.pageList);
        // The adapter is set only once the page list has arrived from the server.
        await(() -> list.getAdapter() != null);
        // One row per line of instagram/pages.txt.
        assertEquals(StubServer.lines("instagram/pages.txt").size(), list.getAdapter().getCount());
        assertEquals("Sunset Love", list.getAdapter().getItem(0));

        // performItemClick needs a row view, so one is built from the adapter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The started intent is only recorded, not run. open builds the activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        final WebPageActivity web = open(intent);
        String start = HOST + "/explore/tags/sunset/";
        assertEquals(start, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Sunset Love", web.title);

        // The start page is not parsed; the first post it links is.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, start);
        // Fetches the same tag page the app shows, to learn which post link it holds.
        String html;
        try (Scanner in = new Scanner(new URL(start).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream a single token.
            html = in.useDelimiter("\\A").next();
        }
        // The first relative post link, in the form /p/<id>/.
        Matcher link = Pattern.compile("href=\"(/p/[^\"]+)\"").matcher(html);
        assertTrue(link.find());
        visit(web, HOST + link.group(1));
        // The save button appearing is the sign that the post's media finished downloading.
        await(() -> web.saveButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, web.shareButton.getVisibility());
        assertEquals(View.VISIBLE, web.whatsAppButton.getVisibility());
        assertFalse(web.isVideo);
        // The photo must match the served file byte for byte.
        assertArrayEquals(served("insta_sunset.jpg"), Files.readAllBytes(web.downloadedFile.toPath()));

        // Save puts the photo into the media store: one Images row that opens to the downloaded bytes.
        web.saveButton.performClick();
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A query with no selection returns every Images row. Exactly one means the save inserted
        // a single row.
        try (Cursor rows = web.getContentResolver().query(images, new String[] {MediaStore.Images.Media._ID},
                null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            try (InputStream in = web.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(images, rows.getLong(0)))) {
                assertArrayEquals(Files.readAllBytes(web.downloadedFile.toPath()), in.readAllBytes());
            }
        }

        // Share sends the photo as a content Uri that opens to it.
        web.shareButton.performClick();
        // Share goes through a chooser. The actual send intent is the chooser's EXTRA_INTENT.
        Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = web.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(web.downloadedFile.toPath()), in.readAllBytes());
        }

        // Back returns to the tag page and hides the buttons.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With two history entries, back goes to the tag page instead of closing the screen.
        assertEquals(start, web.webView.getUrl());
        assertEquals(View.GONE, web.saveButton.getVisibility());
        assertEquals(View.GONE, web.whatsAppButton.getVisibility());
        assertFalse(web.isFinishing());
    }

    @Test
    public void userPageVideoIsSavedWithoutGalleryAndSaveBeforeDownloadWaits() throws Exception {
        // Extras as for a user page. The start URL becomes page_url, then "/", the page name and
        // "/", giving HOST plus /u/naturediary/.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("title", "Nature Diary").putExtra("parse_key", "?__a=1").putExtra("tag_type", 2)
                .putExtra("page", "naturediary").putExtra("page_url", HOST + "/u");
        final WebPageActivity web = open(intent);
        assertEquals(HOST + "/u/naturediary/", shadowOf(web.webView).getLastLoadedUrl());

        // Nothing has been downloaded yet, so save only shows a waiting toast.
        web.saveButton.performClick();
        assertEquals("Content is downloading please wait", ShadowToast.getTextOfLatestToast());

        visit(web, HOST + "/p/WAV01/");
        // Here downloadedFile being set is the completion signal.
        await(() -> web.downloadedFile != null);
        assertTrue(web.isVideo);
        assertArrayEquals(served("insta_waves.mp4"), Files.readAllBytes(web.downloadedFile.toPath()));
        web.saveButton.performClick();
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        // Saving a video inserts nothing through the content resolver, unlike the photo save.
        assertTrue(shadowOf(web.getContentResolver()).getInsertStatements().isEmpty());

        // Back from the post, then back on the start page closes the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        // On the first history entry, back finishes the activity.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
