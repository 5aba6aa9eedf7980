/*
 * Turns media-store inserts that name a file path into a stored row whose content is that file's
 * bytes; all other inserts are left to the base shadow.
 */
package com.bk.Activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Host stand-in (robolectric.properties): a device's media store takes a row by its file path (_data);
 * Robolectric's refuses _data, so the row is made without it, named after the file, and the file's bytes
 * are written into it. Every other insert is Robolectric's own.
 */
@Implements(ContentResolver.class)
public class DeviceMediaStore extends ShadowContentResolver {

    @Implementation
    protected Uri insert(Uri url, ContentValues values) {
        // Another authority, null values or a missing _data column all take the base insert
        // unchanged.
        if (!MediaStore.AUTHORITY.equals(url.getAuthority()) || values == null
                || !values.containsKey(MediaStore.MediaColumns.DATA)) {
            return super.insert(url, values);
        }
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        // Works on a copy, so removing _data leaves the caller's values untouched.
        ContentValues row = new ContentValues(values);
        row.remove(MediaStore.MediaColumns.DATA);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        Uri uri = super.insert(url, row);
        // The file must exist and be readable; an IOException becomes an IllegalStateException,
        // which fails the insert.
        try (OutputStream out = openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return uri;
    }
}
