package com.customer.feedback.sdk.util;

/** The app's listeners for what the feedback page reports: H5 callbacks and log upload results. */
public class HeaderInterface {
    /** A result the feedback web page hands back (code, message, data). */
    public interface H5Callback {
        void callback(int code, String msg, String data);
    }

    /** Whether the logs the feedback page asked for were uploaded. */
    public interface UploadListener {
        void onUploaded(boolean success);
    }

    /**
     * One listener of each kind. A setter replaces the previous one, and the getters return null
     * until one is set.
     */
    private static H5Callback sH5Callback;
    private static UploadListener sUploadListener;

    public static H5Callback getH5Callback() {
        return sH5Callback;
    }

    public static void setH5Callback(H5Callback callback) {
        sH5Callback = callback;
    }

    public static UploadListener getUploadListener() {
        return sUploadListener;
    }

    public static void setUploadListener(UploadListener listener) {
        sUploadListener = listener;
    }
}
