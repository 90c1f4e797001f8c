/*
 * Asks QuickAppEntryController whether a manufacturer SDK plugin is needed and reacts to its
 * answer: with no download needed it confirms via the CtaCallback at once, otherwise it downloads
 * the SDK through SdkDownloadController and confirms when the download succeeds. Failures only
 * show a toast, and a download failure is also recorded in statistics.
 */
package com.heytap.smarthome.bridge;

import android.app.Activity;

import com.heytap.iot.smarthome.server.service.bo.SdkResponse;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.cta.CtaCallback;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.ui.controller.QuickAppEntryController;
import com.heytap.smarthome.ui.controller.SdkDownloadController;

public class BridgeSdkController implements QuickAppEntryController.ManufacturePluginCheckLisenter {
	private QuickAppEntryController mController;
	private Activity mActivity;
	private CtaCallback mCallback;
	/**
	 * Set by request and passed to startDownloadSdk, so it holds the latest request's value.
	 */
	private int mJumpType;
	private SdkDownloadController mSdkDownloadController;


	public void init(Activity activity, CtaCallback callback) {
		mActivity = activity;
		mCallback = callback;
		mController = new QuickAppEntryController(activity, this);
	}

	/**
	 * Does nothing if init was never called or onDestroy has already cleared the controller.
	 */
	public void request(String where,String deviceMac,int jumpType) {
		mJumpType = jumpType;
		if (mController != null) {
			mController.requestData(true,0,where,deviceMac);
		}
	}

	public void onDestroy() {
		if (mController != null) {
			mController.onDestroy();
			mController = null;
		}
	}

	@Override
	public void onSdkRequestFail() {
		// The callback is not told about this failure, so the flow does not continue.
		ToastUtil.getInstance().showToast(R.string.data_loading_error);
	}

	@Override
	public void goNextSdkNoNeedDown() {
		mCallback.onConfirm();
	}

	@Override
	public void goNextWithDownloadSdk(SdkResponseWrapper sdkInfoPlugin) {
		mSdkDownloadController = new SdkDownloadController(mActivity, true);
		mSdkDownloadController.setDownListener(new SdkDownloadController.SdkDownCallback() {
			@Override
			public void onProgress(int progress) {

			}

			@Override
			public void onSdkDownSuccess(String filePath) {
				// A finished download leads to the same confirmation path as when no download is
				// needed.
				goNextSdkNoNeedDown();
			}

			@Override
			public void onSdkDownFail(int code) {
				ToastUtil.getInstance().showToast(R.string.upgrade_dialog_download_fail);
				StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("onSdkDownFail");
			}
		});

		// Without a wrapper or SDK response no download starts and no callback fires, so the flow
		// stops silently.
		if(sdkInfoPlugin!=null && sdkInfoPlugin.getSdkResponse()!=null){
			SdkResponse sdkResponse = sdkInfoPlugin.getSdkResponse();
			StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(sdkResponse.getDownloadUrl(),7,sdkResponse.getManufacturerCode(),sdkResponse.getQuickAppPackageName());
			mSdkDownloadController.startDownloadSdk(mJumpType,sdkResponse.getQuickAppPackageName(),sdkResponse.getProtocolVersion(),sdkResponse.getVersion(),sdkResponse.getDownloadUrl(),sdkResponse.getFileLength(),sdkResponse.getMd5());
		}


	}

	@Override
	public void onExtracCancel() {


	}

}
