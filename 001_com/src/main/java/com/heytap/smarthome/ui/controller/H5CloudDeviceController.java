/*
 * Decides whether a cloud device's plugin SDK must be fetched and passes the answer to an
 * H5CloudDeviceCheckPluginListener. checkCloudPluginSdk either asks SdkRequestPresenter, whose
 * three outcomes mRequestListener relays one to one, or answers no-download directly when
 * SdkManager reports the package needs no check.
 */
package com.heytap.smarthome.ui.controller;

import android.text.TextUtils;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.cpsdk.presenter.SdkRequestPresenter;

public class H5CloudDeviceController {
    private static String TAG = "H5CloudDeviceController";

    private SdkRequestPresenter mRequestPresenter;

    private H5CloudDeviceCheckPluginListener mListener;

    public H5CloudDeviceController(H5CloudDeviceCheckPluginListener listener) {
        this.mListener = listener;

        // mRequestListener is already set here, because Java runs all instance field initializers
        // before the constructor body, wherever they appear in the class.
        mRequestPresenter = new SdkRequestPresenter(mRequestListener);
    }

    private SdkRequestPresenter.SdkRequestListener mRequestListener = new SdkRequestPresenter.SdkRequestListener() {
        @Override
        public void onSdkNeedDown(Object response) {
            mListener.nextCloudDevicePluginDownload((PluginResponseWrapper) response);
        }

        @Override
        public void onSdkNoNeedDown(String pkg) {
            mListener.nextCloudDeviceNoNeedDownload(pkg);
        }

        @Override
        public void onSdkRequestFail() {
            mListener.onPluginRequestFail();
        }
    };

    public void onDestroy() {
        if (mRequestPresenter != null) {
            mRequestPresenter.onDestroy();
            mRequestPresenter = null;
        }
    }


    /**
     * An empty or null package name always goes to the server request, bypassing the SdkManager
     * lookup. mListener is used without a null check and mRequestPresenter is null after
     * onDestroy, so call this only before onDestroy and with a non-null listener.
     */
    public void checkCloudPluginSdk(String manufacturerCode, String pkg, int statisticsFrom, String extra) {
        LogUtil.d(TAG, "checkCloudPluginSdk: manufactureCode = " + manufacturerCode + " pkgName = " + pkg + " jumpType = " + statisticsFrom + " pid = " + extra);
        if (TextUtils.isEmpty(pkg) || SdkManager.getInstance().isPluginNeedCheckSdk(pkg)) {
            mRequestPresenter.requestData(manufacturerCode, statisticsFrom, extra);
        } else {
            mListener.nextCloudDeviceNoNeedDownload(pkg);
            LogUtil.d(TAG, "checkCloudPluginSdk-hasCheck, nextCloudDeviceNoNeedDownload-pkgName=" + pkg);
        }
    }

    public interface H5CloudDeviceCheckPluginListener {

        void onPluginRequestFail();

        void nextCloudDevicePluginDownload(PluginResponseWrapper info);

        void nextCloudDeviceNoNeedDownload(String pkgName);

    }
}
