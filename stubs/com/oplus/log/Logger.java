// Stand-in for the OPlus HLog SDK's com.oplus.log.Logger (not served by any registry). It keeps what it is
// built with, writes through android.util.Log and appends the lines to hlog.txt in its log file path; an upload
// report sends that file with the app's http delegate to the log service of the host named by the system property
// "smarthome.hlog.host" or "smarthome.cloud.host" (the cloud stand-in's /hlog/upload), else it answers a failure.
// An upload check asks that service (/hlog/check) for a trace task of the trace package; a task's upload sends the file.
package com.oplus.log;

import android.content.Context;
import android.util.Log;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.ResponseWrapper;
import com.oplus.log.uploader.UploadManager;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Logger {

    private static boolean sLogPrint = false;

    private final Builder mBuilder;
    private UploadManager.ReportUploaderListener mReporterListener;
    private UploadManager.UploaderListener mUploaderListener;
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
        if (level >= mBuilder.mFileLogLevel && logFile() != null) {
            synchronized (this) {
                try (FileWriter out = new FileWriter(logFile(), true)) {
                    out.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    Log.w("HLog", "cannot write the log file: " + e);
                }
            }
        }
    }

    private File logFile() {
        return mBuilder.mLogFilePath == null || mBuilder.mLogFilePath.isEmpty() ? null : new File(mBuilder.mLogFilePath, "hlog.txt");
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

    public void setUploaderListener(UploadManager.UploaderListener listener) {
        mUploaderListener = listener;
    }

    /** Asks the log service whether it wants this trace package's logs; without a service nothing is asked. */
    public void checkUpload(String business, String subType, final UploadManager.UploadCheckerListener listener) {
        final String host = logHost();
        if (host == null || mBuilder.mHttpDelegate == null) {
            listener.onDontNeedUpload("no log service");
            return;
        }
        final String url = host + "/hlog/check?business=" + encode(business) + "&tracePkg=" + encode(mBuilder.mTracePkg);
        new Thread(() -> {
            UserTraceConfigDto dto = mBuilder.mHttpDelegate.checkUpload(url);
            if (dto == null || dto.getTraceId() == 0) {
                listener.onDontNeedUpload("no trace task");
            } else {
                listener.onNeedUpload(dto);
            }
        }, "hlog-check").start();
    }

    /** Uploads the log file for a trace task the log service asked for. */
    public void upload(String business, String traceId, long startTime, long endTime, boolean force, String subType) {
        final UploadManager.UploaderListener listener = mUploaderListener;
        final String host = logHost();
        if (host == null || mBuilder.mHttpDelegate == null) {
            if (listener != null) {
                listener.onUploaderFailed("no log service");
            }
            return;
        }
        final String url = host + "/hlog/upload?business=" + encode(business) + "&traceId=" + encode(traceId)
                + "&startTime=" + startTime + "&endTime=" + endTime;
        new Thread(() -> {
            File file = logFile();
            ResponseWrapper response = file != null && file.exists() ? mBuilder.mHttpDelegate.uploadFile(url, file) : null;
            if (listener == null) {
                return;
            }
            if (response != null && response.getCode() == 200) {
                listener.onUploaderSuccess();
            } else {
                listener.onUploaderFailed(file == null || !file.exists() ? "no log file" : "upload failed");
            }
        }, "hlog-upload").start();
    }

    private static String logHost() {
        return System.getProperty("smarthome.hlog.host", System.getProperty("smarthome.cloud.host"));
    }

    public void reportUpload(String business, String subType, long startTime, long endTime, boolean wifiOnly,
                             String userId, String pushKey, String reason, String pushSecret) {
        final UploadManager.ReportUploaderListener listener = mReporterListener;
        final UploadManager.ReportBody body = new UploadManager.ReportBody(business, startTime, endTime, reason);
        final String host = System.getProperty("smarthome.hlog.host", System.getProperty("smarthome.cloud.host"));
        if (host == null || mBuilder.mHttpDelegate == null) {
            if (listener != null) {
                listener.onReporterFailed("no log service", body);
            }
            return;
        }
        new Thread(() -> {
            File file = logFile();
            try {
                if (file == null) {
                    file = File.createTempFile("hlog", ".txt");
                } else if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onReporterFailed("no log file: " + e, body);
                }
                return;
            }
            String url = host + "/hlog/upload?business=" + encode(business) + "&reason=" + encode(reason)
                    + "&startTime=" + startTime + "&endTime=" + endTime;
            ResponseWrapper response = mBuilder.mHttpDelegate.uploadFile(url, file);
            if (listener == null) {
                return;
            }
            if (response != null && response.getCode() == 200) {
                listener.onReporterSuccess(response);
            } else {
                listener.onReporterFailed("upload failed", body);
            }
        }, "hlog-upload").start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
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
        public Builder mmapCacheDir(String dir) { return this; }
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
