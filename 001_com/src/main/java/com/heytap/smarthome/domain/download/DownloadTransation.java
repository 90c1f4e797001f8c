/*
 * Downloads one URL into a file and can resume from a partial ".tmp" copy. onTask returns early if
 * the destination exists or if a leftover temp file is complete and passes the MD5 check.
 * Otherwise it measures the temp file, asks the server for the remaining bytes with a Range
 * header, writes the body at curFilePos, checks the whole file's MD5 and moves it into place.
 * Progress and results go out through notifySuccess status codes and notifyFailed error codes.
 * pause() sets a flag that onTask checks after the response arrives and before each write.
 */
package com.heytap.smarthome.domain.download;

import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.util.FileUtil;
import com.heytap.smarthome.basic.util.HashUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Class Note: 下载事务
 */

public class DownloadTransation extends BaseTransaction<String> {

    private static final String TAG = "DownloadTransation."+NetHelper.TAG;
    /**
     * Final destination; bytes are first written to filePath + ".tmp".
     */
    private String filePath;
    private String url;
    /**
     * Expected total size, used only to judge a leftover temp file in preCheckTmpFile.
     */
    private long fileLength;
    /**
     * If this is empty, a fresh download always ends with 4081 and a full-length leftover temp
     * file is deleted.
     */
    private String md5;
    /**
     * Byte offset sent in the Range header, taken from the temp file's length.
     */
    private long currentLength = 0;
    /**
     * Next write position in the temp file; it grows by each chunk and is what getDownloadedLength
     * reports.
     */
    private long curFilePos = 0;
    private boolean paused = false;

    public DownloadTransation(DownloadInfo downloadInfo) {
        super();
        this.url = downloadInfo.getUrl();
        this.filePath = downloadInfo.getFilePath();
        this.fileLength = downloadInfo.getFileLength();
        this.md5 = downloadInfo.getMd5();
    }

