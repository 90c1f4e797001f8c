/*
 * Receives one URL's download events: start, progress percent, pause, failure code and success
 * string.
 */
package com.heytap.smarthome.domain.download;

public interface DownloadListener {

    void onDownloadFailed(int code);

    void onDownloadPause();

    void onDownloadProgressChanged(int progress);

    void onDownloadStart();

    void onDownloadSuccess(String str);

}
