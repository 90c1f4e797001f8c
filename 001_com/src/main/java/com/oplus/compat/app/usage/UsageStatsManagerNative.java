/*
 * Returns usage statistics for a time range and interval type, and picks the path from the OS
 * version. When VersionUtils.isR() holds, it sends the interval type and the begin and end times
 * as an Epona request and reads the list from the "result" entry of the reply. Otherwise, when
 * isQ() holds, it calls UsageStatsManager through the given context. In any other case it throws
 * UnSupportedApiVersionException.
 */
package com.oplus.compat.app.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.oplus.compat.annotation.Permission;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.epona.Epona;
import com.oplus.epona.Request;
import com.oplus.epona.Response;

import java.util.List;

/**
 * A class that help access {@link android.app.usage.UsageStatsManager} method.
 * see {@link android.app.usage.UsageStatsManager}
 */
public class UsageStatsManagerNative {

    private static final String TAG = "UsageStatsManagerNative";

    private static final String COMPONENT_NAME = "android.app.usage.UsageStatsManager";
    private static final String RESULT = "result";

    private UsageStatsManagerNative() {
        // do nothing
    }

    /**
     * @return list of {@link android.app.usage.UsageStats}
     * @throws UnSupportedApiVersionException UnSupportedApiVersionException
     * @hide
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @Permission(authStr = "queryUsageStats", type = "epona")
    public static List<UsageStats> queryUsageStats(Context context, int intervalType, long beginTime, long endTime)
            throws UnSupportedApiVersionException {
        // The context parameter is used only in the Q branch; the R branch ignores it.
        if (VersionUtils.isR()) {
            Request request =
                    new Request.Builder().setComponentName(COMPONENT_NAME).setActionName("queryUsageStats")
                            .withInt("intervalType", intervalType).withLong("beginTime", beginTime).withLong(
                            "endTime", endTime).build();
            Response response = Epona.newCall(request).execute();
            if (response.isSuccessful()) {
                // Bundle.getParcelableArrayList returns null when the reply has no "result" entry.
                return response.getBundle().getParcelableArrayList(RESULT);
            } else {
                // Unlike the storage query, a failed reply raises nothing here; the message is
                // logged and null is returned, so callers must check for null.
                Log.e(TAG, "response error:" + response.getMessage());
                return null;
            }
        } else if (VersionUtils.isQ()) {
            UsageStatsManager usageStatsManager =
                    (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            return usageStatsManager.queryUsageStats(intervalType, beginTime, endTime);
        } else {
            throw new UnSupportedApiVersionException("not supported before Q");
        }
    }
}
