/*
 * Static logger that drops every call below a global level, then sends the rest either to a
 * pluggable ILogHook or to Android's Log. The level starts at none and is switched as a whole by
 * setDebug. Each public call prefixes the tag before passing it on. On the Android Log path,
 * formatLog builds the message, and a trailing Throwable argument becomes an appended stack trace
 * instead of a format argument.
 */
package okhttp3.httpdns.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public class LogUtil {

    private static final String TAG_OKHTTP = "Okhttp";
    private static final String TAG_PREFIX = TAG_OKHTTP + ".";

    /**
     * A call at a given level logs only when sLogLevel is at or below that level; LEVEL_NONE (6)
     * is above LEVEL_ERROR (4), so at that setting every call returns early.
     */
    private static final int LEVEL_VERBOSE = 0;
    private static final int LEVEL_DEBUG = LEVEL_VERBOSE + 1; // 1
    private static final int LEVEL_INFO = LEVEL_DEBUG + 1; // 2
    private static final int LEVEL_WARNING = LEVEL_INFO + 1; // 3
    private static final int LEVEL_ERROR = LEVEL_WARNING + 1; // 4
    private static final int LEVEL_NONE = 6;
    // 默认不显示任何log
    private static int sLogLevel = LEVEL_NONE;

    // 可外部配置
    private static ILogHook sLogHook;

    private static SimpleDateFormat FULL_FORMAT_CN;

    /**
     * Only two settings are reachable here: everything from verbose up, or nothing.
     */
    public static void setDebug(boolean debug) {
        if (debug) {
            sLogLevel = LEVEL_VERBOSE;
        } else {
            sLogLevel = LEVEL_NONE;
        }
    }

    /**
     * A set hook takes over all output and gets msg and args unformatted; passing null falls back
     * to Android Log.
     */
    public static void setLogHook(ILogHook hook) {
        sLogHook = hook;
    }

    private static boolean makeDirs(File file) {
        if (file != null) {
            if (!file.isDirectory()) {
                file.mkdirs();
                return file.isDirectory();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 写文本文件
     */
    private static boolean writeText(File txtFile, String content) {
        File file = new File(txtFile.getAbsolutePath() + ".tmp");
        makeDirs(file.getParentFile());
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(content);
            writer.flush();
            boolean renameSuc = file.renameTo(txtFile);
            if (renameSuc) {
                return true;
            } else {
                file.delete();
            }

        } catch (Throwable e) {
            file.delete();
        }
        return false;
    }

    /**
     * For example, "Dns" becomes "Okhttp.Dns", while null or "" becomes plain "Okhttp".
     */
    private static String mixTag(String tag) {
        return (tag == null || tag.length() == 0 ? TAG_OKHTTP : TAG_PREFIX + tag);
    }

    public static void v(String tag, String msg, Object... args) {
        if (sLogLevel > LEVEL_VERBOSE) {
            return;
        }
        // The hook is read once into a local so that the null check and the call see the same
        // value, even if setLogHook runs in between.
        ILogHook hook = sLogHook;
        if (hook != null) {
            hook.v(mixTag(tag), msg, args);
        } else {
            Log.v(mixTag(tag), formatLog(msg, args));
        }
    }

    public static void d(String tag, String msg, Object... args) {
        if (sLogLevel > LEVEL_DEBUG) {
            return;
        }
        ILogHook hook = sLogHook;
        if (hook != null) {
            hook.d(mixTag(tag), msg, args);
        } else {
            Log.d(mixTag(tag), formatLog(msg, args));
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (sLogLevel > LEVEL_INFO) {
            return;
        }
        ILogHook hook = sLogHook;
        if (hook != null) {
            hook.i(mixTag(tag), msg, args);
        } else {
            Log.i(mixTag(tag), formatLog(msg, args));
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (sLogLevel > LEVEL_WARNING) {
            return;
        }
        ILogHook hook = sLogHook;
        if (hook != null) {
            hook.w(mixTag(tag), msg, args);
        } else {
            Log.w(mixTag(tag), formatLog(msg, args));
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (sLogLevel > LEVEL_ERROR) {
            return;
        }
        ILogHook hook = sLogHook;
        if (hook != null) {
            hook.e(mixTag(tag), msg, args);
        } else {
            Log.e(mixTag(tag), formatLog(msg, args));
        }
    }

    /**
     * Only the last argument is examined; a Throwable earlier in the list stays a normal format
     * argument.
     */
    private static Throwable getThrowableToLog(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        } else {
            Object obj = args[args.length - 1];
            if (obj instanceof Throwable) {
                return (Throwable) obj;
            } else {
                return null;
            }
        }
    }

    /**
     * Trace: msg "host %s", args ("a", ex) gives args ("a"), then "host a", then "host a" plus two
     * spaces and the stack trace of ex.
     */
    private static String formatLog(String msg, Object... args) {
        Throwable tr = getThrowableToLog(args);
        if (tr != null) {
            args = Arrays.copyOf(args, args.length - 1);
        }
        // With no args left, msg is not passed through String.format, so a literal "%" in it is
        // kept as is rather than causing a format error.
        if (args == null || args.length == 0 || msg == null) {} else {
            msg = String.format(Locale.US, msg, args);
        }
        if (msg == null) {
            msg = "";
        }
        if (tr != null) {
            msg += "  " + Log.getStackTraceString(tr);
        }
        return msg;
    }

    /**
     * True at the verbose or debug level, which setDebug only sets when it is called with true.
     */
    public static boolean isDebug() {
        return sLogLevel <= LEVEL_DEBUG;
    }

    /**
     * Gets the prefixed tag but the raw msg and args, including any trailing Throwable, so
     * formatting is up to the hook.
     */
    public interface ILogHook {

        void v(String tag, String msg, Object... args);

        void d(String tag, String msg, Object... args);

        void i(String tag, String msg, Object... args);

        void w(String tag, String msg, Object... args);

        void e(String tag, String msg, Object... args);
    }
}
