package com.platform.usercenter.common.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写(失败时返回 false / null; 读 assets 时抛出 IOException)
 */
public class FileUtils {

    /**
     * Null context gives null, but a missing asset throws IOException.
     */
    public static String readStringFromAssert(Context context, String fileName) throws IOException {
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            return convertStreamToString(in);
        }
    }

    public static String readStringFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return convertStreamToString(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads to the end and decodes as UTF-8; any read error gives null. The stream is not closed
     * here.
     */
    public static String convertStreamToString(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Overwrites any existing file from the start; the input stream is not closed here.
     */
    public static boolean writeToFile(InputStream in, String path) {
        File file = new File(path);
        // Its result is ignored: if the file cannot be created, opening it fails and this returns
        // false.
        makeSureFileExist(file);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveToFile(File file, InputStream in) {
        return in != null && writeToFile(in, file.getPath());
    }

    public static boolean saveToFile(File file, String content) {
        // Null content returns false without touching the file.
        return content != null && saveToFile(file, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static boolean makeSureDirectoryExists(String dir) {
        File file = new File(dir);
        // True when the directory already exists or was created, parents included.
        return file.isDirectory() || file.mkdirs();
    }

    public static boolean makeSureFileExist(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        // Missing parent directories are created first; failure returns false.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean makeSureFileExist(String path) {
        return makeSureFileExist(new File(path));
    }

    public static boolean makeSureFileDelete(File file) {
        // True when the file is already absent or was deleted.
        return !file.exists() || file.delete();
    }

    public static boolean makeSureFileDelete(String path) {
        return makeSureFileDelete(new File(path));
    }
}
