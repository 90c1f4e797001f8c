package com.heytap.smarthome.core.pluginlib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies a plugin apk's native libraries (lib/&lt;abi&gt;/*.so of the phone's first supported ABI) to a folder
 * its class loader searches.
 */
public class SoLibManager {
    private static final String TAG = "SoLibManager";
    private static final SoLibManager INSTANCE = new SoLibManager();

    public static SoLibManager getSoLoader() {
        return INSTANCE;
    }

    public void copyPluginSoLib(Context context, String apkPath, String nativeLibDir) {
        // Falls back to "arm64-v8a" when the phone reports no ABI.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "arm64-v8a";
        String prefix = "lib/" + abi + "/";
        File outDir = new File(nativeLibDir);
        outDir.mkdirs();
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!entry.isDirectory() && name.startsWith(prefix) && name.endsWith(".so")) {
                    File dest = new File(outDir, name.substring(prefix.length()));
                    // Skips an entry whose name would resolve outside outDir, e.g.
                    // "lib/arm64-v8a/../../x.so".
                    if (!dest.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(dest)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // One IOException ends the whole copy; libraries copied before it stay in place.
            Log.w(TAG, "copyPluginSoLib " + apkPath + ": " + e);
        }
    }
}
