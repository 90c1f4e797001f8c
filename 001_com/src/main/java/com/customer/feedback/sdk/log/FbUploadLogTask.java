package com.customer.feedback.sdk.log;

import android.content.Context;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.provider.UrlProvider;
import com.customer.feedback.sdk.util.HeaderInfoHelper;
import com.customer.feedback.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The logs a feedback carries: the files of the log dir (the custom one, else the app's "log" dir) gzipped
 * into one file, which is posted to the feedback server's log url under the feedback id.
 */
public class FbUploadLogTask {
    private static final String TAG = "FbUploadLogTask";

    /** Told the server's answer to an upload. */
    public interface ResultRetured {
        void onResponse(String result);
    }

    private static File logDir(Context context) {
        String custom = FeedbackHelper.getCustomLogPath();
        // A null or an empty custom path means files/log.
        return custom == null || custom.isEmpty() ? new File(context.getFilesDir(), "log") : new File(custom);
    }

    /** Gzips the log dir's files one after the other into FeedbackHelper.getLogGzPath(); false when there are none. */
    public static boolean generateCompressedFile(Context context) {
        // Makes sure the singleton exists; getLogGzPath needs it to find the app's files dir.
        FeedbackHelper.getInstance(context);
        // listFiles gives null when the dir is missing or is not a dir.
        File[] logs = logDir(context).listFiles();
        if (logs == null || logs.length == 0) {
            LogUtil.d(TAG, "no log files");
            return false;
        }
        File gz = new File(FeedbackHelper.getLogGzPath());
        File parent = gz.getParentFile();
        // Creates the gz file's dir when needed; if that fails, nothing is written.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        // Truncates an earlier gz. The files go into one stream with nothing marking where one
        // ends.
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            for (File log : logs) {
                // With a custom path the gz sits in the log dir itself, so it is skipped rather
                // than read while being written.
                if (!log.isFile() || log.equals(gz)) {
                    continue;
                }
                try (InputStream in = new FileInputStream(log)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // True even when every entry was skipped; the gz then holds no data.
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "generateCompressedFile: " + e);
            return false;
        }
    }

    /** Posts the compressed logs under the feedback id; the server's answer, or null. */
    public static byte[] uploadLogFileCentralized(String fid, Context context) {
        // Rebuilds the gz on every upload; with no logs, nothing is sent and null is returned.
        if (!generateCompressedFile(context)) {
            return null;
        }
        File gz = new File(FeedbackHelper.getLogGzPath());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlProvider.getLogInfoUrl()).openConnection();
            // 15 s to connect, 30 s to read the answer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/gzip");
            connection.setRequestProperty("fid", fid == null ? "" : fid);
            // setRequestProperty replaces a value, so the map's fid (FeedbackHelper.getFid())
            // replaces the one set above. No token header is sent, as withAccount is false.
            Map<String, String> header = HeaderInfoHelper.getHeader(context, false);
            for (Map.Entry<String, String> e : header.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(gz)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // getInputStream throws on an HTTP error status, which ends up in the catch as null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    result.write(buffer, 0, n);
                }
                return result.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "uploadLogFileCentralized: " + e);
            return null;
        } finally {
            // Disconnects on failure as well as on success.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