    /**
     * Returns true only if the temp file is exactly fileLength bytes, its MD5 equals md5
     * (case-sensitive) and the destination exists after the move. The temp file is deleted when it
     * is not a regular file, is too long, or is full length but fails the check. A shorter file is
     * kept for resume: with fileLength 1000 and a 400-byte temp file, it returns false and the
     * download resumes at byte 400.
     */
    private static boolean preCheckTmpFile(String tmpFilePath, long fileLength, String md5, File file) {
        File tmpFile = new File(tmpFilePath);

        if (!tmpFile.exists()) {
            return false;
        }

        if (!tmpFile.isFile()) {
            tmpFile.delete();
            return false;
        }
        //文件大小大于了， 则删除tmp文件。
        if (tmpFile.length() > fileLength) {
            tmpFile.delete();
            return false;
        }

        //发现是下载完的但没改名字的tmp文件。
        if (tmpFile.length() == fileLength) {
            if (!TextUtils.isEmpty(md5)) {
                String cMd5 = HashUtil.generateMD5(tmpFile.getAbsolutePath());
                if (md5.equals(cMd5)) {
                    // If the rename fails, the file is copied instead; a copy IOException is only
                    // printed, and file.exists() decides the result.
                    if(!tmpFile.renameTo(file)){
                        try {
                            FileUtil.copyFileToDir(tmpFile,file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileUtil.deleteFile(tmpFilePath);
                    return file.exists();
                }
            }
            // Reached when a full-length temp file has no md5 to check or a different one.
            tmpFile.delete();
        }
        return false;
    }

    /**
     * 检查文件，如果存在则设置curFilePos为现在的长度，不存在则创建父目录。
     */
    private void prepareFile(String path) {
        // Both offsets are reset so values from an earlier run on this object do not carry over.
        currentLength = 0;
        curFilePos = 0;
        File file = new File(path);
        if (file.exists()) {
            currentLength = file.length();
            curFilePos = currentLength;
        } else {
            FileUtil.createDir(file.getParentFile());
        }
    }

    public long getDownloadedLength() {
        return curFilePos;
    }

    public void pause() {
        this.paused = true;
    }

    @Override
    protected String onTask() {
        File file = new File(filePath);
        LogUtil.d(TAG,"onTask file:" + file);
        LogUtil.d(TAG,"onTask url:" + url);

        // An existing destination counts as finished with no network request.
        if (file.exists()) {
            LogUtil.d(TAG,"DownloadTransation-onDownloadSuccess-exist-onDownloadSuccess-exist");
            // 4: finished
            notifySuccess(filePath, 4);
            return null;
        }

        String tmpFilePath = filePath + ".tmp";
        boolean exist = preCheckTmpFile(tmpFilePath, fileLength, md5, file);
        if (exist) {
            notifySuccess(filePath, 4);
            return null;
        }

        // After this, currentLength and curFilePos equal the bytes already on disk, or 0.
        prepareFile(tmpFilePath);

        if (Thread.currentThread().isInterrupted()) {
            return null;
        }

        InputStream is = null;
        RandomAccessFile rf = null;
        boolean needNotifyPause = false;
        try {
            OkHttpClient httpClient = HttpsManager.getInstance().getClient();
            Request.Builder requestBuilder = HttpsManager.getInstance().getRequestBuilder(true);
            // With 400 bytes on disk this sends "bytes=400-"; a 206 reply continues from there.
            requestBuilder.addHeader("RANGE", "bytes=" + currentLength + "-");
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            Call call = httpClient.newCall(request);

            Response response = call.execute();

            // A pause during the request returns before anything is written; the finally block
            // then reports status 3.
            if (paused) {
                needNotifyPause = true;
                LogUtil.w(TAG,"DownloadTransation paused = true1");
                return null;
            }
            int responseCode = response.code();

            if (responseCode == 200 || responseCode == 206) {
                // 1: started
                notifySuccess(filePath, 1);
                File tmpFile = new File(tmpFilePath);
                rf = new RandomAccessFile(tmpFile, "rw");
                // A 200 reply carries the whole body, so the temp file is truncated and writing
                // restarts at 0.
                if (responseCode == 200) {
                    currentLength = 0;
                    curFilePos = 0;
                    rf.setLength(0);
                }
                byte[] buffer = new byte[8192];
                is = response.body().byteStream();
                int len;

                // The loop ends at end of stream or on interrupt; after an interrupt, the partial
                // file still goes to the MD5 check below.
                while ((len = is.read(buffer)) != -1 && !Thread.currentThread().isInterrupted()) {
                    if (paused) {
                        needNotifyPause = true;
                        LogUtil.w(TAG,"DownloadTransation paused = true2");
                        return null;
                    }
                    // Each chunk is written at the tracked position, so a 206 body is appended
                    // after the bytes already on disk.
                    rf.seek(curFilePos);
                    rf.write(buffer, 0, len);
                    // 2: progress
                    notifySuccess(filePath, 2);
                    curFilePos += len;
                }

                // The hash covers the whole temp file, resumed bytes included.
                String cMd5 = HashUtil.generateMD5(tmpFile.getAbsolutePath());
                if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(cMd5)) {
                    // If the rename fails, the file is copied; the temp file is deleted only if
                    // the copy succeeds. Status 4 is sent in both cases.
                    if(!tmpFile.renameTo(file)){
                       if(FileUtil.copyFileToDir(tmpFile,file)){
                           tmpFile.delete();
                       }
                    }
                    LogUtil.d(TAG,"DownloadTransation-onDownloadSuccess-over");
                    notifySuccess(file.getAbsolutePath(), 4);
                } else {
                    // A mismatch deletes the temp file, so the next attempt starts from byte 0.
                    tmpFile.delete();
                    LogUtil.d(TAG,"DownloadTransation md5 fail md5=" + md5 + ",curMd5=" + cMd5 + ",url=" + url);
                    // 4081: md5 mismatch
                    notifyFailed(4081, null);

                }
            } else {
                LogUtil.e(TAG,"DownloadTransation responseCode=" + responseCode);
                // Any reply other than 200 or 206 leaves the temp file in place; only 404 is
                // passed through as is.
                if (responseCode == 404) {
                    notifyFailed(404, null);

                } else {
                    // 5: unknown error
                    notifyFailed(5, null);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The temp file is kept after an exception; the next onTask reads its length again in
            // prepareFile.
            currentLength = 0;
            curFilePos = 0;
            LogUtil.e(TAG,"DownloadTransation exception=" + e);

            if (e instanceof SocketTimeoutException || e instanceof SocketException) {
                // 4080: socket error
                notifyFailed(4080, null);
            } else {
                notifyFailed(5, null);
            }

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The pause status is sent only after both streams are closed.
            if (needNotifyPause) {
                // 3: paused
                notifySuccess(filePath, 3);
            }

        }
        // Results come only through the notify calls; the return value is always null.
        return null;
    }
}
