/*
 * Runs a package download through SdkDownloadPresenter and, when asked, shows a progress dialog
 * that cannot be cancelled by tapping outside it and has Retry and Cancel buttons. The presenter
 * reports back through mDownloadListener. That listener posts dialog and progress-bar changes
 * through the Activity's runOnUiThread and passes each result on to the optional SdkDownCallback.
 * The dialog depends on mContext, which only the Activity constructor sets. onDestroy releases the
 * presenter and drops the Activity, so any later download events update no views.
 */
package com.heytap.smarthome.ui.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.presenter.SdkDownloadPresenter;
import com.heytap.smarthome.domain.download.DownloadListener;
import com.heytap.smarthome.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SdkDownloadController {
	private static final String TAG = "SdkDownloadController";

	private SdkDownloadPresenter mDownPresenter;
	private boolean mShowProgress = false;
	private SdkDownCallback mListener;
	private Activity mContext;
	private AlertDialog mNearAlertDialog;
	private NearHorizontalProgressBar mNearHorizontalProgressBar;
	/**
	 * Handed to the presenter in both constructors. View changes are posted to the UI thread, but
	 * the SdkDownCallback is called directly on whatever thread delivered the event.
	 */
	private DownloadListener mDownloadListener = new DownloadListener() {
		@Override
		public void onDownloadFailed(final int code) {
			LogUtil.d(TAG, "onDownloadFailed code = " + code);
			if (mContext != null) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A failure keeps the dialog open and shows the Retry button again. The
						// title depends on whether the network is reachable at that moment.
						if (NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
							if (mNearAlertDialog != null) {
								mNearAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
								mNearAlertDialog.setTitle(R.string.data_loading_error);
							}
						} else {
							if (mNearAlertDialog != null) {
								mNearAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
								mNearAlertDialog.setTitle(R.string.no_network_retry_base);
							}
						}
					}
				});
			}
			// The callback is told about the failure even when there is no Activity and so no
			// dialog to update.
			if (mListener != null) {
				mListener.onSdkDownFail(code);
			}
		}

		@Override
		public void onDownloadPause() {
		}

		@Override
		public void onDownloadProgressChanged(final int progress) {
			LogUtil.d(TAG, "onDownloadProgressChanged progress:" + progress
					+ "  mNearHorizontalProgressBar:"
					+ String.valueOf(mNearHorizontalProgressBar));
			// The bar exists only after the dialog has been built. Its range is 0 to 100, set in
			// shownSpinnerProgressDialog.
			if (mNearHorizontalProgressBar != null && mContext != null) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mNearHorizontalProgressBar.setProgress(progress);
					}
				});
			}
			if (mListener != null) {
				mListener.onProgress(progress);
			}
		}

		@Override
		public void onDownloadStart() {
		}

		@Override
		public void onDownloadSuccess(final String pkgName) {
			LogUtil.d(TAG, "onDownloadSuccess pkgName:" + pkgName);
			// The dialog is dismissed before the callback hears of success.
			dialogDismiss();
			if (mListener != null) {
				mListener.onSdkDownSuccess(pkgName);
			}
		}
	};
	   
	/**
	 * Without an Activity this controller can never show a dialog; it only reports to the
	 * callback.
	 */
	public SdkDownloadController(SdkDownCallback listener) {
		this.mListener = listener;
		mDownPresenter = new SdkDownloadPresenter(mDownloadListener);
	}

	/**
	 * No callback is set here; setDownListener must be called to receive results.
	 */
	public SdkDownloadController(Activity context, boolean showProgress) {
		this.mShowProgress = showProgress;
		this.mContext = context;
		mDownPresenter = new SdkDownloadPresenter(mDownloadListener);
	}

	private void dialogDismiss() {
		// Dismissal is skipped once the Activity is finishing or destroyed, and it runs only if
		// the dialog is currently showing.
		if (mNearAlertDialog != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
			if (mNearAlertDialog.isShowing()) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNearAlertDialog.dismiss();
                    }
                });
            }
        }
	}

	private void shownSpinnerProgressDialog() {
		// The dialog is built once and then reused; each later call resets its title and the Retry
		// button.
		if (mNearAlertDialog == null) {
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.sdk_download_dialog_layout,null);
			mNearHorizontalProgressBar = contentView.findViewById(R.id.progress);
			mNearHorizontalProgressBar.setMax(100);
			mNearHorizontalProgressBar.setProgress(0);
			mNearAlertDialog = new NearAlertDialog.Builder(mContext,R.style.NXTheme_ColorSupport_Dialog_Alert)
					.setTitle(R.string.sdk_download_dialog_loading)
					.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							// Retry undoes what onDownloadFailed changed: it hides the button
							// again and restores the loading title.
							mDownPresenter.retryData();
							mNearAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
							mNearAlertDialog.setTitle(R.string.sdk_download_dialog_loading);
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener(){
						@Override
						@SensorsDataInstrumented
						public void onClick(DialogInterface dialog, int which) {
							// Cancel pauses the presenter rather than destroying it, and reports
							// failure code 5 to the callback.
							dialogDismiss();
							mDownPresenter.pauseData();
							if (mListener != null) {
								mListener.onSdkDownFail(5);
							}
							SensorsDataAutoTrackHelper.trackDialog(dialog, which);
						}
					}).setView(contentView).setCancelable(false).create();
		}
		mNearAlertDialog.show();
		// Retry stays hidden while loading, so only Cancel is offered until a failure reveals it.
		mNearAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
		mNearAlertDialog.setTitle(R.string.sdk_download_dialog_loading);
	}
	
	public void onDestroy() {
		dialogDismiss();
		if (mDownPresenter != null) {
			mDownPresenter.onDestroy();
			mDownPresenter = null;
		}
		// dialogDismiss is posted for later and skipped for a finishing Activity, so the dialog is
		// also dismissed directly here. The reference is cleared only when the dialog was still
		// showing.
		if (mNearAlertDialog != null && mNearAlertDialog.isShowing()) {
			mNearAlertDialog.dismiss();
			mNearAlertDialog = null;
		}
		// With mContext gone, later listener events skip every UI update.
		mContext = null;
	}
	
	public void setDownListener(SdkDownCallback listener) {
		this.mListener = listener;
	}
	public void setShowProgress(boolean showProgress) {
		this.mShowProgress = showProgress;
	}
	
	public void startDownloadSdk(int deviceType,String deviceExtra, String downLoadUrl, String md5, String fName, long size, String targetPath) {
		LogUtil.d(TAG, "startDownloadSdk");
		if (NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
			// The dialog opens before the request starts, so early progress events find the bar.
			if (mShowProgress) {
				shownSpinnerProgressDialog();
			}
	        mDownPresenter.requestData(deviceType,deviceExtra, downLoadUrl, md5, fName, size, targetPath);
		} else {
			// Without a network the presenter is never called; a toast is shown and code 4082 goes
			// to the callback.
			ToastUtil.getInstance().showToast(R.string.no_network_retry_base);
			if (mListener !=  null) {
				mListener.onSdkDownFail(4082);
			}
		}
		
	}
	
	/**
	 * On success the callback receives the package name from onDownloadSuccess.
	 */
	public interface SdkDownCallback {
		void onSdkDownSuccess(String extra);
		void onSdkDownFail(int code);
		void onProgress(int progress);
	}
}
