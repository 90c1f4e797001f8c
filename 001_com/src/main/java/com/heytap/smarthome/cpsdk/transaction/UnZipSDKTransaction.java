/*
 * Brings SDK files up to date on an IO transaction and returns the SDK's parsed config. It first
 * refreshes the env apks built into the app, one supported hardware version at a time. In
 * debuggable builds, the package and version can be overridden by an apk dropped into the test
 * directory. It then unpacks and reads the config file, unpacks its so list and registers the
 * config with SdkManager, reporting through the listener set by the static starters.
 */
package com.heytap.smarthome.cpsdk.transaction;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DirUtil;
import com.heytap.smarthome.basic.util.FileUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkConfig;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.NetHelper;

import java.io.File;

public class UnZipSDKTransaction extends BaseTransaction<SdkConfig> {
    /**
     * Set by the constructor, and overwritten in onTask when a debug test apk is found.
     */
    private String mPkgName;
    private int mVersion;

    public UnZipSDKTransaction(String pkgName, int version) {
        this.mPkgName = pkgName;
        this.mVersion = version;
    }

    /**
     * Starts the transaction with no package name, so onTask reports failure unless a debug test
     * apk supplies a package and version.
     */
    public static void unZipAssetSDK(TransactionListener listener) {
        UnZipSDKTransaction transaction = new UnZipSDKTransaction(null, 1);

        if (listener != null) {
            transaction.setListener(listener);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    public static void unZipSDK(String pkgName, int version, TransactionListener listener) {
        UnZipSDKTransaction transaction = new UnZipSDKTransaction(pkgName, version);

        if (listener != null) {
            transaction.setListener(listener);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    /**
     * 解压 apk 内置的env apk工具
     */
    public void extractEvnApk() {
        // The supported hardware version string is read as the highest hardware version to check;
        // if it is not a number, the loop checks only version 1.
        String associateHardVersions = SdkUtil.getSupportHardVersion();

        int maxHardVersion = 1;
        try {
            maxHardVersion = Integer.parseInt(associateHardVersions);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Walks down from the highest version, for example 3, 2, then 1, handling each one on its
        // own.
        for (int hardVersion = maxHardVersion; hardVersion >= 1; hardVersion--) {
            int assetEnvVersion = SdkUtil.getAssetEnvVersion(hardVersion);
            // An asset env version of 0 means there is no bundled env apk for that hardware
            // version.
            if (assetEnvVersion == 0) {
                continue;
            }
            int envCommonVersion = SdkUtil.getEnvCommonVersion(hardVersion + "");
            // Only a newer bundled version replaces the installed one: bundled 5 over installed 4
            // clears the old files and unpacks the asset, while bundled 4 over installed 4 leaves
            // it alone.
            if (assetEnvVersion > envCommonVersion) {
                SdkUtil.clearEnvCommon(hardVersion + "");
                SdkUtil.initAssetEnvApk(hardVersion + "", assetEnvVersion);
            }
        }
    }

    @Override
    protected SdkConfig onTask() {
        SdkConfig sdkConfig = null;
        try {
            // Env apks are refreshed before any SDK config is read.
            extractEvnApk();

            String associateHardVersions = SdkUtil.getSupportHardVersion();
            if (AppUtil.isDebuggable(AppUtil.getAppContext())) {
                File testDir = DirUtil.getTestSdkDir(AppUtil.getAppContext());
                if (testDir != null && testDir.exists()) {
                    File[] files = testDir.listFiles();
                    if (files != null && files.length > 0) {
                        // Only the first entry that listFiles returns is used.
                        File srcFile = files[0];
                        // test file name: pkgName_version.apk or pkgName_hardVersion_version.apk
                        String name = srcFile.getName().replace(".apk", "");
                        // "pkg_12.apk" splits into two parts and keeps the supported hardware
                        // version; "pkg_2_12.apk" sets hardware version "2". Any other part count
                        // is ignored, and so is a package name that contains an underscore.
                        String[] nameArray = name.split("_");
                        try {
                            if (nameArray.length == 2) {
                                mVersion = Integer.parseInt(nameArray[1]);
                                mPkgName = nameArray[0];
                                File destFile = SdkUtil.getVendorApkFile(mPkgName, associateHardVersions, mVersion);
                                FileUtil.copyFileToDir(srcFile, destFile);
                                LogUtil.d(SdkUtil.TAG, "copyFileToDir sdcard/ColorOs/Iot/testsdk/" + name + ", dest=" + destFile.getAbsolutePath());
                            } else if (nameArray.length == 3) {
                                associateHardVersions = nameArray[1];
                                mVersion = Integer.parseInt(nameArray[2]);
                                mPkgName = nameArray[0];
                                File destFile = SdkUtil.getVendorApkFile(mPkgName, associateHardVersions, mVersion);
                                FileUtil.copyFileToDir(srcFile, destFile);
                                SdkManager.getInstance().setTestSupportMemVersion(mPkgName, associateHardVersions);
                                LogUtil.d(SdkUtil.TAG, "copyFileToDir sdcard/ColorOs/Iot/testsdk/" + name + ", dest=" + destFile.getAbsolutePath());
                            }
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            // A version of -1 is treated as no SDK to install.
            if (!TextUtils.isEmpty(mPkgName) && mVersion != -1) {
                // The order matters: the version records are written before unZipConfigFile, and
                // the config is read only after it has been unpacked.
                SdkUtil.setSdkVersion(mPkgName, associateHardVersions, mVersion);

                SdkUtil.setSupportFileVersion(mPkgName, associateHardVersions);

                SdkUtil.unZipConfigFile(mPkgName, associateHardVersions, mVersion);

                sdkConfig = SdkUtil.readConfigFile(mPkgName, associateHardVersions, mVersion);

                // A missing or unreadable config ends with a failure callback and a null result.
                if (sdkConfig == null) {
                    notifyFailed(0, null);
                    return null;
                }

                sdkConfig.setPkgName(mPkgName);

                SdkUtil.unZipSoList(mPkgName, associateHardVersions, mVersion, sdkConfig.getSoList(),true);

                LogUtil.d(SdkUtil.TAG, "setSdkConfig1");
                // The config is registered before the listener hears of success, so the listener
                // can fetch it from SdkManager.
                SdkManager.getInstance().setSdkConfig(mPkgName, sdkConfig);

                notifySuccess(sdkConfig, 200);
            } else {
                notifyFailed(0, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            notifyFailed(0, e);
        }

        return sdkConfig;
    }
}
