package com.platform.usercenter.common.lib.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams. */
public class Closeables {
    /** Closes the stream (null is skipped); an IOException is logged when swallowed, else thrown. */
    public static void close(Closeable closeable, boolean swallowIOException) throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Logging happens only on the swallow path, so a rethrown exception is not also
            // logged.
            if (!swallowIOException) {
                throw e;
            }
            UCLogUtil.e("Closeables", "close failed: " + e.getMessage());
        }
    }
}
