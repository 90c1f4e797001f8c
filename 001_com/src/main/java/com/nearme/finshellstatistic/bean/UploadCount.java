package com.nearme.finshellstatistic.bean;

/** How many upload requests a policy asks for, and how many events each carries. */
public class UploadCount {
    /**
     * Number of upload requests. Together with uploadSize it gives the events covered: 3 requests
     * of 50 events cover 150 events.
     */
    private int uploadAmount;
    private int uploadSize;

    public UploadCount(int uploadAmount, int uploadSize) {
        this.uploadAmount = uploadAmount;
        this.uploadSize = uploadSize;
    }

    public int getUploadAmount() {
        return uploadAmount;
    }

    public void setUploadAmount(int uploadAmount) {
        this.uploadAmount = uploadAmount;
    }

    public int getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(int uploadSize) {
        this.uploadSize = uploadSize;
    }
}
