package com.heytap.store.download;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

/** Downloads a file a store web page offers, through the system's download service (into Downloads). */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Starts the download of url; fileName null: the name the link gives. Returns the download's id, -1 if none. */
    public long download(Activity activity, String url, String fileName) {
        // Returns -1, with nothing queued, when the activity, the url or the download service is
        // missing.
        if (activity == null || TextUtils.isEmpty(url)) return -1;
        android.app.DownloadManager dm = (android.app.DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) return -1;
        // The name is guessed from the url alone: no content-disposition or mime type is passed.
        String name = TextUtils.isEmpty(fileName) ? URLUtil.guessFileName(url, null, null) : fileName;
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // The returned id is what the system download service uses to query or remove this
        // download.
        return dm.enqueue(request);
    }

    /** Downloads url into dir/fileName itself (a picture the page offers), telling listener how it goes. */
    public void download(Activity activity, String url, com.heytap.store.base.core.util.download.DownLoadTask.DownLoadListener<?> listener,
                         String dir, String fileName) {
        // Bad input is dropped silently, and the listener is never told.
        if (activity == null || TextUtils.isEmpty(url)) return;
        new com.heytap.store.base.core.util.download.DownLoadTask(url, dir, fileName, listener).start();
    }
}
