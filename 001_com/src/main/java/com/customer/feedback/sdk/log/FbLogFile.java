package com.customer.feedback.sdk.log;

import com.customer.feedback.sdk.FeedbackHelper;

import java.io.File;

/** The feedback logs' files: the compressed log the SDK makes, and custom paths. */
public class FbLogFile {
    /**
     * A null or an empty path deletes nothing.
     */
    public static boolean deleteFileByPath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        // False for a file that does not exist as well as for one that could not be deleted.
        return file.exists() && file.delete();
    }

    public static boolean deleteFBLogZipFile() {
        return deleteFileByPath(FeedbackHelper.getLogGzPath());
    }
}
