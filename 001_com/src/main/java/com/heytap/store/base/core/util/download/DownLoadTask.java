package com.heytap.store.base.core.util.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url into dir/fileName on a background thread and tells its listener, on the main thread, that it
 * started, how far it is, and how it ended.
 */
public class DownLoadTask implements Runnable {

    public interface DownLoadListener<T> {
        void onSuccess(T obj, int position);

        void updateProgress(T obj, long total, long current);

        void onFailure(T obj, Throwable e);

        void onDownLoadStart();
    }

    /**
     * One client shared by all tasks, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File file;
    private final DownLoadListener<Object> listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public DownLoadTask(String url, String dir, String fileName, DownLoadListener<?> listener) {
        this.url = url;
        this.file = new File(dir, fileName);
        // Listeners always get the target File as obj, whatever T they declare; T is not checked.
        this.listener = (DownLoadListener<Object>) listener;
    }

    public void start() {
        // Each start makes a new thread; starting twice downloads twice into the same file.
        new Thread(this, "store-download").start();
    }

    @Override
    public void run() {
        // Every callback is posted to the main thread, in the order it was posted.
        post(() -> listener.onDownLoadStart());
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A response that is not 2xx, or one without a body, ends in onFailure with "HTTP
            // <code>".
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            File dir = file.getParentFile();
            // Missing folders are made; if that fails, so does the download.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot make " + dir);
            }
            // -1 when the server sends no length, and progress then reports total -1.
            long total = body.contentLength();
            long current = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    current += n;
                    final long done = current;
                    // One post per read of up to 8192 bytes, so a 1 MB file (1048576 bytes) gives
                    // at least 128 progress posts.
                    post(() -> listener.updateProgress(file, total, done));
                }
            }
            // position is always 0.
            post(() -> listener.onSuccess(file, 0));
        } catch (Exception e) {
            // Network and file errors both end here; a partly written file stays on disk.
            post(() -> listener.onFailure(file, e));
        }
    }

    private void post(Runnable r) {
        // With a null listener nothing is posted, but the download still runs.
        if (listener != null) main.post(r);
    }
}
