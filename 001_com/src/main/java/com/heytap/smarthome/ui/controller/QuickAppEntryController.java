/*
 * Gates entry to a quick-app device flow: it checks the local quick-app platform, may offer
 * extraction, then decides whether the manufacturer plugin SDK must be downloaded. requestData
 * stores its arguments and starts RequestQuickAppVersionTransaction. The result, handled in
 * mQuickAppRequestListener, either shows an extract dialog, cancels with a toast, or calls
 * requestCheckPlugin. requestCheckPlugin answers from the local SdkManager config when present and
 * otherwise asks SdkRequestPresenter, whose callbacks mRequestListener forwards to the
 * ManufacturePluginCheckLisenter.
 */
package com.heytap.smarthome.ui.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.cpsdk.presenter.SdkRequestPresenter;
import com.heytap.smarthome.domain.net.local.QuickExtractTransaction;
import com.heytap.smarthome.domain.net.local.RequestQuickAppVersionTransaction;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.DialogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuickAppEntryController {
    private Activity mActivity;
    private Dialog mYesOrNoMessageDialog;
    private ManufacturePluginCheckLisenter mListener;
    private SdkRequestPresenter mRequestPresenter;
    private String mManufactureCode;
    private String mPkgName;
    private int mPosition;
    /**
     * Set by requestData. False makes the no-extract path stop with the low-version toast instead
     * of checking the plugin.
     */
    private boolean mSupport = true;

    /**
     * Runs when the version transaction succeeds. Results are dropped if onDestroy cleared the
     * activity or it is destroyed or finishing. When needExtract is true it shows the extract
     * dialog. When false it checks the package name, then the support flag, then calls
     * requestCheckPlugin, using the values saved by requestData.
     */
    private TransactionUIListener mQuickAppRequestListener = new TransactionUIListener<Boolean>() {
        @Override
        protected void onTransactionSuccessUI(int requestType, int dataSource, int errorCode, Boolean needExtract) {

            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                if (needExtract) {
                    // Both buttons end the flow the same way: record a config-network cancel, send
                    // onExtracCancel and dismiss. Only the first listener also starts
                    // QuickExtractTransaction, and with a null listener, so its result is not seen
                    // here.
                    mYesOrNoMessageDialog = DialogUtil.createYesOrNoMessageDialog(mActivity, R.string.quickapp_extract_title,
                            R.string.quickapp_extract_message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    QuickExtractTransaction.extractQuickApp(null);
                                    StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();
                                    if (mListener != null) {
                                        mListener.onExtracCancel();
                                    }
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();

                                    if (mListener != null) {
                                        mListener.onExtracCancel();
                                    }
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                    // Kept in a field so onDestroy can dismiss it.
                    mYesOrNoMessageDialog.show();
                } else {
                    // The package name is checked before the support flag, so when both fail the
                    // user sees only the not-supported toast. For example, pkg "" with support
                    // false shows quickapp_plat_not_support.
                    if (TextUtils.isEmpty(mPkgName)) {
                        ToastUtil.getInstance().showToast(mActivity.getString(R.string.quickapp_plat_not_support));
                        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();

                        if (mListener != null) {
                            mListener.onExtracCancel();
                        }
                        return;
                    }

                    if (!mSupport) {
                        ToastUtil.getInstance().showToast(R.string.min_quickapp_plat_version_low);
                        StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkCancel();

                        if (mListener != null) {
                            mListener.onExtracCancel();
                        }
                        return;
                    }

                    requestCheckPlugin(mManufactureCode, mPkgName);
                }
            }

        }

    };

    public QuickAppEntryController(Activity act, ManufacturePluginCheckLisenter listener) {
        mActivity = act;
        mListener = listener;
        // mRequestListener is already initialized here, because Java runs field initializers
        // before the constructor body.
        mRequestPresenter = new SdkRequestPresenter(mRequestListener);

    }

    /**
     * Forwards presenter results, casting the need-download response to SdkResponseWrapper and
     * dropping the package name on the no-download path. The null checks turn results that arrive
     * after onDestroy into no-ops.
     */
    private SdkRequestPresenter.SdkRequestListener mRequestListener = new SdkRequestPresenter.SdkRequestListener() {
        @Override
        public void onSdkNeedDown(Object response) {
            if (mListener != null) {
                mListener.goNextWithDownloadSdk((SdkResponseWrapper) response);
            }

        }

        @Override
        public void onSdkNoNeedDown(String pkgName) {
            if (mListener != null) {
                mListener.goNextSdkNoNeedDown();
            }

        }

        @Override
        public void onSdkRequestFail() {
            if (mListener != null) {
                mListener.onSdkRequestFail();
            }

        }
    };

    /**
     * Dismisses any extract dialog and stops the presenter. Nulling mActivity makes later version
     * results skip all UI, and nulling mListener silences the remaining callbacks. Nulling
     * mRequestListener clears only this field, not the reference already passed to the presenter.
     */
    public void onDestroy() {
        if (mYesOrNoMessageDialog != null) {
            mYesOrNoMessageDialog.dismiss();
        }

        if (mRequestPresenter != null) {
            mRequestPresenter.onDestroy();
        }
        mActivity = null;
        mRequestListener = null;
        mListener = null;

    }

    /**
     * A non-null SdkManager config for the package skips the network request and goes straight to
     * goNextSdkNoNeedDown. Otherwise the presenter's answer comes back through mRequestListener.
     */
    public void requestCheckPlugin(String manufactureCode, String pkgName) {
        if (SdkManager.getInstance().getSdkConfig(pkgName) != null) {
            if (mListener != null) {
                mListener.goNextSdkNoNeedDown();
            }
        } else {
            mRequestPresenter.requestData(manufactureCode, pkgName);
        }
    }


    /**
     * The fields must be set before the transaction starts, because mQuickAppRequestListener reads
     * them when the result arrives. A second call before the first result overwrites them.
     */
    public void requestData(boolean support, int position, String manufactureCode, String pkgName) {
        mSupport = support;
        mPosition = position;
        mManufactureCode = manufactureCode;
        mPkgName = pkgName;
        RequestQuickAppVersionTransaction.extractQuickApp(mQuickAppRequestListener);
    }


    public interface ManufacturePluginCheckLisenter {
        void onSdkRequestFail();

        void goNextWithDownloadSdk(SdkResponseWrapper info);

        void goNextSdkNoNeedDown();

        void onExtracCancel();

    }
}
