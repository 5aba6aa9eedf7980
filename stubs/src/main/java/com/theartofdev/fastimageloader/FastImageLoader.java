// Stand-in for the image loader (com.theartofdev.fastimageloader is not served): fetches an image URL
// on a background thread, decodes it, keeps it in a memory cache and hands it to the main thread.
package com.theartofdev.fastimageloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keyed by the URL the adapter returns, or the given URL when no adapter is set or the spec key is
 * unknown, the stub's memory cache is never cleared; two threads do the loading, and the
 * debug-indicator and log-analytics flags are ignored.
 */
public class FastImageLoader {
    public interface Callback {
        void onLoaded(String url, Bitmap bitmap);
    }

    static Application application;
    static final Map<String, ImageLoadSpec> specs = new HashMap<>();
    private static final Map<String, Bitmap> cache = new HashMap<>();
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final FastImageLoader instance = new FastImageLoader();
    private static ImageServiceAdapter adapter;
    private static int logLevel = Log.WARN;

    public static FastImageLoader init(Application app) {
        application = app;
        return instance;
    }

    public FastImageLoader setDefaultImageServiceAdapter(ImageServiceAdapter serviceAdapter) {
        adapter = serviceAdapter;
        return this;
    }

    public FastImageLoader setDebugIndicator(boolean enabled) {
        return this;
    }

    public FastImageLoader setLogLevel(int level) {
        logLevel = level;
        return this;
    }

    public FastImageLoader setLogAnalytics(boolean enabled) {
        return this;
    }

    public static ImageLoadSpecBuilder buildSpec(String key) {
        return new ImageLoadSpecBuilder(key);
    }

    /** Loads the URL under the named spec; the callback runs on the main thread, with null on failure. */
    public static void loadImage(final String url, String specKey, final Callback callback) {
        ImageLoadSpec spec = specs.get(specKey);
        final String source = adapter != null && spec != null ? adapter.convert(url, spec) : url;
        final Handler main = new Handler(Looper.getMainLooper());
        synchronized (cache) {
            final Bitmap cached = cache.get(source);
            if (cached != null) {
                callback.onLoaded(url, cached);
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(source).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    if (logLevel <= Log.WARN) Log.w("FastImageLoader", "load failed: " + source, e);
                }
                if (bitmap != null) {
                    synchronized (cache) {
                        cache.put(source, bitmap);
                    }
                }
                final Bitmap result = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(url, result);
                    }
                });
            }
        });
    }
}
