/*
 * Shadows scanFile so each path is both recorded by Robolectric's shadow and answered with a
 * content Uri through the callback. Uris are kept per path in a static map until reset, so
 * scanning the same path again gives the same Uri. The callback runs on a new thread that scanFile
 * joins, so the callback sees a non-main thread yet has finished before scanFile returns.
 */
package com.bk.Activity;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in (robolectric.properties): a device's media scanner answers each scanned path with a content
 * Uri of its media store, on a binder thread of its own; Robolectric's only records the path and never calls back.
 * The answer is given before scanFile returns, so that tests see it in order.
 */
@Implements(MediaScannerConnection.class)
public class DeviceMediaScanner extends ShadowMediaScannerConnection {
    /**
     * Path to Uri; static, so it spans activities within a test and is emptied only by reset.
     */
    private static final Map<String, Uri> scanned = new HashMap<>();

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        // Recording through the base shadow keeps getSavedPaths working for tests.
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        for (String path : paths) {
            Uri uri = scanned.get(path);
            if (uri == null) {
                // String.valueOf turns a null guess for an unknown extension into "null", which
                // matches neither prefix and so falls to the Files collection.
                String type = String.valueOf(URLConnection.guessContentTypeFromName(path));
                Uri collection = type.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : type.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                // Ids count from 1 in scan order across all collections; for example, a second new
                // path gets id 2 even if it lands in a different collection.
                uri = Uri.withAppendedPath(collection, String.valueOf(scanned.size() + 1));
                scanned.put(path, uri);
            }
            if (callback != null) {
                Uri answer = uri;
                // The path and Uri are copied into effectively final locals so the lambda can
                // capture them.
                Thread binder = new Thread(() -> callback.onScanCompleted(path, answer));
                binder.start();
                try {
                    binder.join();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    @Resetter
    public static void reset() {
        ShadowMediaScannerConnection.reset();
        // Clearing the map restarts ids at 1 for the next test.
        scanned.clear();
    }
}
