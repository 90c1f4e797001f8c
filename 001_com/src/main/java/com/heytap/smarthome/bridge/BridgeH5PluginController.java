/*
 * Wraps H5AppEntryController to check for and install an H5 plugin, then calls the CtaCallback's
 * onConfirm on the main thread once the check succeeds; init must run before request does
 * anything.
 */
package com.heytap.smarthome.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.smarthome.cta.CtaCallback;
import com.heytap.smarthome.ui.controller.H5AppEntryController;

public class BridgeH5PluginController implements H5AppEntryController.H5AppEntryListener {
	private H5AppEntryController mController;
	private Activity mActivity;
	private CtaCallback mCallback;
	private Handler mHandler;
	/**
	 * Read only in init, so hideDownLoading takes effect only when called before init.
	 */
	private boolean mHideDownLoadingProgress = false;

	public BridgeH5PluginController() {
		mHandler = new Handler(Looper.getMainLooper());
	}


	public void init(Activity activity, CtaCallback callback) {
		mActivity = activity;
		mCallback = callback;
		mController = new H5AppEntryController(activity, this);
		if (mHideDownLoadingProgress) {
			mController.hideDownLoading(true);
		}
	}

	public void hideDownLoading() {
		mHideDownLoadingProgress = true;
	}

	public void request() {
		if (mController != null) {
			mController.checkPluginApkAndInstall();
		}
	}

	public void onDestroy() {
		if (mController != null) {
			mController.onDestroy();
			mController = null;
		}
	}

	@Override
	public void onH5CheckedSuccess() {
		// Posting to the main looper makes onConfirm run on the UI thread whatever thread reports
		// success.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mCallback.onConfirm();
			}
		});
	}

	@Override
	public void onH5CheckedFail() {
	}

}
