package com.nearme.finshellstatistic.bean;

/** One upload request waiting in the queue: where it goes and the body it sends. */
public class UploadMessage {
    private final String url;
    private final String uploadInfo;

    /**
     * Both fields are final, so a queued message keeps the url and body it was queued with.
     */
    public UploadMessage(String url, String uploadInfo) {
        this.url = url;
        this.uploadInfo = uploadInfo;
    }

    public String getUrl() {
        return url;
    }

    public String getUploadInfo() {
        return uploadInfo;
    }
}
