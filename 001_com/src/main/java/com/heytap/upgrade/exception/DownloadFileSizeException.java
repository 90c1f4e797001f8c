/*
 * Upgrade exception holding the downloaded size and the expected size; the message puts the
 * expected size first, as in "expected size 100 but real size 80".
 */
package com.heytap.upgrade.exception;

/**
 * 由于服务器给定的文件大小和下载到本地的文件大小不一样而抛出的异常
 */
public class DownloadFileSizeException extends UpgradeException {

    private long downloadSize;
    private long expectedFileSize;

    public DownloadFileSizeException(long downloadSize, long expectedFileSize) {
        this.downloadSize = downloadSize;
        this.expectedFileSize = expectedFileSize;
    }

    @Override
    public String getMessage() {
        return "expected size " + expectedFileSize + " but real size " + downloadSize;
    }


}
