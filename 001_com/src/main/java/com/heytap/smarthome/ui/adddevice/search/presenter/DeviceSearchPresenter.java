/*
 * Runs paged product searches by keyword and feeds them to a list view with footer text, keeping
 * the rows shown in mDatas. requestData throttles calls: one within 300 ms of the previous call is
 * not sent but posts a delayed message, which on the main looper fires the QuickQueryEnd callback
 * so the caller can ask again. Sent requests go through the RequestHttpRx made in init and return
 * to mSearchProductMainDefaultCallback, which appends when the keyword repeats, replaces when it
 * changes, then advances the page. clearReset restarts paging for a new search, and
 * setIsCanShowData(false) makes results only hide loading.
 */
package com.heytap.smarthome.ui.adddevice.search.presenter;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StaticHandler;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.addDevice.SearchProductResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchPresenter {
    public static final String TAG = "DeviceSearchPresenter";
    protected BaseLoadDataViewFootText<List<SearchProductResponse.ProductInfo>> mDataView;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private List<SearchProductResponse.ProductInfo> mDatas = new ArrayList<>();
    public static final int SIZE = 20;
    private int mPageNum = 1;
    private boolean mIsPageEnd;
    private RequestHttpSingleInterface mVendorCollectionPresenter;
    private PageToEndListener mPageToEndListener;
    /**
     * Times of the current and previous requestData calls, compared by needQuery.
     */
    private long mCurrentQueryTimestamp = 0;
    private long mLastQueryTimestamp = 0;
    //阈值，300毫秒
    private long mThreshold = 300;
    private static final int DELAY_QUERY_KEYWORDS = 0x11;
    /**
     * Bound to the main looper, so the deferred callback runs on the main thread.
     */
    private MyHandler mMyHandler = new MyHandler(this, Looper.getMainLooper());
    private QuickQueryEnd mQuickQueryEnd;
    /**
     * Keyword of the previous requestData call; comparing the new key to it sets isAdd.
     */
    private String mCurrentKeyWords = "";

    /**
     * True when the same keyword is asked again, so a later page is appended; false means the
     * response replaces mDatas.
     */
    private boolean isAdd = false;
    public DeviceSearchPresenter() {
        mIsDestroy = false;
        mIsLoading = false;

    }

    public void addPageEndListener(PageToEndListener listener) {
        mPageToEndListener = listener;
    }

    /**
     * Also clears mIsDestroy and the stored keyword, so the next call counts as a new search;
     * mDatas is emptied only for an empty key, otherwise old rows stay until a response replaces
     * them.
     */
    public void clearReset(String key) {
        LogUtil.d(TAG, "clearReset " + key);
        mIsPageEnd = false;
        mPageNum = 1;
        isAdd = false;
        mIsLoading = false;
        mIsDestroy = false;
        mCurrentKeyWords = "";
        if (TextUtils.isEmpty(key)) {
            mDatas.clear();
        }
    }

    /**
     * Hands out the live list that the callback mutates.
     */
    public List<SearchProductResponse.ProductInfo> getDatas() {
        return mDatas;
    }

    public void init(BaseLoadDataViewFootText<List<SearchProductResponse.ProductInfo>> dataView, Fragment fragment) {
        mDataView = dataView;
        mVendorCollectionPresenter = new RequestHttpRx(fragment);
    }

    /**
     * for future query
     *
     * @return true :go on query
     * false :remove that query, the last request nor return
     */
    public boolean needQuery() {
        // Each call cancels any pending deferred message, and the last timestamp is updated in
        // both branches. Example from t: calls at t, t+200 and t+450 ms; the first is sent, the
        // second (gap 200) is deferred, the third (gap 250) is deferred and replaces the pending
        // message, which fires at t+760.
        LogUtil.debug(TAG, "removeMessages: ");
        mMyHandler.removeMessages(DELAY_QUERY_KEYWORDS);
        mCurrentQueryTimestamp = System.currentTimeMillis();
        if (mCurrentQueryTimestamp - mLastQueryTimestamp < mThreshold) {
            LogUtil.debug(TAG, "needQuery: " + (mCurrentQueryTimestamp - mLastQueryTimestamp));
            mLastQueryTimestamp = mCurrentQueryTimestamp;
            return false;
        }
        LogUtil.debug(TAG, "needQuery: " + (mCurrentQueryTimestamp - mLastQueryTimestamp));
        mLastQueryTimestamp = mCurrentQueryTimestamp;
        return true;
    }


    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
        mMyHandler = null;
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    /**
     * 搜索界面接口的调用
     */
    public void requestData(String key) {
        // The keyword is recorded before the throttle check, so asking again with the same key
        // after a deferral gives isAdd true; on page 1 that still replaces mDatas.
        LogUtil.debug(TAG, "requestData:  keyWords = " + key + "  mCurrentKeyWords = " + mCurrentKeyWords);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        isAdd = key.equals(mCurrentKeyWords);
        mCurrentKeyWords = key;
        boolean queryIt = needQuery();
        if (!queryIt) {
            LogUtil.debug(TAG, "sendEmptyMessageDelayed: ");
            mMyHandler.sendEmptyMessageDelayed(DELAY_QUERY_KEYWORDS, mThreshold + 10);
            return;
        }
        updateLoadingStatus(true);
        // At the end, pull-up is turned off and no-more text is shown only after the first page.
        if (mIsPageEnd) {
            mDataView.isCanUpRefreshData(false);
            if (mPageNum > 1) {
                mDataView.showNoMoreDataText();
            }
            return;
        }
        mDataView.isCanUpRefreshData(true);
        // The full loading view appears only on page 1 with no rows; when old rows exist they stay
        // shown until the response replaces them.
        if (mPageNum == 1) {
            if (mDatas.size() == 0) {
                LogUtil.debug(TAG, "mDataView.showLoading()");
                mDataView.showLoading();
            }
        } else {
            mDataView.showFootLoading();
        }
        LogUtil.debug(TAG, "mPageNum = " + mPageNum + "SIZE = " + SIZE + " keyWords = " + key);
        mVendorCollectionPresenter.requestData(UrlToNetBeanHelper.AddDevice.queryDeviceSearch(mPageNum, SIZE, key), mSearchProductMainDefaultCallback);
    }

    /**
     * When false, responses only hide the loading view and leave the data untouched.
     */
    private boolean mIsCanShowData = true;

    public void setIsCanShowData(boolean showData) {
        mIsCanShowData = showData;
    }

    private OnRequestResultMainDefaultCallback mSearchProductMainDefaultCallback = new OnRequestResultMainDefaultCallback<SearchProductResponse>() {
        // On page 1 with rows a toast is shown and the list kept; on page 1 without rows the retry
        // view gets the fixed code 4080; on later pages the view gets a null list with the error
        // code.
        @Override
        protected void onMainError(FailedException e) {
            super.onMainError(e);
            updateLoadingStatus(false);
            if (!mIsCanShowData) {
                mDataView.hideLoading();
                return;
            }
            String errorMessage = HttpRequestUtil.getPageErrorFromResponseCode(e.getCode(), e);
            if (mPageNum == 1) {
                if (mDatas.size() > 0) {
                    ToastUtil.getInstance().showToast(errorMessage);
                } else {
                    mDatas.clear();
                    mDataView.showRetry(4080, false);
                }
            } else {
                mDataView.renderView(null, e.getCode(), e);
            }
        }


        @Override
        protected void onMainData(SearchProductResponse searchProductResponse) {
            super.onMainData(searchProductResponse);
            if (!mIsCanShowData) {
                mDataView.hideLoading();
                return;
            }
            updateLoadingStatus(false);
            // A null or empty list on page 1 shows no-data and turns off pull-up; on later pages
            // it shows no-more text.
            if (searchProductResponse == null || searchProductResponse.getProductInfoList() == null || searchProductResponse.getProductInfoList().size() == 0) {
                if (mPageNum == 1) {
                    mDataView.isCanUpRefreshData(false);
                    mDataView.hideLoading();
                    mDataView.showNoData(null);
                } else {
                    mDataView.hideFootLoading();
                    mDataView.showNoMoreDataText();
                }
            } else {
                LogUtil.debug(TAG, "onTransactionSuccessUI: result = " + searchProductResponse.getProductInfoList());
                boolean isEnd = searchProductResponse.isEnd();
                // For a repeated keyword, page 1 replaces mDatas and later pages append to it; a
                // changed keyword always replaces mDatas with this page.
                if (isAdd) {
                    if (mPageNum > 1) {
                        mDataView.hideFootLoading();
                    } else {
                        mDataView.hideLoading();
                    }
                    if (mPageNum == 1) {
                        mDatas.clear();
                        mDatas.addAll(searchProductResponse.getProductInfoList());
                        mDataView.renderViewRefresh(searchProductResponse.getProductInfoList());
                    } else {
                        mDatas.addAll(searchProductResponse.getProductInfoList());
                        mDataView.renderView(searchProductResponse.getProductInfoList());
                    }

                } else {
                    mDataView.hideLoading();
                    mDatas.clear();
                    mDatas.addAll(searchProductResponse.getProductInfoList());
                    mDataView.renderViewRefresh(searchProductResponse.getProductInfoList());
                }
                // No-more text appears only after the first page, as in requestData.
                if (mPageNum != 1) {
                    if (isEnd) {
                        mDataView.showNoMoreDataText();
                    }
                }
                // The page advances only when more remain; example: page 1 with isEnd false moves
                // mPageNum to 2 and turns pull-up on.
                if (!isEnd) {
                    mPageNum++;
                    mDataView.isCanUpRefreshData(true);
                } else {
                    mDataView.isCanUpRefreshData(false);
                }
            }
        }
    };

    /**
     * 设置快速查询结束回调结束
     *
     * @param quickQueryEnd
     */
    public void setQuickQueryEnd(QuickQueryEnd quickQueryEnd) {
        mQuickQueryEnd = quickQueryEnd;
    }

    /**
     * 快速查询结束回调结束
     */
    public interface QuickQueryEnd {
        /**
         * Run when a deferred query's wait ends, so the caller can ask requestData again.
         */
        void quickQueryEnd();
    }

    protected final void updateLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    /**
     * Handles only DELAY_QUERY_KEYWORDS, calling the QuickQueryEnd callback unless the presenter
     * is destroyed or no callback is set.
     */
    private class MyHandler extends StaticHandler<DeviceSearchPresenter> {

        MyHandler(DeviceSearchPresenter t, Looper looper) {
            super(t, looper);
        }

        @Override
        public void handleMessage(Message msg, DeviceSearchPresenter deviceSearchPresenter) {
            switch (msg.what) {
                case DELAY_QUERY_KEYWORDS:
                    if (!mIsDestroy && mQuickQueryEnd != null) {
                        LogUtil.debug(TAG, "quickQueryEnd: ");
                        mQuickQueryEnd.quickQueryEnd();
                    }
                    break;
            }
        }
    }
}
