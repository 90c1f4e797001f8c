/*
 * Exception carrying a file's actual and expected MD5 values, with an optional file kind that
 * labels the message.
 */
package com.heytap.upgrade.exception;

import android.text.TextUtils;

public class CheckMd5Exception extends UpgradeException {

    private final String fileMd5;
    private final String expectedMd5;

    public static final String FILE_PATCH = "patch";
    public static final String FILE_APK = "apk";

    /**
     * The two-argument constructor leaves this null, and getMessage then uses "file" as the label.
     */
    String fileType;

    public CheckMd5Exception(String fileType, String fileMd5, String expectedMd5) {
        this.fileMd5 = fileMd5;
        this.expectedMd5 = expectedMd5;
        this.fileType = fileType;
    }

    public CheckMd5Exception(String fileMd5, String expectedMd5) {
        this.fileMd5 = fileMd5;
        this.expectedMd5 = expectedMd5;
    }

    @Override
    public String getMessage() {
        String type = "file";
        if(!TextUtils.isEmpty(fileType)) {
            type = fileType;
        }
        // For example, type "apk" with hashes a and b gives "apk md5 is a expected : b".
        return type + " md5 is " + fileMd5 + " expected : " + expectedMd5;
    }
}
