/*
 * Compares a version number bundled in the app's assets with the version code of an installed
 * package, and when the bundled one is newer copies a bundled asset into an app directory as
 * quickapp.apk. getAssetQuickAppVersion and getQuickAppVersion feed both isAssetVersionNew and
 * initAssetQuick, which then calls initQuickAppApk. The copy is written to the path from
 * getQuickAppFile, whose directory getIoTDir creates on demand.
 */
package com.heytap.smarthome.domain.util;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DirUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

@Deprecated
public class QuickAppUtil {
    private static String TAG = "QuickAppUtil";
    public static String ASSET_QUICK_PATH = "quick";
    public static String PLUGIN_VERSION = "sdkVersion";
    public static String QUICK_APP_FILE = "quickapp.apk";

    @Deprecated
    public static int getQuickAppVersion() {
        // Returns whatever AppUtil.getAppVersionCode reports for the fixed package name; the
        // comparisons below treat this as the installed version.
        return AppUtil.getAppVersionCode(AppUtil.getAppContext(), "com.nearme.instant.platform");
    }

    @Deprecated
    public static int getAssetQuickAppVersion() {
        int version = 0;
        InputStream in = null;
        try {
            in = AppUtil.getAppContext().getAssets().open(ASSET_QUICK_PATH + "/" + PLUGIN_VERSION);
            // An empty asset also yields 0, which callers read as no bundled version.
            if (in == null || in.available() <= 0) {
                return 0;
            }
            version = SdkUtil.readNumberFromInputStream(in);
            in.close();
        } catch (IOException e) {
            LogUtil.w(TAG, "getAssetQuickAppVersion-getAssets no quickapp version");
        } finally {
            // The close here covers the early return and the IOException path, which skip the
            // close inside the try.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    @Deprecated
    public static boolean isAssetVersionNew() {
        int assetVersion = QuickAppUtil.getAssetQuickAppVersion();
        int versionCode = getQuickAppVersion();
        // True only when a bundled version exists and is strictly greater: asset 5 against
        // installed 3 gives true, while asset 3 against installed 3 gives false.
        return assetVersion > 0 && assetVersion > versionCode;
    }

    /**
     * 从输入流中读取数字
     */
    private static int readNumberFromInputStream(InputStream in) {
        try {
            int len = 0;
            // Reads at most 8 bytes in a single call, so only a short number fits, and each byte
            // is cast to a char, which suits ASCII digits.
            byte[] buf = new byte[8];
            len = in.read(buf);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < len; i++) {
                result.append((char) buf[i]);
            }
            String all = result.toString();
            // Strips whitespace and line breaks so that "12\n" parses as 12; an empty or
            // non-numeric result throws in parseInt and the method returns 0.
            String tmp = Pattern.compile("\\s*|\t|\r|\n").matcher(all).replaceAll("");
            int number = Integer.parseInt(tmp);
            return number;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }
    @Deprecated
    static public boolean initAssetQuick() {
        int quickAppVersion = QuickAppUtil.getAssetQuickAppVersion();
        int versionCode = QuickAppUtil.getQuickAppVersion();
        // Same rule as isAssetVersionNew; the asset is copied only when the bundled version is
        // newer, otherwise false is returned without touching the file.
        if(quickAppVersion > 0 && quickAppVersion > versionCode){
            return initQuickAppApk();
        }
        return false;
    }
    @Deprecated
    static public boolean initQuickAppApk() {
        boolean ret = true;

        InputStream in = null;
        OutputStream out = null;
        try {
            File file = getQuickAppFile();
            // Any earlier copy is deleted first so the file is rewritten from scratch.
            if (file.exists()) {
                file.delete();
            }

            in = AppUtil.getAppContext().getAssets().open(ASSET_QUICK_PATH + "/" + 1);
            // An empty asset returns false, after the old file has already been deleted.
            if (in == null || in.available() <= 0) {
                return false;
            }
            file.createNewFile();
            out = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException ex) {
            // After an IOException the stack trace is printed and control falls through to return
            // ret, which still holds true.
            ex.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Deprecated
    static public File getQuickAppFile() {
        // Resolves to quickapp.apk inside the directory from getIoTDir.
        return new File(getIoTDir(), QUICK_APP_FILE);
    }
    @Deprecated
    static public String getIoTDir() {
        File dir = DirUtil.getAppDir(AppUtil.getAppContext());
        // Creates the directory and any missing parents before the path is handed out.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }
}
