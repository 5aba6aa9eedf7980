/*
 * A lazily created single instance that holds an offset and a page number, both starting at 0.
 * getInstance is synchronized, so concurrent first calls still create one instance, and the
 * setters simply overwrite the stored values.
 */
package com.bk.OnlineModule;

/**
 * Holds the paging state of the online lists, one instance for the app. A list that fetches afresh
 * resets it.
 */
public class ApiManager {

    private static ApiManager instance;

    private int offset = 0;
    private int page = 0;

    public static synchronized ApiManager getInstance() {
        if (instance == null)
            instance = new ApiManager();
        return instance;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
