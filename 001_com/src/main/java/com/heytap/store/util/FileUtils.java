package com.heytap.store.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files the store keeps in the app's cache (its configuration, tab icons, downloaded pictures).
 */
public class FileUtils {

    /** Where pictures saved from a store web page go (the public Pictures folder). */
    public static final String WEB_QR_CODE_PHOTO_PATH = android.os.Environment.getExternalStoragePublicDirectory(
            android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/store";

    /**
     * Falls back to the JVM temp directory when neither context is set.
     */
    private static File cacheDir() {
        Context c = com.heytap.store.config.ContextGetter.getContext();
        if (c == null) c = com.heytap.store.ContextGetter.getContext();
        return c == null ? new File(System.getProperty("java.io.tmpdir")) : c.getCacheDir();
    }

    /** The file's text, or "" when it can't be read. */
    public static String readJson(String path) {
        try {
            // The whole file is read into memory as UTF-8; a missing file or a null path gives "".
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static boolean writeToJsonFile(String json, String path) {
        // Overwrites any existing file; a null json writes an empty file.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the picture as name.png in the cache; its path, or null. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) return null;
        // Saving under the same name overwrites the earlier picture.
        File f = new File(cacheDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return f.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves data downloaded from url in the cache; its path, or null. */
    public static String saveFile(String url, byte[] data) {
        if (data == null) return null;
        // The name is the hex hash of the url, so the same url reuses one file; a null url is
        // saved as "0".
        File f = new File(cacheDir(), Integer.toHexString(url == null ? 0 : url.hashCode()));
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return f.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of an asset file, or "" when it can't be read. */
    public static String readStringFromAssets(android.content.Context context, String name) {
        // A missing asset or a null context gives "".
        try (java.io.InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
