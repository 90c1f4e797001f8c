/*
 * Rebuilds a new APK from the installed APK of the running app and a downloaded patch, and reports
 * the outcome as statistics events. createPatchedFile finds the installed APK through the package
 * manager and hands the three paths to PatchTool through createNewPatchedFile. It returns the new
 * file only when the native patch reports code 0, and returns null in every other case.
 */
package com.nearme.patchtool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.stat.CdoStatManager;
import com.heytap.upgrade.stat.StatEvents;
import com.heytap.upgrade.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Patch 工具
 */
public class UpdatePatchTool {

    public static final String TAG = "upgrade_patch";

    private static int createNewPatchedFile(String oldApkPath, String newApkPath, String patchPath) {
        // The temp path is empty because PatchTool does not use it; the size passed is the fixed
        // value 4294967296 (2^32), not the real length of the new file.
        return PatchTool.patch(oldApkPath, newApkPath, patchPath, "", 4294967296L);
    }

    /**
     * upgrade用到的代码
     * @param newApk new-x.y.z.apk
     * @param patchApk x.y.z.w.patch
     * @return 对应的new-x.y.z.w.apk
     */
    public static File createPatchedFile(Context context, File newApk, File patchApk) {
        CdoStatManager.sendCommonEvent(StatEvents.PatchEvents.patchEvent222);
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(Util.getPackageName(context), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package is not found, packageInfo stays null and the method returns null without
        // sending a result event.
        if (packageInfo != null) {
            try {
                File oldApk = new File(packageInfo.applicationInfo.sourceDir);

                // A missing patch file returns null before any patching and sends no failure
                // event.
                if (!patchApk.exists()) {
                    return null;
                }
                int patchCode = createNewPatchedFile(oldApk.getAbsolutePath(), newApk.getAbsolutePath(), patchApk.getAbsolutePath());
                // 0 is PatchTool.SUCCESS; for any other code the code is sent as the remark, for
                // example "patchCode : 3".
                if (patchCode == 0) {
                    LogHelper.log(TAG, "patch success !");
                    CdoStatManager.sendEvent(StatEvents.appEventId, StatEvents.PatchEvents.patchEvent220, new HashMap<String, String>());
                    return newApk;
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put(StatEvents.PatchEvents.remark, "patchCode : " + String.valueOf(patchCode));
                    CdoStatManager.sendEvent(StatEvents.appEventId, StatEvents.PatchEvents.patchEvent221, map);
                    LogHelper.log(TAG, "patch failed : " + patchCode);
                }
            } catch (Exception e) {
                LogHelper.log(TAG, "patch exception : " + e);
                e.printStackTrace();
                Map<String, String> map = new HashMap<>();
                // Any exception raised in this block is reported as the same failure event, with
                // the exception message as the remark.
                map.put(StatEvents.PatchEvents.remark, e.getMessage());
                CdoStatManager.sendEvent(StatEvents.appEventId, StatEvents.PatchEvents.patchEvent221, map);
            }
        }
        return null;
    }


}
