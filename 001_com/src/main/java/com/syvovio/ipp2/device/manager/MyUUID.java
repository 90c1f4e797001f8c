/*
 * Gives the app one identifier per install. The first getuuid call generates a random 32-character
 * hex string, writes it to a file in the app-private "udeviceid" directory and caches it in a
 * static field. Later calls, including after a restart, read the same value back. The first
 * getuuid call must pass a usable Context, because readInternal and writeInternal resolve the
 * directory through the stored mContext.
 */
package com.syvovio.ipp2.device.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 获取设备ID
 *
 */
public class MyUUID {
    /**
     * Only the first non-null context given to getuuid is kept; contexts passed later are ignored.
     */
    private static Context mContext;

    private static final String TAG = "MyUUID";


    /**
     * Name of the file, inside the internal directory, that holds the identifier.
     */
    private static String STORAGE_NAME = "0292abde091ea1f7648c4129";

    /**
     * 检查当前文件或者文件夹是否可以使用，如果不存在则尝试建立。
     *
     * @param dir checkFile
     * @return 是否检查通过
     */
    private static boolean canUse(File dir) {
        // Returns true when the path is an existing writable file or was just created, making
        // missing parent directories first; an existing directory gives false because
        // createNewFile reports the path as already present.
        boolean result = false;
        try {
            result = true;
            if (!dir.exists()) {
                File parentFile = dir.getParentFile();
                if (!parentFile.exists()) {
                    result = parentFile.mkdirs();
                }
                if (result) {
                    result = dir.createNewFile();
                }
            } else {
                if (dir.isDirectory()) {
                    result = dir.createNewFile();
                } else {
                    result = dir.canWrite();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private static String internalPath;
    private static String serialNumber;


    public static String getInternalPath(Context context) {
        // Context.getDir creates the directory if needed, so the path is normally non-empty once a
        // context is available.
        internalPath = context.getDir("udeviceid", Context.MODE_PRIVATE).getAbsolutePath();
        return internalPath;
    }

    public static String getuuid(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        // The value is cached for the process, so disk is read at most once unless the cached
        // string is empty.
        if (isEmpty(serialNumber)) {
            serialNumber = readDeviceSerialNumber();
        }
        return serialNumber;
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    private static boolean isWriteExternal() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && !Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    /**
     * 从文件中读取信息。
     */
    public static String read(File file) {
        try {
            if (file.exists() && !file.isDirectory() && file.canRead()) {
                String strRet = null;
                FileInputStream inRet = new FileInputStream(file);
                // Reads the whole file in one call sized by available() and decodes it with the
                // platform charset; a missing, unreadable or failing file yields null.
                byte[] b = new byte[inRet.available()];
                inRet.read(b);
                inRet.close();
                strRet = new String(b);
                return strRet;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String readDeviceSerialNumber() {
        String uid = readInternal();
        if (isEmpty(uid)) {
            // A 36-character UUID such as 8-4-4-4-12 hex groups becomes 32 hex characters. If the
            // write below fails, this value is still returned for the process, but a new one is
            // generated on the next start.
            uid = UUID.randomUUID().toString().replace("-", "");
            writeInternal(uid);
            serialNumber = uid;
            return serialNumber;
        } else {
            serialNumber = uid;
            return serialNumber;
        }
    }

    /**
     * 从内部存储读取数据。
     */
    private static String readInternal() {
        // Lazily resolves the directory through mContext, so getuuid must already have stored a
        // context.
        if (isEmpty(internalPath)) {
            internalPath = getInternalPath(mContext);
        }
        if (isEmpty(internalPath)) {
            return null;
        }
        File internalFile = new File(internalPath, STORAGE_NAME);
        return read(internalFile);
    }

    /**
     * 对指定的文件写入字符。
     */
    private static void write(File file, String content) {
        // Nothing is written for empty content or when canUse cannot prepare the file.
        if (file == null || isEmpty(content) || !canUse(file)) {
            return;
        }
        try {
            // false opens the file for overwrite, so the file holds only the latest identifier.
            FileOutputStream fOut = new FileOutputStream(file, false);
            fOut.write(content.getBytes("utf-8"));
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向内部存储中写入内容。
     */
    private static void writeInternal(String content) {
        if (isEmpty(internalPath)) {
            internalPath = getInternalPath(mContext);
        }
        if (isEmpty(internalPath)) {
            return;
        }
        File inFile = new File(internalPath, STORAGE_NAME);
        write(inFile, content);
    }

}
