/*
 * Loads a plugin APK for a package name into a PluginInfo through PluginManager, as a transaction
 * whose outcome goes to the listener through notifySuccess or notifyFailed. The two static entry
 * points differ only in the preload flag, which makes onTask call loadPluginWithMainClassLoader
 * instead of loadPlugin. onTask picks the APK in one of three ways: when the static mUseTest flag
 * is set, an external debug APK or a copy of the bundled Test.apk asset; otherwise, on a
 * debuggable build, the external debug APK; else the vendor APK that SdkUtil locates from a
 * supported and an installed version. On the non-test path, checkFileReadOnly runs on the chosen
 * file before loading.
 */
package com.heytap.smarthome.domain.net.local;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class HeyPluginLoadTransaction extends BaseTransaction {
    public static final String TAG = NetHelper.TAG + "-HeyPluginLoad";
    private String mPkgName;
    private boolean mPreLoad;

    /**
     * Global switch read on every onTask call; when true, the test branch runs and the vendor
     * version lookup is never used. It is static and non-final, so setting it affects every later
     * transaction in the process.
     */
    public static boolean mUseTest = false;

    /**
     * 提供另一种class加载器加载的方案
     */
    public static void getPluginInfoPreLoad(final String pkgName,
                                            final TransactionListener listener) {
        final BaseTransaction transaction = new HeyPluginLoadTransaction(pkgName, true);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    /**
     * 兼容另一种class加载器加载的方案
     */
    public static void getPluginInfo(final String pkgName,
                                     final TransactionListener listener) {
        // Same as getPluginInfoPreLoad except that preload is false, so onTask uses loadPlugin; on
        // the vendor path it uses the overload that also takes the application context.
        final BaseTransaction transaction = new HeyPluginLoadTransaction(pkgName, false);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    public HeyPluginLoadTransaction(String pkgName, boolean preload) {
        mPkgName = pkgName;
        mPreLoad = preload;
    }

    @Override
    protected PluginInfo onTask() {
        // Stays null until a load succeeds; on the test and debug APK paths a null value here
        // still reaches notifySuccess at the end.
        PluginInfo desInfo = null;
        if (mUseTest) {
            // The mount check only logs a warning; loading goes on either way, from internal
            // storage or from app-specific external storage.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                LogUtil.w(TAG, "sdcard was NOT MOUNTED!");
            }
            LogUtil.d(LogUtil.HEY_PLUGIN_TAG, "HeyPluginLoad test come -time=" + System.currentTimeMillis());
            //从assets/Test.apk复制到此
            File apkFile = new File(AppUtil.getAppContext().getFilesDir(), "Test.apk");
            //有没有可能外面放一个
            File devilFile = new File(AppUtil.getAppContext().getExternalFilesDir(null), mPkgName + "-debug.apk");
            if (devilFile.exists() && devilFile.isFile()) {
                //文件存在,直接加载该插件
                apkFile = devilFile;
                LogUtil.d(TAG, "Loaded plugin from native: " + apkFile);
            } else {
                //否则，获取assets目录下读取到的apk文件，
                //并回调，返回PluginInfo信息
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = AppUtil.getAppContext().getAssets().open("Test.apk", AssetManager.ACCESS_STREAMING);
                    out = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int readBytes = 0;
                    while ((readBytes = in.read(buffer)) > 0) {
                        out.write(buffer, 0, readBytes);
                    }
                    out.flush();
                    out.close();
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                LogUtil.d(TAG, "write plugin from assets:" + apkFile);
            }
            // Both load variants are wrapped so that any Throwable leaves desInfo null; the test
            // branch never calls notifyFailed, so the listener gets a success carrying a null
            // info.
            try {
                if (mPreLoad) {
                    desInfo = PluginManager.getInstance().loadPluginWithMainClassLoader(mPkgName, apkFile);
                    if (desInfo == null) {
                        Log.e(TAG, "pluginInfo preload null");
                    }
                } else {
                    desInfo = PluginManager.getInstance().loadPlugin(mPkgName, apkFile);
                    if (desInfo == null) {
                        Log.e(TAG, "pluginInfo null");
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                LogUtil.w(TAG, "sdcard was NOT MOUNTED!");
            }
            File devilFile = new File(AppUtil.getAppContext().getExternalFilesDir(null), mPkgName + "-debug.apk");
            // The debug override needs both a debuggable app and an existing regular file;
            // otherwise control falls through to the vendor APK lookup.
            if (AppUtil.isDebuggable(AppUtil.getAppContext()) && devilFile.exists() && devilFile.isFile()) {
                checkFileReadOnly(devilFile);
                //debug模式下，若sd卡存在对应的apk  则加载  测试用
                try {
                    // Uses the two-argument loadPlugin whatever mPreLoad says, unlike the vendor
                    // path.
                    desInfo = PluginManager.getInstance().loadPlugin(mPkgName, devilFile);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                LogUtil.d(TAG, "Loaded plugin from native: " + devilFile);
            } else {
                // The installed version is looked up from the supported version string; a result
                // of 0 or below fails the transaction with code 0, and no load is tried.
                String supportedVersion = SdkUtil.getSupportFileVersion(mPkgName);
                final int version = SdkUtil.getSdkVersion(mPkgName, supportedVersion);
                if (version <= 0) {
                    Log.e(TAG, "HeyPluginLoad-version=" + version + ",supportVersion="
                            + supportedVersion + ",mPkgName=" + mPkgName);
                    notifyFailed(0, null);
                    return null;
                }
                File apkFile = SdkUtil.getVendorApkFile(mPkgName, supportedVersion, version);
                checkFileReadOnly(apkFile);// Android 13以上版本，setReadOnly
                LogUtil.d(TAG, "Loaded plugin from apkFile: " + apkFile.getAbsolutePath());
                // Each failure here, whether a null info or a thrown Throwable, ends with
                // notifyFailed(0, null) and a null return, so on this path notifySuccess below is
                // reached only with a non-null info.
                try {
                    if (mPreLoad) {
                        desInfo = PluginManager.getInstance().loadPluginWithMainClassLoader(mPkgName, apkFile);
                        if (desInfo == null) {
                            Log.e(TAG, "pluginInfo preload null");
                            notifyFailed(0, null);
                            return null;
                        }
                    } else {
                        desInfo = PluginManager.getInstance().loadPlugin(AppUtil.getAppContext(), mPkgName, apkFile);
                        if (desInfo == null) {
                            Log.e(TAG, "pluginInfo null");
                            notifyFailed(0, null);
                            return null;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    notifyFailed(0, null);
                    return null;
                }
            }
        }
        // Reached by every branch that did not return early, including test and debug loads that
        // produced null.
        notifySuccess(desInfo, 200);
        return desInfo;
    }


    /**
     * 版本 >= Android T版本时，将only read的apk文件setReadOnly()
     */
    private void checkFileReadOnly(File devilFile) {
        LogUtil.w(TAG, "Build.VERSION.SDK_INT > T , loadReadOnly apk " + devilFile.getAbsolutePath());
        // Applies from API 33 upward; the boolean result of setReadOnly is ignored, so loading
        // goes ahead even if the file could not be made read-only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 版本 >= Android T版本时，将only read的apk文件setReadOnly()
            devilFile.setReadOnly();
        }
    }
}
