// Stand-in for the OPlus HLog SDK's com.oplus.log.uploader.UploadManager: the report, upload-check and upload
// listener and body types.
package com.oplus.log.uploader;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

public class UploadManager {

    /** Told whether the log service asks this app's logs (a trace task for its trace package). */
    public interface UploadCheckerListener {
        void onDontNeedUpload(String reason);

        void onNeedUpload(UserTraceConfigDto userTraceConfigDto);
    }

    public interface UploaderListener {
        void onUploaderSuccess();

        void onUploaderFailed(String errMessage);
    }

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
