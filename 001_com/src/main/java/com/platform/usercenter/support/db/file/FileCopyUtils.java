package com.platform.usercenter.support.db.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies files and folders. */
public class FileCopyUtils {

    /** Copies the folder (with what it holds) into the destination folder, under its own name. */
    public static void copyDirectoryToDirectory(File srcDir, File destDir) throws IOException {
        // Example: copying /a/logs into /b yields /b/logs.
        copy(srcDir, new File(destDir, srcDir.getName()));
    }

    private static void copy(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            // An existing folder is reused, and files in it with the same names are overwritten.
            if (!dest.isDirectory() && !dest.mkdirs()) {
                throw new IOException("cannot create " + dest);
            }
            // listFiles() returns null on an I/O error; that folder is then copied empty.
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(dest, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
