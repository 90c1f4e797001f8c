package com.heytap.smarthome.domain.download;

public interface DownloadListener {

    void onDownloadFailed(int i);

    void onDownloadPause();

    void onDownloadProgressChanged(int i);

    void onDownloadStart();

    void onDownloadSuccess(String str);

}
