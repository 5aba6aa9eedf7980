/*
 * Downloads the media of a single post into shared storage in two steps. readMediaInfo fetches and
 * parses the post JSON, then download fetches the chosen media URL and writes it to a file. parse
 * starts a ParseTask that runs both steps in the background and, on success only, calls the
 * callback with the file and whether the media type was 2. The task keeps the parsed info in a
 * field between its background and main-thread halves.
 */
package com.bk.Instagram;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Reads one post's data from its URL, downloads the post's video (media type 2) or image into
 * Pictures/Instagram and hands the file to the callback. The work runs off the main thread, the
 * callback on it. A page without post data, or a failed download, is only logged: no callback.
 */
public class MediaParser {

    public interface MediaParserCallback {
        void onMediaParsed(File downloadedFile, boolean isVideo);
    }

    final Context context;
    final String url;

    public MediaParser(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void parse(MediaParserCallback callback) {
        new ParseTask(this, callback).execute();
    }

    /**
     * The post data is {"post":{"media_type","image_url","thumbnail_url","video_url","caption"}}.
     */
    MediaInfo readMediaInfo() throws IOException, JSONException {
        // The whole body is read into memory and decoded as UTF-8. A missing post object or
        // media_type throws JSONException, while a missing URL becomes an empty string through
        // optString.
        JSONObject post = new JSONObject(new String(read(url), "UTF-8")).getJSONObject("post");
        MediaInfo info = new MediaInfo();
        info.setMediaType(post.getInt("media_type"));
        info.setImageUrl(post.optString("image_url"));
        info.setVideoUrl(post.optString("video_url"));
        return info;
    }

    /**
     * Saves the media under its own file name, replacing a file of that name.
     */
    File download(String mediaUrl) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Instagram");
        // The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
        // below throws.
        folder.mkdirs();
        // The file name is the last path segment with the query left out: a URL ending in
        // files/clip.mp4?x=1 is saved as clip.mp4.
        File file = new File(folder, new File(new URL(mediaUrl).getPath()).getName());
        OutputStream out = new FileOutputStream(file);
        try {
            // The whole media is held in memory first and then written in one call; close in
            // finally runs even if the download throws.
            out.write(read(mediaUrl));
        } finally {
            out.close();
        }
        return file;
    }

    static byte[] read(String address) throws IOException {
        InputStream in = new URL(address).openStream();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends at the end of the stream, when read returns -1.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    static class ParseTask extends AsyncTask<Void, Void, File> {
        final MediaParser parser;
        final MediaParserCallback callback;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        MediaInfo info;

        ParseTask(MediaParser parser, MediaParserCallback callback) {
            this.parser = parser;
            this.callback = callback;
        }

        @Override
        protected File doInBackground(Void... params) {
            try {
                info = parser.readMediaInfo();
                // Media type 2 takes video_url and any other type takes image_url. An empty URL
                // makes the URL constructor in download throw, so the failure is caught and logged
                // below.
                return parser.download(info.getMediaType() == 2 ? info.getVideoUrl() : info.getImageUrl());
            } catch (Exception ex) {
                Log.e("MediaParser", parser.url + ": " + ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // A null file means the background step failed and was logged; info may be null then,
            // so the callback is skipped.
            if (file != null) {
                callback.onMediaParsed(file, info.getMediaType() == 2);
            }
        }
    }
}
