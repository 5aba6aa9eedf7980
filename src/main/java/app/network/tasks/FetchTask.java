/*
 * Fetches one page of the online feeds from the server and hands it to the listener on the main thread.
 *
 * Message feed (HomeFragment, HomeFragment2, StatusFragment, OnlineSmsActivity):
 *   new FetchTask(context, lastId, code); code 0 or 100 shayari, 1 or 101 messages, 2 or 102 statuses.
 *   GET https://api.example:8443/feed/messages/{kind}/{lastId}     kind: 0 shayari, 1 messages, 2 statuses
 *   -> {"status":0,"data":[{"id":12,"message":"text"}, ...]}
 *   The messages of that kind with an id above lastId (0: from the first), ids ascending, 10 a page;
 *   a short or empty page is the end. Each entry becomes a com.bk.OnlineModule.models.Message.
 *
 * Photo feed (app.photos.share.MessageFragment):
 *   new FetchTask(context, after, page, type); the fragment passes page 0 and type 2.
 *   GET https://api.example:8443/feed/photos/{type}/{page}/{after}
 *   -> {"status":0,"data":[{"timestamp":1500000000000,"url":"https://media.example:8443/files/photo1.jpg"}, ...]}
 *   The photos with a timestamp below after (0: from the newest), newest first, 10 a page;
 *   a short or empty page is the end. Each entry becomes an app.photos.share.PhotoItem.
 *
 * A failed fetch hands over an empty list.
 */
package app.network.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bk.OnlineModule.models.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.photos.share.PhotoItem;

/**
 * The result is a list of Object, so one task class serves both feeds; each listener has to cast
 * the entries to the type its feed produces.
 */
public class FetchTask extends AsyncTask<Void, Void, ArrayList<Object>> {

    static final String BASE_URL = "https://api.example:8443/feed/";

    private final String url;
    private final boolean photos;
    private FetchListener fetchListener;
    private Listener listener;

    /**
     * A page of the message feed after the message lastId.
     */
    public FetchTask(Context context, long lastId, int code) {
        // code % 100 folds both codes of a kind into one path segment: 101 and 1 both give 1, so
        // both fetch messages. For example, lastId 0 with code 101 ends the path in messages/1/0.
        this.url = BASE_URL + "messages/" + (code % 100) + "/" + lastId;
        this.photos = false;
    }

    /**
     * A page of the photo feed older than the timestamp after.
     */
    public FetchTask(Context context, long after, int page, int type) {
        // The segments go in the order type, page, after; the photo fragment's call (after 0, page
        // 0, type 2) ends the path in photos/2/0/0.
        this.url = BASE_URL + "photos/" + type + "/" + page + "/" + after;
        this.photos = true;
    }

    /**
     * The two setters overload on the listener type. A caller may set either one or both, and
     * onPostExecute calls each one that is set.
     */
    public void setListener(FetchListener listener) {
        this.fetchListener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<Object> doInBackground(Void... params) {
        // The list is created before the try, so a failure while reading the entries keeps those
        // already added, and a failure before that leaves it empty instead of null.
        ArrayList<Object> items = new ArrayList<Object>();
        try {
            JSONArray data = new JSONObject(download(url)).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                if (photos) {
                    PhotoItem item = new PhotoItem();
                    item.setTimestamp(entry.getLong("timestamp"));
                    item.setUrl(entry.getString("url"));
                    items.add(item);
                } else {
                    items.add(new Message(entry.getLong("id"), entry.getString("message")));
                }
            }
        } catch (Exception e) {
            Log.e("FetchTask", "fetch failed: " + url, e);
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<Object> items) {
        // This runs on the main thread, and both listeners get the same list instance.
        if (fetchListener != null)
            fetchListener.onMessagesLoaded(items);
        if (listener != null)
            listener.onResult(items);
    }

    private static String download(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // getInputStream throws for an HTTP error status, so doInBackground catches it and
            // hands over an empty list.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; until then each chunk of up to 4096 bytes
            // is appended.
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            in.close();
            return out.toString("UTF-8");
        } finally {
            // disconnect is in finally, so the connection is released whether the read succeeds or
            // throws.
            connection.disconnect();
        }
    }

    /**
     * Receives a page of the message feed (Message objects).
     */
    public interface FetchListener {
        void onMessagesLoaded(ArrayList<Object> messages);
    }

    /**
     * Receives a page of the photo feed (PhotoItem objects).
     */
    public interface Listener {
        void onResult(ArrayList<Object> items);
    }
}
