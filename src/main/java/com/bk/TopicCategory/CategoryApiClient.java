/*
 * Fetches category data over HTTPS with Volley and passes results to a CategoryResponseCallback.
 * Each fetch method creates a new request queue from the held Activity, builds a GET URL by
 * appending path segments, and queues a request. The request and both listeners receive this
 * client, so they can reach the listener field when a reply arrives. Any exception while building
 * or queueing the request is printed and swallowed, so a failed setup produces no callback at all.
 */
package com.bk.TopicCategory;

import android.app.Activity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class CategoryApiClient {

    /**
     * Implemented by the caller given to the constructor; listeners read it through the
     * package-visible listener field.
     */
    public interface CategoryResponseCallback {
        void onLoaded(String response);
        void onLoadedWithFlag(String response, boolean append);
    }

    /**
     * May be null; CategoryMessageResponseListener checks for null before calling it.
     */
    CategoryResponseCallback listener;
    Activity activity;

    public CategoryApiClient(Activity activity, CategoryResponseCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchCategoryIcon(int iconId) {
        try {
            // A fresh queue is created on every call rather than shared between calls.
            RequestQueue queue = Volley.newRequestQueue(this.activity);
            String url = "https://api.example:8443/category/api/v1/getcategoryicon/" + iconId;
            queue.add(new CategoryIconRequest(this, Request.Method.GET, url, new IconResponseListener(this), new IconErrorListener(this)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The path order is messageId, categoryId, pageNumber, not the parameter order: page 1,
     * category 5, message 0 gives .../getcategorymessage/0/5/1.
     */
    public void fetchCategoryMessages(int pageNumber, int categoryId, long messageId) {
        try {
            RequestQueue queue = Volley.newRequestQueue(this.activity);
            String url = "https://api.example:8443/category/api/v1/getcategorymessage/" + messageId + "/" + categoryId + "/" + pageNumber;
            queue.add(new CategoryMessageRequest(this, Request.Method.GET, url, new CategoryMessageResponseListener(this), new CategoryMessageErrorListener(this)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the icon request and listener types; only the path differs from fetchCategoryIcon.
     */
    public void fetchCategory(int categoryId) {
        try {
            RequestQueue queue = Volley.newRequestQueue(this.activity);
            String url = "https://api.example:8443/category/api/v1/getcategory/" + categoryId;
            queue.add(new CategoryIconRequest(this, Request.Method.GET, url, new IconResponseListener(this), new IconErrorListener(this)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
