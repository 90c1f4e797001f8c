package com.heytap.store.listener;

/** Hears the page of the online customer service, or why it could not be opened (403: signed out). */
public interface IOnLineCustomServiceListener {
    void onSuccess(String url);

    /**
     * code and message tell why no page url is delivered.
     */
    void onFaile(int code, String message);
}
