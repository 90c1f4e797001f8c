package com.smarthome.player.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Room on the external storage for screenshots and recordings.
 */
public class StoreUtils {

    /**
     * False when the storage can't be read, and also when free space equals bytes exactly.
     */
    public static boolean hasExEnoughSpace(long bytes) {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() > bytes;
        } catch (Exception e) {
            return false;
        }
    }
}
