/*
 * Shadows both secure-settings string lookups so ANDROID_ID reads a fixed value when nothing is
 * stored; every other name passes through unchanged.
 */
package com.bk.Activity;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * Host stand-in (robolectric.properties): a device has an ANDROID_ID, Robolectric's settings have none
 * unless a test puts one, so the device gets a fixed one here.
 */
@Implements(Settings.Secure.class)
public class DeviceSecureSettings extends ShadowSettings.ShadowSecure {
    /**
     * MainActivityTest hashes this same value to check the id the app derives from it.
     */
    static final String DEVICE_ID = "3f2a9c4e81b07d58";

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getString(resolver, name));
    }

    @Implementation
    protected static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
        return withDeviceId(name, ShadowSettings.ShadowSecure.getStringForUser(resolver, name, userHandle));
    }

    /**
     * The fallback applies only when the base lookup gave null for ANDROID_ID, so a value a test
     * has stored wins.
     */
    private static String withDeviceId(String name, String value) {
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? DEVICE_ID : value;
    }
}
