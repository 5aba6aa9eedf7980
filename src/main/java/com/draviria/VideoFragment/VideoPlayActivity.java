/*
 * Plays a remote video in a VideoView and, on request, downloads it to the shared Movies folder
 * before saving or sharing it. onCreate wires the views and listener objects and reads the URL
 * from the launching intent. onPause records the playback position and onResume queues a restart
 * with it, so the position only survives if pause runs first. performAction runs download on a new
 * thread and hands the resulting File, or null, back to the main thread through two runnables:
 * first to show the controls, then to report the result. share has the media scanner look at the
 * finished file before anything is sent.
 */
package com.draviria.VideoFragment;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.mastiroll.crushstatus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays the video whose URL comes in the "url" extra, and saves it or shares it (WhatsApp or any
 * app) after downloading it to Movies/HindiCollection. The download runs on its own thread;
 * ShowControlsRunnable and DownloadResultRunnable show and end it on the main thread.
 */
public class VideoPlayActivity extends AppCompatActivity {
    VideoView player;
    ProgressBar progressView;
    TextView statusText;
    Button actionButton;
    String playbackUrl;
    int downloadCount = 0;
    /**
     * Milliseconds into the video, taken in onPause and handed to the restart that onResume
     * queues; it is 0 on first start, so playback begins at the top.
     */
    private int playbackPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        player = (VideoView) findViewById(R.id.videoView);
        progressView = (ProgressBar) findViewById(R.id.downloadProgressView);
        statusText = (TextView) findViewById(R.id.downloadStatusText);
        actionButton = (Button) findViewById(R.id.downloadActionButton);
        // Each listener is given this activity, so it can reach the activity's fields and methods
        // such as playVideo and performAction.
        player.setOnPreparedListener(new PlayerPreparedListener(this));
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        findViewById(R.id.saveVideoButton).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.whatsAppVideoButton).setOnClickListener(new WhatsAppShareClickListener(this));
        findViewById(R.id.shareVideoButton).setOnClickListener(new ShareClickListener(this));
        // Null when the launching intent has no "url" extra; performAction downloads from whatever
        // this holds.
        playbackUrl = getIntent().getStringExtra("url");
    }

    /**
     * The video is opened again where it stood when the screen was left, e.g. after a share.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the player runs the restart from the view's message queue after onResume has
        // returned, rather than inside it.
        player.post(new RetryPlaybackRunnable(this, playbackPosition));
    }

    @Override
    protected void onPause() {
        // Read before pausing, so the position is where playback actually stood when the screen
        // was left.
        playbackPosition = player.getCurrentPosition();
        player.pause();
        super.onPause();
    }

    void playVideo(String url, int position) {
        // Setting the URI starts preparing the stream; the seek is only issued for a positive
        // position, so 0 leaves the player at the start.
        player.setVideoURI(Uri.parse(url));
        if (position > 0) {
            player.seekTo(position);
        }
    }

    /**
     * 1 saves, 2 shares to WhatsApp, 3 shares; a failed download reports 0 to
     * DownloadResultRunnable.
     */
    void performAction(final int action) {
        // Read once on the main thread, so the worker downloads a fixed URL even if playbackUrl
        // changes while it runs.
        final String url = playbackUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Views may only be touched on the main thread, so the worker posts the controls
                // instead of showing them itself.
                runOnUiThread(new ShowControlsRunnable(VideoPlayActivity.this));
                File file = download(url);
                // Posted only after download returns, so on the main queue it always follows the
                // controls runnable posted above.
                runOnUiThread(new DownloadResultRunnable(VideoPlayActivity.this, file != null ? action : 0, file));
            }
        }).start();
    }

    /**
     * Downloads over the app's HttpsURLConnection defaults; returns null on any failure.
     */
    private File download(String url) {
        // mkdirs returns false when the folder already exists, the usual case, so its result is
        // not checked.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "HindiCollection");
        dir.mkdirs();
        // The file takes the URL's last path segment as its name; for example, …/files/clip.mp4
        // becomes Movies/HindiCollection/clip.mp4, and a second download of the same URL
        // overwrites it.
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns null before the output file is opened, so nothing
            // is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            // Copies in 8 KiB chunks until read returns -1 at end of stream, writing only the
            // count actually read in each round.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so a failure leaves no truncated video; if the file
            // was never created, there is nothing to delete.
            file.delete();
            return null;
        }
    }

    /**
     * The file is scanned first; ShareScanListener sends it once the scanner gives its content Uri.
     */
    void share(String title, File file, boolean toWhatsApp) {
        // A null MIME array leaves the type for the scanner to work out.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                new ShareScanListener(this, toWhatsApp, title));
    }
}
