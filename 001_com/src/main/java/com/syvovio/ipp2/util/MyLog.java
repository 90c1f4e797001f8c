/*
 * Wraps android.util.Log behind a static debug switch. The two-argument level methods also append
 * a line to a per-day file on external storage, while the three-argument ones only go to Logcat.
 * The file name joins the day, logName and ".log", where logName comes from the MD5-based helper
 * m. logName is set during class initialization, before setContext can run, so context is still
 * null then and the catch branch supplies the name from the class name alone.
 */
package com.syvovio.ipp2.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyLog {

    private static Context context;

    private static File dirs;
    private static File logFile;

    /**
     * Starts enabled; setDebug(false) silences both Logcat and the file.
     */
    private static boolean debug = true;
    private static final String logName = getNameLog();

    // time format templates
    private static final String DEF_TEMPLATE = "yyyy-MM-dd HH:mm:ss";
    /**
     * Locale used for the per-line timestamp format.
     */
    private static final Locale locale = Locale.CHINA;

    public static void d(String TAG, String msg, Throwable tr) {
        if (debug) {
            Log.d(TAG, msg, tr);
        }
    }

    public static void e(String TAG, String msg, Throwable tr) {
        if (debug) {
            Log.e(TAG, msg, tr);
        }
    }

    private static String getNameLog() {
        String log = null;
        try {
            // Hashes the package name with the class name; if context is null the exception sends
            // control to the class-name-only fallback.
            log = m(context.getPackageName(), MyLog.class.getName());
        } catch (Exception e) {
            log = m(MyLog.class.getName());
        }
        return log;
    }

    public static void i(String TAG, String msg, Throwable tr) {
        if (debug) {
            Log.i(TAG, msg, tr);
        }
    }

    public static void v(String TAG, String msg, Throwable tr) {
        if (debug) {
            Log.v(TAG, msg, tr);
        }
    }

    public static void w(String TAG, String msg, Throwable tr) {
        if (debug) {
            Log.w(TAG, msg, tr);
        }
    }

    public static void d(String TAG, String msg) {
        if (debug) {
            Log.d(TAG, msg);
            // Only the two-argument variants write to the file; the Throwable variants stop at
            // Logcat.
            write(TAG, msg, "D");
        }
    }

    public static void e(String TAG, String msg) {
        if (debug) {
            Log.e(TAG, msg);
            write(TAG, msg, "E");
        }
    }

    public static void i(String TAG, String msg) {
        if (debug) {
            Log.i(TAG, msg);
            write(TAG, msg, "I");
        }
    }

    public static void v(String TAG, String msg) {
        if (debug) {
            Log.v(TAG, msg);
            write(TAG, msg, "V");
        }
    }

    public static void w(String TAG, String msg) {
        if (debug) {
            Log.w(TAG, msg);
            write(TAG, msg, "W");
        }
    }

    private static boolean isWriteExternal() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && !Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    private static void write(String TAG, String info, String error) {
        BufferedWriter bw = null;
        try {
            // File logging is skipped unless external storage is mounted read-write.
            if (!isWriteExternal()) {
                return;
            }

            // The directory is resolved on the first file write and reused after that.
            if (dirs == null || dirs.length() <= 0) {
                dirs = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/Android/data/android/log/");
                if (!dirs.exists() || !dirs.isDirectory())
                    dirs.mkdirs();
            }

            // The day is recomputed on every write, so lines go to a new file once the date
            // changes.
            DateFormat fdate = new SimpleDateFormat("yyyy-MM-dd");
            String time = fdate.format(new Date(System.currentTimeMillis()));
            logFile = new File(dirs, time + " " + logName + ".log");
            if (!logFile.exists() || !logFile.isFile()) {
                // If the file cannot be created, the line is dropped without any error.
                if (!logFile.createNewFile()) {
                    return;
                }
            }
            StringBuffer sb = new StringBuffer();
            SimpleDateFormat sdf = new SimpleDateFormat(DEF_TEMPLATE, locale);
            // Line layout: timestamp, level letter, tag and message, separated by three spaces.
            sb.append(sdf.format(new Date(System.currentTimeMillis())))
                    .append("   ").append(error).append("   ").append(TAG)
                    .append("   ").append(info);

            // Append mode; the newLine before each entry puts every entry on its own line and
            // leaves the file starting with an empty line.
            bw = new BufferedWriter(new FileWriter(logFile, true));
            bw.newLine();
            bw.write(sb.toString());
            bw.flush();
        } catch (IOException e) {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // The finally block closes the writer on every path, and close failures are only
            // printed.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setDebug(boolean debug) {
        MyLog.debug = debug;
    }


    /**
     * Joins each argument followed by a comma (for example "a","b" → "a,b,"), hashes the UTF-8
     * bytes with MD5 and hex-encodes them. It returns characters 8 to 31 of the 32-character hex,
     * which is 24 characters covering digest bytes 4 to 15. Missing algorithm or charset gives
     * null.
     */
    public static String m(String... string) {
        if (string == null) {
            return null;
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : string) {
                stringBuffer.append(s).append(",");
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(stringBuffer.toString().getBytes("utf-8"));
            byte b[] = md5.digest();

            StringBuffer stringBuffer2 = new StringBuffer();
            // The loop bound is the 16-byte MD5 length; the bytes themselves come from b.
            for (int i = 0; i < md5.digest().length; i++) {
                int c = b[i];
                // Maps the signed byte to 0..255 and pads to two hex digits: -1 → "ff", 10 → "0a".
                if (c < 0) {
                    c = 256 + c;
                }
                if (c < 16) {
                    stringBuffer2.append("0");
                }
                stringBuffer2.append(Integer.toHexString(c));
            }
            String strResult = stringBuffer2.toString();
            return strResult.substring(8, 32);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }

    }

    public static void setContext(Context context) {
        MyLog.context = context;
    }
}
