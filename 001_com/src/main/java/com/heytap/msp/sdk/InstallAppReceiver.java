/*
 * Handles system package-added and package-removed broadcasts, acting only when the changed
 * package is "com.heytap.htms". On install, it resets the stored app version code and name and
 * sends an install-success broadcast limited to this app. It then tells the SDK core on a worker
 * thread and, if a request was handed in through setRequest, answers it with code 20503 and
 * records a download statistic. On removal of that package, it only resets the version values.
 */
package com.heytap.msp.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.common.statics.DownloadBean;
import com.heytap.msp.sdk.common.statics.StatHelper;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.core.SdkCoreManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class InstallAppReceiver extends BroadcastReceiver {
    /**
     * Pending request to answer when the install finishes; set from outside through setRequest and
     * cleared once it has been reported, so it is answered at most once.
     */
    private Request request;
    /**
     * Chooses the statistic step recorded on success: 206 when silent, 6 otherwise.
     */
    private boolean silent;

    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        MspLog.d("InstallAppReceiver", "onReceive " + " action : " + intent.getAction());

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            if (intent.getData() != null && "com.heytap.htms".equals(intent.getData().getSchemeSpecificPart())) {
                Intent installIntent = new Intent("com.heytap.msp.sdk.msp_install_suc");
                // Limiting the intent to this app's own package keeps the install-success
                // broadcast inside the host app.
                installIntent.setPackage(context.getPackageName());
                // The version values are reset before the success broadcast goes out, since the
                // package has just changed.
                AppUtils.resetAppVersionCode();
                AppUtils.resetAppVersionName();
                context.sendBroadcast(installIntent);
                MspLog.d("InstallAppReceiver", "receive broadcast of finishing installing msp app");

                ThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Core is told only while ActivityLifeCallBack holds an activity; with
                        // none, the install goes unreported to SdkCoreManager here.
                        if(ActivityLifeCallBack.getInstance().getActivity() != null)
                            SdkCoreManager.getInstance().onMspAppInstalled();
                    }
                });

                if (request != null) {
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, Response.create(20503, "App install success", Response.class));
                    // When the request has no base request, empty strings are used for the package
                    // name and biz number.
                    DownloadBean downloadBean = StatHelper.createDownloadBean(context, request.getBaseRequest() != null ? request.getBaseRequest().getAppPackageName() : "", request.getBaseRequest() != null ? request.getBaseRequest().getBizNo() : "");
                    // Cleared before the statistic is sent, so a second install broadcast finds no
                    // request and skips this block.
                    request = null;
                    downloadBean.step = silent ? 206 : 6;
                    downloadBean.rsn = "安装成功";
                    StatHelper.onDownload(context, downloadBean);

                }
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            MspLog.d("InstallAppReceiver", "receive broadcast of msp app uninstalled");
            Uri packageName = intent.getData();
            // Removal of any other package is only logged.
            if (packageName != null && "com.heytap.htms".equals(packageName.getSchemeSpecificPart())) {
                AppUtils.resetAppVersionCode();
                AppUtils.resetAppVersionName();
            }
        }
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
