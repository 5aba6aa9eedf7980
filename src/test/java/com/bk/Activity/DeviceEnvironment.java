/*
 * Makes each public directory type a subfolder of the external storage root, so DIRECTORY_PICTURES
 * resolves to <root>/Pictures, as the tests' saved paths expect.
 */
package com.bk.Activity;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Host stand-in (robolectric.properties): on a device the shared folders (Pictures, Movies, ...) lie in the
 * external storage's root, where a FileProvider's external-path finds them; Robolectric gives them a root of
 * their own.
 */
@Implements(Environment.class)
public class DeviceEnvironment extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        return new File(Environment.getExternalStorageDirectory(), type);
    }
}
