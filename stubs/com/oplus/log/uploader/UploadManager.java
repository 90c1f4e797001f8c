// Stand-in for the OPlus HLog SDK's com.oplus.log.uploader.UploadManager: the report listener and body types.
package com.oplus.log.uploader;

public class UploadManager {

    public interface ReportUploaderListener {
        void onReporterSuccess(ResponseWrapper responseWrapper);

        void onReporterFailed(String msg, ReportBody reportBody);
    }

    public static class ReportBody {
        public final String business;
        public final long startTime;
        public final long endTime;
        public final String reason;

        public ReportBody(String business, long startTime, long endTime, String reason) {
            this.business = business;
            this.startTime = startTime;
            this.endTime = endTime;
            this.reason = reason;
        }
    }
}
