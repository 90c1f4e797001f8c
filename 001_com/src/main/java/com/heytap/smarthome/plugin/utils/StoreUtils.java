package com.heytap.smarthome.plugin.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

/** Storage checks before a plugin resource is downloaded. */
public class StoreUtils {
    /** Spare bytes kept free beyond the file itself. */
    private static final long RESERVED_BYTES = 10L * 1024 * 1024;

    /** Whether the app's files directory has room for a file of {@code size} bytes. */
    public static boolean hasEnoughSpace(Context context, long size) {
        if (context == null) {
            return false;
        }
        File dir = context.getFilesDir();
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            return statFs.getAvailableBytes() > size + RESERVED_BYTES;
        } catch (IllegalArgumentException e) {
            return dir.getUsableSpace() > size + RESERVED_BYTES;
        }
    }
}
