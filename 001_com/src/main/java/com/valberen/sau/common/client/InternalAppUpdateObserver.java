/*
 * Declares the status and result codes for an app update, and the callbacks for its check,
 * download progress, install and info change. Each callback has an empty body, so a subclass
 * overrides only the events it needs. The download statuses are separate single bits, so one
 * status can be tested with a bit mask. The two negative codes sit outside that bit range.
 */
package com.valberen.sau.common.client;

/**
 * APP更新监听
 *
 * {@hide}
 */
public class InternalAppUpdateObserver {
    /**
     * Minus one is not one of the single-bit download statuses below, so it never collides with
     * any of them.
     */
    public static final int STATUS_DOWNLOAD_DEFAULT = -1;

    /**
     * Downloading has not started yet.
     */
    public static final int STATUS_DOWNLOAD_PENDING = 1 << 0;

    /**
     * Downloading is in progress.
     */
    public static final int STATUS_DOWNLOAD_RUNNING = 1 << 1;

    /**
     * Downloading has been paused for some reason.
     */
    public static final int STATUS_DOWNLOAD_PAUSED = 1 << 2;

    /**
     * Downloading has successfully completed.
     */
    public static final int STATUS_DOWNLOAD_SUCCESSFUL = 1 << 3;

    /**
     * Downloading has failed.
     */
    public static final int STATUS_DOWNLOAD_FAILED = 1 << 4;

    /**
     * This is bit 5, value 32, following the same pattern as the rest: PENDING is 1, RUNNING is 2
     * and FAILED is 16.
     */
    public static final int STATUS_DOWNLOAD_FINISHED = 1 << 5;

    /**
     * Downloading no permission.
     */
    public static final int NO_PERMISSION_STATUS = -32765;

    /**
     * Downloading REQUEST_TIME_OUT
     */
    public static final int REQUEST_TIME_OUT = -32764;


    /**
     * Check results use 0 and 1, while the install results reuse 0 for success, so a value's
     * meaning depends on which callback receives it.
     */
    public static final int RESULT_HAS_NO_UPDATE = 0;
    public static final int RESULT_HAS_UPDATE = 1;

    public static final int RESULT_INSTALL_SUCCESS = 0;
    public static final int RESULT_INSTALL_UNDO = 1;
    public static final int RESULT_INSTALL_FAIL = 2;
    public static final int RESULT_INSTALL_FAIL_TIMEOUT = 3;
    public static final int RESULT_INSTALL_NOT_ALLOW = 4;


    public void onAppCheckUpdateResult(String packageName, int result) {
    }

    public void onAppUpdateDownloadSize(String packageName, long updateSize,
                                        long downloadedSize, long totalSize, int status) {
    }

    public void onAppInstallResult(String packageName, int result) {

    }

    public void onAppInfoUpdate(String packageName) {
    }
}
