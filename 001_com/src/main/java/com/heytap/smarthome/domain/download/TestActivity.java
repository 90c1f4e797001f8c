/*
 * Single-screen activity that drives one download through the shared DownloadManager with a button
 * and a text line. onCreate builds the views in code, describes the download in a DownloadInfo and
 * registers itself as its listener. Each button press then starts, pauses or resumes the download
 * according to the manager's status. Every listener callback funnels into updateStatus, which
 * relabels the button from the current status and shows the latest percentage when one is given.
 */
package com.heytap.smarthome.domain.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.smarthome.cpsdk.util.SdkUtil;

public class TestActivity extends Activity
        implements View.OnClickListener,
        DownloadListener {
    private TextView statusText;
    private Button actionButton;
    private String downloadUrl = "http://p.gdown.baidu.com/87c6633de996e8db074f157a0dd6ff031aec1fb0d0866e55f1089db367ae6f63d629348d696afb19cc9b8f96710bc282db4a4dcae929dbcbe2dffa0b347bd839e6f4ee6f0871ac3627aca8951a1b06b5e21c5bae78cabc7cb2d6dc62e7f79d400d4d02a44532bf23560088d83d2838bdff8b1c99fd8fa4e47e1f65c0485a0532c696a358ce4bf7f5e3cd091f1fd3dd69b0c3f2cf4a0d562a855e98cf3f077a623ebe419f914e25cc2093102d7e6c0d3efe9374bf1896f146bf99d6a99fb3c8c42c3a00562151eb611bdd81e72cd39068e71a1e9a44271ff7dcc8e4aa75ad7ebae71a7d705d2d52d6a3a7689a3e5146c3276bcc23b33c7bb7";
    private String fileName = "weixin.apk";
    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;


    /**
     * Passes -1 so only the button label is refreshed and the percentage text is left unchanged.
     */
    private void refreshStatus() {
        updateStatus(-1);
    }

    @Override
    public void onClick(View v) {
        if (downloadManager != null) {
            // Statuses 0, 3 and 5 start the download, 2 pauses it, and 4 or any other value does
            // nothing; updateStatus labels the same statuses, so for 0, 2, 3 and 5 the button text
            // names the action a press will take.
            switch (downloadManager.getStatus(downloadInfo.getKey())) {
                case 0:
                    downloadManager.start(downloadInfo);
                    break;
                case 2:
                    downloadManager.pause(downloadInfo);
                    break;
                case 3:
                    downloadManager.start(downloadInfo);
                    break;
                case 4:
                    break;
                case 5:
                    downloadManager.start(downloadInfo);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(this);
        layout.addView(statusText);
        actionButton = new Button(this);
        layout.addView(actionButton);
        setContentView(layout);

        actionButton.setOnClickListener(this);
        downloadManager = DownloadManager.getInstance();
        // The target path is built from a fixed package string, the SDK's supported version and
        // plugin version 1.
        String filePath = DownLoadUtil.getDownloadPath("000", SdkUtil.getSupportVersion(), 1);

        // The third and fourth arguments are the expected total length in bytes and a checksum
        // string, the same slots SdkDownPresenter fills with total_length and mdf5.
        downloadInfo = new DownloadInfo(
                downloadUrl, filePath, 61367689, "E2EB5D6789EB17D6287AE6273A498D64");

        // Registering before refreshStatus lets the first label show the manager's current status
        // for this download's key.
        downloadManager.register(downloadInfo, this);

        refreshStatus();
    }

    private void updateStatus(final int precent) {
        if (downloadManager != null) {
            // The status is read on the calling thread and captured, so a posted update shows the
            // status at call time rather than at the time it runs.
            final int status = downloadManager.getStatus(downloadInfo.getKey());
            // Views may only be touched on the main thread, so callbacks from other threads post
            // the same switch through runOnUiThread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                switch (status) {
                    case 0:
                        actionButton.setText("download");
                        break;
                    case 2:
                        actionButton.setText("pause");
                        break;
                    case 3:
                        actionButton.setText("resume");
                        break;
                    case 4:
                        actionButton.setText("open");
                        break;
                    case 5:
                        actionButton.setText("resume");
                        break;
                }
                // -1 marks a status-only refresh; 0 and up are written as the percentage text, and
                // success writes 100.
                if (precent > -1) {
                    statusText.setText(String.valueOf(precent));
                }
            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        switch (status) {
                            case 0:
                                actionButton.setText("download");
                                break;
                            case 2:
                                actionButton.setText("pause");
                                break;
                            case 3:
                                actionButton.setText("resume");
                                break;
                            case 4:
                                actionButton.setText("open");
                                break;
                            case 5:
                                actionButton.setText("resume");
                                break;
                        }
                        if (precent > -1) {
                            statusText.setText(String.valueOf(precent));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDownloadStart() {
        refreshStatus();
    }

    @Override
    public void onDownloadPause() {
        refreshStatus();
    }

    @Override
    public void onDownloadSuccess(String path) {
        updateStatus(100);
    }

    @Override
    public void onDownloadFailed(int failCode) {
        refreshStatus();
    }

    @Override
    public void onDownloadProgress(int precent) {
        updateStatus(precent);
    }
}
