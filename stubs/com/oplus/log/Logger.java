// Stand-in for the OPlus HLog SDK's com.oplus.log.Logger (not served by any registry). It keeps what it is
// built with and writes through android.util.Log; flushing does nothing and an upload report answers the
// listener with a failure, as there is no log service here.
package com.oplus.log;

import android.content.Context;
import android.util.Log;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.UploadManager;

public class Logger {

    private static boolean sLogPrint = false;

    private final Builder mBuilder;
    private UploadManager.ReportUploaderListener mReporterListener;
    private final ISimpleLog mSimpleLog = new ISimpleLog() {
        @Override public void v(String tag, String msg) { print(Log.VERBOSE, tag, msg); }
        @Override public void d(String tag, String msg) { print(Log.DEBUG, tag, msg); }
        @Override public void i(String tag, String msg) { print(Log.INFO, tag, msg); }
        @Override public void w(String tag, String msg) { print(Log.WARN, tag, msg); }
        @Override public void e(String tag, String msg) { print(Log.ERROR, tag, msg); }
    };

    private Logger(Builder builder) {
        mBuilder = builder;
    }

    private void print(int level, String tag, String msg) {
        if (sLogPrint || level >= mBuilder.mFileLogLevel) {
            Log.println(level, String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setLogPrint(boolean print) {
        sLogPrint = print;
    }

    public static boolean isDebug() {
        return sLogPrint;
    }

    public ISimpleLog getSimpleLog() {
        return mSimpleLog;
    }

    public void flush(boolean sync) {
    }

    public void setReporterListener(UploadManager.ReportUploaderListener listener) {
        mReporterListener = listener;
    }

    public void reportUpload(String business, String subType, long startTime, long endTime, boolean wifiOnly,
                             String userId, String pushKey, String reason, String pushSecret) {
        if (mReporterListener != null) {
            mReporterListener.onReporterFailed("no log service", new UploadManager.ReportBody(business, startTime, endTime, reason));
        }
    }

    public static class Builder {
        private IHttpDelegate mHttpDelegate;
        private String mLogFilePath;
        private int mFileLogLevel = Log.VERBOSE;
        private int mConsoleLogLevel = -1;
        private int mFileExpireDays;
        private String mTracePkg;
        private String mProcessName;
        private Settings.IImeiProvider mImeiProvider;
        private Settings.IOpenIdProvider mOpenIdProvider;

        public Builder withHttpDelegate(IHttpDelegate delegate) { mHttpDelegate = delegate; return this; }
        public Builder logFilePath(String path) { mLogFilePath = path; return this; }
        public Builder fileLogLevel(int level) { mFileLogLevel = level; return this; }
        public Builder consoleLogLevel(int level) { mConsoleLogLevel = level; return this; }
        public Builder fileExpireDays(int days) { mFileExpireDays = days; return this; }
        public Builder setTracePkg(String pkg) { mTracePkg = pkg; return this; }
        public Builder setProcessName(String name) { mProcessName = name; return this; }
        public Builder setImeiProvider(Settings.IImeiProvider provider) { mImeiProvider = provider; return this; }
        public Builder setOpenIdProvider(Settings.IOpenIdProvider provider) { mOpenIdProvider = provider; return this; }

        public Logger create(Context context) {
            return new Logger(this);
        }
    }
}
