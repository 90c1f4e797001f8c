package com.platform.usercenter.support.db.file;

import android.content.Context;

import java.io.File;

/** The usercenter's folders on the shared storage. */
public class FileOperation {

    public static boolean mkdirsHTOs(Context context, String path) {
        File dir = new File(path);
        // True when the folder already exists or was just made. False when the path is a file or
        // mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The folder files are moved into (null when it can't be made). */
    public static File getDestFile(Context context, String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** Deletes the file or the folder with what it holds. */
    public static void deleteFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because a folder must be empty before delete() removes it. Delete
        // failures are not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(context, child);
            }
        }
        file.delete();
    }
}
