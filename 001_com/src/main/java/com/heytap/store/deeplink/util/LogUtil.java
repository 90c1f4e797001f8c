/*
 * Logging helpers that prefix each tag with shopapp. Only error and warn reach Logcat; the other
 * level methods have empty bodies and drop their messages. writeToFile appends to a text file on
 * external storage.
 */
package com.heytap.store.deeplink.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class LogUtil {

    private static final String TAG_PREFIX = "shopapp";
    private static final String MESSAGE_FORMAT = "%s-%s";

    public static void verbose(String tag, String message) {

    }

    public static void debug(String tag, String message) {

    }

    public static void info(String tag, String message) {

    }

    /**
     * The tag becomes shopapp-<tag>, so error("Login", m) logs under "shopapp-Login".
     */
    public static void error(String tag, String message) {
        Log.e(String.format(MESSAGE_FORMAT, TAG_PREFIX, tag), message);
    }

    public static void warn(String tag, String message) {
        Log.w(String.format(MESSAGE_FORMAT, TAG_PREFIX, tag), message);
    }

    public static void wtf(String tag, String message) {

    }

    public static void trace(String tag, String message) {

    }

    /**
     * Each call appends one line, tag:msg followed by CRLF, to shopapp_log.txt in the external
     * storage root. Any failure, such as storage being unavailable, is printed and swallowed.
     */
    public static final void writeToFile(String tag, String msg) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "shopapp_log.txt");
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.write(tag);
            bufferedWriter.write(":");
            bufferedWriter.write(msg);
            bufferedWriter.write("\r\n");
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
