/*
 * Queries the storage stats of one package for one user on a given volume, and picks the path from
 * the OS version. When VersionUtils.isR() holds, it sends an Epona request with the volume UUID,
 * package name and user handle, then reads the StorageStats from the "result" entry of the reply
 * bundle. Otherwise, when isO_MR1() holds, it calls the platform StorageStatsManager directly. In
 * any other case it throws UnSupportedApiVersionException. The string constants are the keys that
 * the request and the reply share.
 */
package com.oplus.compat.app.usage;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.oplus.compat.annotation.Permission;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compat.utils.util.VersionUtils;
import com.oplus.epona.Epona;
import com.oplus.epona.Request;
import com.oplus.epona.Response;

import java.io.IOException;
import java.util.UUID;

/**
 * A class that help access {@link android.app.usage.StorageStatsManager} method.
 * see {@link android.app.usage.StorageStatsManager}
 */
public class StorageStatsManagerNative {

    private static final String TAG = "StorageStatsManagerNative";

    private static final String COMPONENT_NAME = "android.app.usage.StorageStatsManager";

    private static final String ACTION_QUERY_STATS_FOR_PACKAGE = "queryStatsForPackage";

    /**
     * String key for the volume argument; in withSerializable(UUID, uuid) it names this field, not
     * the java.util.UUID type.
     */
    private static final String UUID = "UUID";
    private static final String PACKAGE_NAME = "packageName";
    private static final String USER_HANDLE = "userHandle";

    private static final String RESULT = "result";

    private StorageStatsManagerNative() {
        // do nothing
    }

    /**
     * @return {@link android.app.usage.StorageStats}
     * @throws UnSupportedApiVersionException UnSupportedApiVersionException
     * @throws NameNotFoundException          NameNotFoundException
     * @throws IOException                    IOException
     * @hide
     */
    @RequiresApi(Build.VERSION_CODES.O_MR1)
    @Permission(authStr = ACTION_QUERY_STATS_FOR_PACKAGE, type = "epona")
    public static StorageStats queryStatsForPackage(UUID uuid, String packageName, UserHandle user)
                                throws UnSupportedApiVersionException, PackageManager.NameNotFoundException, IOException {
        if (VersionUtils.isR()) {
            Request request = new Request.Builder().setComponentName(COMPONENT_NAME)
                    .setActionName(ACTION_QUERY_STATS_FOR_PACKAGE).withSerializable(UUID, uuid).withString(PACKAGE_NAME,
                    packageName).withParcelable(USER_HANDLE, user).build();
            Response response = Epona.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.getBundle().getParcelable(RESULT);
            } else {
                // A failed reply is checked against NameNotFoundException, IOException and
                // RuntimeException in that order. If no exception is raised, the error message is
                // logged and null is returned, so callers must handle null.
                response.checkThrowable(PackageManager.NameNotFoundException.class);
                response.checkThrowable(IOException.class);
                response.checkThrowable(RuntimeException.class);
                Log.e(TAG, "response error:" + response.getMessage());
                return null;
            }
        } else if (VersionUtils.isO_MR1()) {
            // The method takes no Context, so the system service comes from Epona's context.
            StorageStatsManager storageStatsManager = (StorageStatsManager) Epona.getContext().
                    getSystemService(Context.STORAGE_STATS_SERVICE);
            return storageStatsManager.queryStatsForPackage(uuid, packageName, user);
        } else {
            throw new UnSupportedApiVersionException("not supported before R");
        }
    }
}
