/*
 * Manages the storage permission for file writes through static state. init keeps a weak reference
 * to an activity, and start requests both permissions when write access is missing.
 * checkStoragePermission returns whether writing is allowed and, when it is not, asks again
 * through the stored activity. Only WRITE_EXTERNAL_STORAGE is checked, although both storage
 * permissions are requested together.
 */
package com.bk.Support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Storage permission for saving and sharing pictures: asked for when the main screen starts, and
 * checked again before every write.
 */
public class SupportUtils {
    /**
     * The request code that the host activity receives in onRequestPermissionsResult for this
     * request.
     */
    static final int STORAGE_REQUEST_CODE = 101;
    static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    /**
     * The reference is weak so a finished activity can be collected; after that get returns null,
     * and checkStoragePermission returns false without asking.
     */
    private static WeakReference<Activity> host;

    /**
     * Remembers the activity that asks for the permission when a later check finds it missing.
     */
    public static void init(Activity activity) {
        host = new WeakReference<Activity>(activity);
    }

    /**
     * Asks for the storage permission when the app starts without it.
     */
    public static void start(Activity activity) {
        if (!isGranted(activity)) {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * True when files may be written. When not, asks for the permission again through the
     * remembered activity and returns false, so the caller writes nothing.
     */
    public static boolean checkStoragePermission(Context context) {
        if (isGranted(context)) {
            return true;
        }
        Activity activity = host != null ? host.get() : null;
        if (activity != null) {
            start(activity);
        }
        // The request runs asynchronously, so even if the user then grants it, this call has
        // already returned false and the caller has to try again.
        return false;
    }

    private static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
