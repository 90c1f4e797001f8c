/*
 * Loads the Wi-Fi list through FastAppWifiListTransaction and passes it to a LoadDataView,
 * offering a retry on failure. init must supply the view, the 5G flag and a home network listener
 * before requestData runs. requestData records a caller tag, which decides whether the success
 * path hides the view's loading state. Home network saves go to SaveHomeNetworkTransaction, and
 * domain updates go to the modify listener.
 */
package com.heytap.smarthome.ui.wifi.presenter;

import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.local.FastAppWifiListTransaction;
import com.heytap.smarthome.domain.net.local.SaveHomeNetworkTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ui.group.homenetwork.HomeNetworkPresenter;

public class FastAppWifiListPresenter {

    private static final String TAG = "WifiListPresenter";
    protected LoadDataView<WifiList> mDataView;

    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private HomeNetworkPresenter.HomeNetworkModifyListener mHomeNetworkModifyListener;
    private LoadAndEmptyView.ReQueryDataListener mRequeryDataListener;
    private boolean mSupport5G = false;
    private String mFrom;

    /**
     * Once onDestroy has set mIsDestroy, both callbacks only write their log line.
     */
    private TransactionUIListener<WifiList> mListener = new TransactionUIListener<WifiList>() {
        @Override
        protected void onTransactionFailedUI(int type, int code, int subCode,
                                             Object data) {
            LogUtil.d("FastAppWifiListFragment","getWifiList failed");
            if (!mIsDestroy) {
                super.onTransactionFailedUI(type, code, subCode, data);
                updateLoadingStatus(false);

                // Only an Integer payload brings up the retry view. The retry listener is whatever
                // setReQueryDataListener stored, or null if it was never called.
                if (data instanceof Integer) {
                    mDataView.showRetry((Integer) data);
                    mDataView.setReQueryDataListener(mRequeryDataListener);
                }
            }
        }

        @Override
        protected void onTransactionSuccessUI(int type, int code, int subCode,
                                              WifiList data) {
            LogUtil.d("FastAppWifiListFragment","getWifiList success");
            if (!mIsDestroy) {
                super.onTransactionSuccessUI(type, code, subCode, data);
                updateLoadingStatus(false);

                // mFrom must be non-null here. When the tag is "WifiListFragment", the loading
                // state is left for that caller to clear.
                if (mDataView != null && !mFrom.equals("WifiListFragment")) {
                    mDataView.hideLoading();
                }
                if (data == null) {
                    return;
                }

                // A response with the success code and a null or empty list is not rendered, so
                // the view keeps its previous content. A response with any other code is rendered
                // even if its list is empty.
                if (data.getCode() == FastAppWifiListTransaction.CODE_SUCCESS && ListUtils.isNullOrEmpty(data.getList())) {
                    return;
                }
                // This relies on init having set mDataView.
                mDataView.renderView(data);
            }

        }

    };

    public boolean isLoading() {
        return mIsLoading;
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener
                                               requeryDataListener) {
        mRequeryDataListener = requeryDataListener;
    }

    /**
     * Call this before requestData, because the 5G flag is read when the request starts and the
     * callbacks use mDataView.
     */
    public void init(LoadDataView<WifiList> dataView, boolean support5G, HomeNetworkPresenter.HomeNetworkModifyListener modifyListener) {
        mDataView = dataView;
        mSupport5G = support5G;
        mHomeNetworkModifyListener = modifyListener;
    }

    public void saveToDb(String ssid, String pwd) {
        // The save targets the home whose id is in preferences at call time, so it follows
        // whichever home is currently selected.
        SaveHomeNetworkTransaction.saveHomeNetWork(PrefUtil.getHomeCurrentId(), ssid, pwd, null);
    }

    public void updateDomain(String domain) {
        // This requires init to have supplied a non-null modify listener.
        mHomeNetworkModifyListener.onModifyHomeNetworkSuccess(domain);
    }

    public void onPause() {
    }
    public void onResume() {
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    /**
     * from is kept for the success callback, which compares it with "WifiListFragment".
     */
    public void requestData(String from) {
        mFrom = from;
        updateLoadingStatus(true);
        FastAppWifiListTransaction.getWifiList(AppUtil.getAppContext(),
                true, false, mSupport5G, mListener);
    }

}
