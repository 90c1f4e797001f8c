/*
 * Copies an image file into the public DCIM folder under a timestamped name and makes it visible
 * to the gallery. saveImageToAlbum checks that the source exists and derives the suffix and MIME
 * type from the source path. It then builds the target path and copies the bytes. Finally it
 * inserts a MediaStore row and broadcasts a media-scan request for the copy.
 */
package com.heytap.smarthome.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.heytap.smarthome.basic.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumUtil {
    private static final String TAG = "AlbumUtil";

    /**
     * Logs the missing path before returning false, so the caller only needs the boolean.
     */
    private static boolean checkFile(String path) {
        boolean isExist = new File(path).exists();
        if (!isExist) {
            Log.e(TAG, "文件不存在 path = " + path);
        }
        return isExist;
    }

    /**
     * Produces DCIM/IMG, then digits for year, month, day, hour, minute, second and millisecond,
     * then the suffix. Two calls within the same millisecond with the same suffix produce the same
     * path.
     */
    private static String getDcimPicPath(String fileSuffix) {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Date nowDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyMMddHHmmssSSS");
        String timeStampString = simpleDateFormat.format(nowDate);
        return externalStoragePublicDirectory.getAbsolutePath() + File.separator + "IMG" + timeStampString + fileSuffix;
    }

    /**
     * Matches only the end of the lower-cased path, so "a/B.PNG" gives image/png, and anything
     * unrecognized, such as .webp, falls back to image/jpeg.
     */
    private static String getPhotoMimeType(String filePath) {
        String mimeType;
        String lowerCase = filePath.toLowerCase();
        if (lowerCase.endsWith("jpg") || lowerCase.endsWith("jpeg")) {
            mimeType = "image/jpeg";
        } else if (lowerCase.endsWith("png")) {
            mimeType = "image/png";
        } else if (lowerCase.endsWith("gif")) {
            mimeType = "image/gif";
        } else {
            mimeType = "image/jpeg";
        }
        return mimeType;
    }

    /**
     * Keeps the dot: "pic.png" gives ".png", and a path with no dot at all gets ".jpg".
     */
    private static String getPhotoSuffix(String filePath) {
        String fileSuffix;
        int i = filePath.lastIndexOf(".");
        if (i >= 0) {
            fileSuffix = filePath.substring(i);
        } else {
            fileSuffix = ".jpg";
        }
        return fileSuffix;
    }

    /**
     * Returns 0 on success and -1 when the source file is missing. It returns -2 when any step
     * throws, including the MediaStore insert or the broadcast after the file has already been
     * written.
     */
    public static int saveImageToAlbum(Context context, String filePath) {
        if (!checkFile(filePath)) {
            return -1;
        }
        String suffix = getPhotoSuffix(filePath);
        String mimeType = getPhotoMimeType(filePath);
        String savePath = getDcimPicPath(suffix);
        LogUtil.d(TAG, "filePath: " + filePath + "; savePath: " + savePath);
        InputStream inputStream = null;
        FileOutputStream out = null;
        try {
            inputStream = new FileInputStream(filePath);
            // The whole source is buffered in memory through 8 KB reads before the target is
            // opened, so large images need matching heap.
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len = 0;
            while ((len = inputStream.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }
            byte[] bytes = bout.toByteArray();
            File file = new File(savePath);
            // An existing file at the target path is removed first; otherwise any missing parent
            // folders are created before the stream opens.
            if (file.exists()) {
                file.delete();
            } else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(bytes, 0, bytes.length);
            out.flush();
            ContentValues values = new ContentValues();
            // The row records the absolute path and MIME type of the copy, not of the source.
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return -2;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
