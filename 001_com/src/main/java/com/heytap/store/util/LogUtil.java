/*
 * Logging helpers that prefix each tag with the app tag, so tag "Cart" becomes the Logcat tag
 * "shopapp-Cart". log and debug route to d, and logError routes to e. write appends lines to a
 * text file in external storage.
 */
package com.heytap.store.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class LogUtil {


    /**
     * App tag first, then the caller's tag, joined by a hyphen.
     */
    private static final String TAG_FORMAT = "%s-%s";
    private static final String APP_TAG = "shopapp";

    public static void d(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void w(String tag, String message) {
         Log.w(String.format(TAG_FORMAT, APP_TAG, tag), message);
    }

    public static void e(String tag, String message) {
         Log.e(String.format(TAG_FORMAT, APP_TAG, tag), message);
    }

    public static void v(String tag, String message) {
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void logError(String tag, String message) {
        e(tag, message);
    }

    public static void debugE(String TAG, String value) {
    }

    public static void debugW(String TAG, String value) {
    }

    /**
     * Appends one line, "tag:text" followed by CRLF, to Shop_log.txt at the root of external
     * storage and creates the file if it is absent. Any failure, such as missing storage
     * permission, is caught and only printed, so callers never see an exception.
     */
    public static final void write(String tag, String text) {

        try {

            File file = new File(Environment.getExternalStorageDirectory(), "Shop" + "_log.txt");

            // The true flag opens the file in append mode, and try-with-resources closes the
            // writer even if a write throws.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true))) {

                bw.write(tag);

                bw.write(":");

                bw.write(text);

                bw.write("\r\n");

                bw.flush();
            }

        } catch (Exception e) {

            e.printStackTrace();
         }
    }
}
