package com.platform.usercenter.support.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限: 检查、申请, 结果由 Activity.onRequestPermissionsResult 交回 (notifyPermissionsChange)
 */
public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    /**
     * Every request uses this one code, so results are matched by permission name only.
     */
    private static final int REQUEST_CODE = 0x5c;

    /**
     * Whitelisted permissions count as granted without any check.
     */
    private final Set<String> mWhitePermissions = new HashSet<>();
    private final List<Pending> mPending = new ArrayList<>();

    private static class Pending {
        /**
         * A set, so a permission listed twice is waited on only once.
         */
        final Set<String> permissions = new HashSet<>();
        final PermissionsResultAction action;

        Pending(List<String> permissions, PermissionsResultAction action) {
            this.permissions.addAll(permissions);
            this.action = action;
        }
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /** 白名单内的权限不必申请 */
    public synchronized void updateWhitePermissions(Set<String> permissions) {
        mWhitePermissions.clear();
        if (permissions != null) {
            mWhitePermissions.addAll(permissions);
        }
    }

    public boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
            PermissionsResultAction action) {
        List<String> list = new ArrayList<>();
        // A null array becomes an empty list, which is granted immediately.
        if (permissions != null) {
            for (String p : permissions) {
                list.add(p);
            }
        }
        requestAllManifestPermissionsIfNecessry(activity, list, action);
    }

    /**
     * permissions must not be null. Each call with something missing adds its own pending entry.
     */
    public synchronized void requestAllManifestPermissionsIfNecessry(Activity activity, List<String> permissions,
            PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!mWhitePermissions.contains(p) && !hasPermission(activity, p)) {
                missing.add(p);
            }
        }
        // Nothing to ask for: onGranted runs synchronously and nothing is queued.
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        mPending.add(new Pending(missing, action));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Callbacks run while this object's lock is held.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // Extra entries in the longer array are ignored.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // Walks backwards so that remove(j) does not skip the next entry. Several pending
            // requests may share one permission and all are updated.
            for (int j = mPending.size() - 1; j >= 0; j--) {
                Pending pending = mPending.get(j);
                if (!pending.permissions.contains(permissions[i])) {
                    continue;
                }
                // One refusal fails the whole request: the entry is dropped and onDenied fires
                // once, with the first refused permission.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPending.remove(j);
                    if (pending.action != null) {
                        pending.action.onDenied(permissions[i]);
                    }
                } else {
                    pending.permissions.remove(permissions[i]);
                    // onGranted fires only after every permission in the entry has been granted.
                    // An entry whose permissions never get a result stays queued.
                    if (pending.permissions.isEmpty()) {
                        mPending.remove(j);
                        if (pending.action != null) {
                            pending.action.onGranted();
                        }
                    }
                }
            }
        }
    }
}
