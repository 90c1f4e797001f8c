/*
 * Runs a Wi-Fi switch transaction for one network and reports the outcome to a WifiChangeListener,
 * optionally covering the wait with a spinner the user cannot cancel. The constructor creates the
 * spinner when hasLoading is true, requestData shows it and starts the transaction, and the UI
 * callbacks clear the loading flag, hide the spinner and pass on the SSID. After onDestroy the
 * callbacks do nothing, so results that arrive after teardown are dropped.
 */
package com.heytap.smarthome.ui.wifi.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.listener.WifiChangeListener;
import com.heytap.smarthome.domain.net.local.ChangeWifiTransaction;
import com.heytap.smarthome.mainrouter.R;

public class ChangeWifiPresenter {

	private String mSsid;
	private String mPwd;
	private String mCap;
	private Context mContext;
	private boolean mIsLoading = false;
	private boolean mIsDestroy = false;
	private NearRotatingSpinnerDialog mRotatingDialog;
	private WifiChangeListener mResultListener;
	private boolean mHasLoading = false;

	/**
	 * Both callbacks are ignored once onDestroy has run, so neither the spinner nor
	 * mResultListener is touched after teardown.
	 */
	private TransactionUIListener<Boolean> mListener = new TransactionUIListener<Boolean>() {
		@Override
		protected void onTransactionFailedUI(int type, int code, int subCode,
				Object data) {
			if (!mIsDestroy) {
				super.onTransactionFailedUI(type, code, subCode, data);
				updateLoadingStatus(false);
				if (mRotatingDialog != null){
					mRotatingDialog.dismiss();
				}
				if(mResultListener!=null){
					mResultListener.onWifiChangeFail(mSsid);
				}
			}
		}

		@Override
		protected void onTransactionSuccessUI(int type, int code, int subCode,
				Boolean data) {
			if (!mIsDestroy) {
				super.onTransactionSuccessUI(type, code, subCode, data);
				updateLoadingStatus(false);
				// On API 29 and above a success leaves the spinner showing; only onDestroy
				// dismisses it then.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mRotatingDialog != null){
					mRotatingDialog.dismiss();
				}
				if(mResultListener!=null){
					mResultListener.onWifiChangeSuccess(mSsid);
				}
			}
		}

	};

	/**
	 * This constructor sets no spinner and no result listener, so requestData still runs the
	 * transaction but shows nothing, and the callbacks only reset the loading flag.
	 */
	public ChangeWifiPresenter(Context context) {
		mContext = context;
	}

	public ChangeWifiPresenter(Context context, boolean hasLoading, WifiChangeListener listener) {
		mContext = context;
		mResultListener = listener;
		mHasLoading = hasLoading;
		if(hasLoading){
			// This call must come after the mContext assignment, because the spinner is built from
			// that context.
			createSpinnerProgressDialog();
		}
	}

	public boolean isLoading() {
		return mIsLoading;
	}

	protected final void updateLoadingStatus(boolean isLoading) {
		mIsLoading = isLoading;
	}

	public void requestData(Context context, String ssid, String pwd,
			String bssid, String cap) {
		mSsid = ssid;
		mPwd = pwd;
		mCap = cap;
		updateLoadingStatus(true);
		if (mRotatingDialog!=null && !mRotatingDialog.isShowing()){
			mRotatingDialog.show();
		}
		// mResultListener is handed to the transaction as well as being notified by mListener.
		ChangeWifiTransaction.changeWifi(context, ssid, pwd, bssid, mCap, mResultListener,
				mListener);
	}

	/**
	 * This does not create the spinner even when hasLoading is true; only the three-argument
	 * constructor does.
	 */
	public void setListener(boolean hasLoading, WifiChangeListener listener){
		mResultListener = listener;
		mHasLoading = hasLoading;
	}

	public void onDestroy() {
		if (mRotatingDialog!=null && mRotatingDialog.isShowing()){
			mRotatingDialog.dismiss();
		}
		// With the dialog reference cleared, any later requestData skips the spinner.
		mRotatingDialog = null;
		mContext = null;
		mIsDestroy = true;
	}

	private Dialog createSpinnerProgressDialog() {
		mRotatingDialog = new NearRotatingSpinnerDialog(mContext);
		mRotatingDialog.setMax(100);
		mRotatingDialog.setProgress(0);
		mRotatingDialog.setTitle(mContext.getResources().getString(R.string.page_view_loading));
		mRotatingDialog.setCancelable(false);
		return mRotatingDialog;
	}

}
