/*
 * Sends a password change for one SSID through ModifyPassTransaction and shows loading, retry and
 * result states on the LoadDataView set by init. requestData remembers its arguments so the retry
 * button can repeat the same request, and onDestroy makes later callbacks do nothing.
 */
package com.heytap.smarthome.ui.wifi.presenter;

import android.app.Activity;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.domain.net.local.ModifyPassTransaction;

public class ModifyPassPresenter {

	private String mSsid;
	private String mPwd;
	private Activity mContext;
	private boolean mIsLoading = false;
	private boolean mIsDestroy = false;

	private TransactionUIListener<Boolean> mListener = new TransactionUIListener<Boolean>() {
		@Override
		protected void onTransactionFailedUI(int type, int code, int subCode,
				Object data) {
			if (!mIsDestroy) {
				super.onTransactionFailedUI(type, code, subCode, data);
				updateLoadingStatus(false);
				// A failure payload that is not an Integer only clears the loading flag; no retry
				// view appears and the view is left in its loading state.
				if (data instanceof Integer) {
					mDataView.showRetry((Integer) data);
					mDataView
							.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
								@Override
								public void onClickReQueryData() {
									// The retry reads mContext, mSsid and mPwd at click time, so a
									// newer requestData in between changes what is retried.
									requestData(mContext, mSsid, mPwd);
								}
							});
				}
			}
		}

		@Override
		protected void onTransactionSuccessUI(int type, int code, int subCode,
				Boolean data) {
			if (!mIsDestroy) {
				super.onTransactionSuccessUI(type, code, subCode, data);
				updateLoadingStatus(false);
				if(mDataView != null){
					mDataView.hideLoading();
				}
				// The Boolean from the transaction is passed on as it is, so the view decides what
				// true and false mean.
				mDataView.renderView(data);
			}
		}

	};

	protected LoadDataView<Boolean> mDataView;

	public boolean isLoading() {
		return mIsLoading;
	}

	protected final void updateLoadingStatus(boolean isLoading) {
		mIsLoading = isLoading;
	}
	
	/**
	 * init must have been called first, because mDataView is used before the transaction starts.
	 */
	public void requestData(Activity context, String ssid, String pwd) {
		mContext = context;
		mSsid = ssid;
		mPwd = pwd;
		updateLoadingStatus(true);
		mDataView.showLoading();
		ModifyPassTransaction.modifyPass(context, ssid, pwd, mListener);
	}

	public void init(LoadDataView<Boolean> dataView) {
		mDataView = dataView;
	}

	public void onDestroy() {
		mIsDestroy = true;
	}
}
