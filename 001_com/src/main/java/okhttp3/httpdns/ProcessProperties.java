/*
 * Derives database and preference file names per Android process, so each process of the app gets
 * its own files. buildProperties must run first: it finds the current process name and, for a name
 * with a colon suffix, keeps that suffix as a flag. getDbName and getPrefName then build their
 * names from the flag on first use and cache them. For example, process "pkg:push:a" gives flag
 * "push_a", "net_okhttp_push_a.db" and "pref_net_okhttp_push_a".
 */
package okhttp3.httpdns;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.Locale;

import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.StringUtils;

public class ProcessProperties {

    private static final String TAG = "properties";

    private static String PREF_NAME;

    private static final String PREF_NET_OKHTTP_BASE = "pref_net_okhttp";

    private static String DB_NAME;
    private static final String DB_NAME_BASE = "net_okhttp";

    private static String sProcessName;
    private static String sProcessFlag;

    public static void buildProperties(Context context) {
        // Runs only once after a name is found; if the lookup returned null, later calls try
        // again.
        if (sProcessName != null) {
            return;
        }
        sProcessName = getProcessName(context);
        LogUtil.i(TAG, "buildProperties process(%s)", sProcessName);

        if (StringUtils.isEmpty(sProcessName)) {
            sProcessFlag = null;
        } else {
            int pos = sProcessName.indexOf(":");
            // A colon at index 0, or no colon at all, leaves the flag null and the base names are
            // used.
            if (pos > 0) {
                sProcessFlag = sProcessName.substring(pos + 1).replaceAll(":", "_");
            } else {
                sProcessFlag = null;
            }
        }
    }

    public static String getDbName() {
        // Cached on first call. If that happens before buildProperties, the unsuffixed name is
        // kept for the life of the process.
        if (DB_NAME == null) {
            if (sProcessFlag != null) {
                DB_NAME = String.format(Locale.US, "%s_%s.db", DB_NAME_BASE, sProcessFlag);
            } else {
                DB_NAME = DB_NAME_BASE + ".db";
            }
        }
        LogUtil.i(TAG, "db name:%s", DB_NAME);
        return DB_NAME;
    }

    public static String getPrefName() {
        if (PREF_NAME == null) {
            if (sProcessFlag != null) {
                PREF_NAME = PREF_NET_OKHTTP_BASE + "_" + sProcessFlag;
            } else {
                PREF_NAME = PREF_NET_OKHTTP_BASE;
            }
        }
        LogUtil.i(TAG, "pref name:%s", PREF_NAME);
        return PREF_NAME;
    }

    private static String getProcessName(Context context) {
        long time = System.currentTimeMillis();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            List <ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                // The entry whose pid matches this process gives its name.
                if (appProcess.pid == android.os.Process.myPid()) {
                    return  appProcess.processName;
                }
            }
            return null;
        } catch (Throwable e) {
            // Any failure yields null, which leads to the unsuffixed default names.
            return null;
        } finally {
            LogUtil.d(TAG, "getProcessName cost:%d ms", System.currentTimeMillis() - time);
        }
    }
}
