/*
 * Static file helpers for copying streams and files, deleting files or directory trees, measuring
 * directories, and reading or writing text. Most methods take paths or File objects and work with
 * java.io directly. The copy helpers send data through copyStream or an inline buffer loop. Error
 * handling differs by method. Some catch and return false, null or partial text, while copyStream,
 * the copy-to-dir methods and writeFileNoAppend let IOException propagate.
 */
package com.heytap.smarthome.basic.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;

public class FileUtil {

    private static String TAG = FileUtil.class.getSimpleName();

    private FileUtil() {
    }

    /**
     * The method creates missing parent directories and the destination file, then copies in 48
     * KiB chunks. It closes the caller's input stream as well as its own output, even on failure.
     * Any exception, including a null parent for a bare file name, returns false.
     */
    public static boolean copyFile(InputStream input, String destPath) {
        boolean result = true;
        FileOutputStream output = null;
        try {
            File file = new File(destPath);
            File parentFile = file.getParentFile();
            parentFile.mkdirs();
            file.createNewFile();
            output = new FileOutputStream(file);
            // 48 * 1024 = 49152 bytes per read.
            byte[] buffer = new byte[48 * 1024];
            int l;
            while ((l = input.read(buffer)) != -1) {
                output.write(buffer, 0, l);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 32 * 1024 = 32768 bytes, used by copyStream.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    /**
     * dir is used as the destination file itself. An existing entry there is deleted and recreated
     * empty before the copy. A null argument or missing source returns false, and I/O errors are
     * thrown.
     */
    public static boolean copyFileStreamToDir(File file, File dir) throws IOException {
        if (file == null || dir == null || !file.exists()) {
            return false;
        }

        if (dir.exists()) {
            dir.delete();
        }
        dir.createNewFile();
        InputStream inputStream = new FileInputStream(file);
        OutputStream outputStream = new FileOutputStream(dir);
        return copyStream(inputStream, outputStream);
    }

    public static boolean copyFileToDir(File file, File dir) throws IOException {
        if (file == null || dir == null || !file.exists())
            return false;

        if (dir.exists())
            dir.delete();

        dir.createNewFile();

        // A successful rename moves the source, so the source no longer exists. The stream copy
        // below is used only when the rename fails, and it leaves the source in place.
        boolean modifySuc = file.renameTo(dir);


        if (modifySuc) {
            return true;
        } else {
            InputStream inputStream = new FileInputStream(file);
            OutputStream outputStream = new FileOutputStream(dir);
            return copyStream(inputStream, outputStream);
        }


    }

    /**
     * The method reads until end of stream, then flushes and closes both streams. It returns true
     * or throws.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;

        while ((count = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            outputStream.write(buffer, 0, count);
        }

        outputStream.flush();
        inputStream.close();
        outputStream.close();

        return true;
    }

    public static void createDir(String dirPath) {
        File idir = new File(dirPath);
        createDir(idir);
    }

    /**
     * A path that does not exist counts as success. False is returned only when an exception is
     * thrown while deleting.
     */
    public static boolean deleteDir(String dirPath) {
        File filePath = new File(dirPath);
        if (filePath.exists()) {
            try {
                doDeleteFiles(filePath);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public static boolean deleteFile(String fileName) {
        File fileToDelete = new File(fileName);
        return deleteFile(fileToDelete);
    }

    /**
     * Deletion is depth-first, so a directory is removed only after its children. The first child
     * that fails stops the walk and returns false, leaving the rest in place.
     */
    public static boolean doDeleteFiles(File file) {
        if (file.isDirectory()) {
            File[] sub = file.listFiles();
            for (File f : sub) {
                boolean delSuc = doDeleteFiles(f);
                if (!delSuc) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * Returns 0 for null, a non-directory or an unlistable directory. Otherwise it adds file
     * lengths and recurses into subdirectories.
     */
    public static long getDirSize(File dir) {
        if (dir == null)
            return 0;

        if (!dir.isDirectory()) {
            return 0;
        }

        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files == null)
            return 0;

        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". A read error returns whatever
     * was read before it, and the reader stays open in that case.
     */
    public static StringBuffer getFileContent(String fileName) {
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File(fileName)));
            String s = "";
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
            br.close();
        } catch (IOException e) {
        }
        return sb;
    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * code is a charset name. An unsupported name throws an IOException that is caught, giving an
     * empty result. Lines are joined with "\r\n", but the separator is added only once the buffer
     * holds text. Returns null when the path is not a regular file.
     */
    public static StringBuilder readFile(String file, String code) {
        File f = new File(file);
        BufferedReader reader = null;
        StringBuilder a_buf = new StringBuilder("");
        String str = "";
        if (!f.isFile()) {
            return null;
        }
        try {
            InputStreamReader in_stream_reader = new InputStreamReader(
                    new FileInputStream(f), code);
            reader = new BufferedReader(in_stream_reader);
            while ((str = reader.readLine()) != null) {
                if (!a_buf.toString().equals("")) {
                    a_buf.append("\r\n");
                }
                a_buf.append(str);
            }
        } catch (IOException io_ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException io_ex) {
                }
            }
        }
        return a_buf;
    }

    /**
     * Decodes with the platform charset and drops line breaks. The stream is not closed here.
     */
    public static String readInputStream(InputStream inputStream) {
        BufferedReader bufferedReader = null;
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            LogUtil.w(TAG, e.getMessage());
        }
        return stringBuilder.toString();
    }

    /**
     * Empty path or content returns false with no change on disk. An existing file is deleted, and
     * PrintWriter recreates it. Each line is rewritten with println, so "a\r\nb" becomes "a" and
     * "b", each followed by the platform line separator, including a trailing one.
     */
    public static boolean writeFileNoAppend(String filePath, String content) throws IOException {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();

        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        PrintWriter writer = new PrintWriter(file);
        BufferedReader reader = new BufferedReader(new StringReader(content));
        String line = null;

        while ((line = reader.readLine()) != null) {
            writer.println(line);
        }
        writer.close();
        reader.close();

        return true;
    }


    public static void createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * If a plain delete fails and a regular file remains, the file is renamed to its path plus the
     * current millisecond count, and that new name is deleted. The result reports only the last
     * delete attempt.
     */
    public static boolean deleteFile(File fileToDelete) {
        boolean deleted = false;
        if (fileToDelete.exists()) {
            deleted = fileToDelete.delete();
        }

        if (!deleted && fileToDelete.isFile() && fileToDelete.exists()) {

            File tmpFileToDelete = new File(fileToDelete.getAbsolutePath() + System.currentTimeMillis());
            fileToDelete.renameTo(tmpFileToDelete);
            deleted = tmpFileToDelete.delete();
        }
        return deleted;
    }
}
