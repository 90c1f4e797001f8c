/*
 * Loads a home's room list through one RequestHttpRx and hands the outcome to a LoadDataView.
 * There are three ways in: requestData, which can read the cache only, a forced network reload,
 * and a swipe refresh. All three share one callback. Before each request the fields mForceNet,
 * mIsSwipe and mUseCache are set, and the callback reads them to decide whether an error goes to
 * the page or to the swipe listener, and how the result is flagged. init must run first because it
 * creates the request object. The forced variants reuse the home and owner ids stored by the last
 * requestData.
 */
package com.heytap.smarthome.ui.main.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.room.RoomListWrapper;
import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class MainRoomPresenter {
    private static final String TAG = "MainRoomPresenter";
    protected LoadDataView<RoomListWrapper> mDataView;
    private RequestHttpRx mRequestSinglePresenter;
    private boolean mIsLoading = false;
    private boolean mIsDestroy = false;
    private boolean mForceNet = false;
    private boolean mIsSwipe = false;
    private String mHomeId;
    private String mSsoidOwner;
    private RoomSwipeListener mRoomSwipeListener;
    private boolean mUseCache;

    public void init(LoadDataView<RoomListWrapper> dataView, RoomSwipeListener roomSwipeListener, LifecycleOwner owner) {
        mDataView = dataView;
        mRoomSwipeListener = roomSwipeListener;
        // The request object is subclassed to hook cache status. When the current request was
        // cache-only and the cache read failed, both this presenter's loading flag and the base
        // class's mIsLoadingSingle are cleared, so the isLoading guard in requestData no longer
        // blocks. The listener is then told the cache pass is over.
        mRequestSinglePresenter = new RequestHttpRx(owner) {
            @Override
            protected void onCacheStatusImpl(boolean isCacheSuccess) {
                if (mUseCache && !isCacheSuccess) {
                    updateLoadingStatus(false);
                    mIsLoadingSingle.set(false);
                    if (mRoomSwipeListener != null) {
                        mRoomSwipeListener.onRoomCacheOver();
                    }
                }
            }
        };
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void onDestroy() {
        mIsDestroy = true;
    }

    public void requestData(boolean isCache, String homeId, String ssoidOwner) {
        // Only this entry point checks the loading flag; the two forced variants send their
        // request whatever the current state.
        if (isLoading()) {
            return;
        }
        mHomeId = homeId;
        mSsoidOwner = ssoidOwner;
        mForceNet = false;
        mIsSwipe = false;
        updateLoadingStatus(true);
        // Stored before the request so that onCacheStatusImpl and onMainError can tell whether
        // this was a cache read.
        mUseCache = isCache;
        NetBean<RoomListResponse> netBean = UrlToNetBeanHelper.Room.getRoomList(homeId, ssoidOwner,isCache);
        // For a cache request the bean's need-net flag is turned off.
        if (isCache){
            netBean.setNeedNet(false);
        }
        mRequestSinglePresenter.requestData(netBean, mRoomListCallback);
    }


    /**
     * Always asks with isCache false, using the ids from the last requestData. Because mForceNet
     * is true, the rendered wrapper is marked as swipe. Because mIsSwipe is false, errors go to
     * the error page.
     */
    public void requestDataForceNetWithLoading() {
        mForceNet = true;
        mIsSwipe = false;
        updateLoadingStatus(true);
        mRequestSinglePresenter.requestData(UrlToNetBeanHelper.Room.getRoomList(mHomeId, mSsoidOwner, false), mRoomListCallback);
    }


    /**
     * Same network request as the forced reload, but with mIsSwipe set. A failure becomes a toast
     * string for onRoomSwipeFail, and a success also calls onRoomSwipeSuccess.
     */
    public void requestDataSwipe() {
        mForceNet = true;
        mIsSwipe = true;
        updateLoadingStatus(true);
        mRequestSinglePresenter.requestData(UrlToNetBeanHelper.Room.getRoomList(mHomeId, mSsoidOwner, false), mRoomListCallback);
    }


    protected final void updateLoadingStatus(boolean loading) {
        LogUtil.d(TAG, "updateLoadingStatus status:" + loading);
        this.mIsLoading = loading;
    }

    /**
     * Single callback shared by all three request methods. It reads the mode flags as they stand
     * when the response arrives.
     */
    private OnRequestResultMainDefaultCallback<RoomListResponse> mRoomListCallback = new OnRequestResultMainDefaultCallback<RoomListResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            LogUtil.v(TAG, "onMainError");
            // After onDestroy the view and listener are left alone, and mIsLoading stays true.
            if (!mIsDestroy) {
                updateLoadingStatus(false);
                if (!mIsSwipe) {
                    // Non-swipe failure: the page error text is derived from the FailedException.
                    String error = HttpRequestUtil.getPageErrorFromResponseCode(e);
                    // this code shows the error page without any message
                    if (e.getCode() == 3004){
                        error = "";
                    }
                    if (mDataView != null) {
                        mDataView.showError(error);
                    }
                    // A failed cache-mode load also reports the cache pass as over.
                    if (mUseCache && mRoomSwipeListener!=null){
                        mRoomSwipeListener.onRoomCacheOver();
                    }
                } else {
                    // Swipe failure: a toast text is built from the exception, with the
                    // swipe_device_list_fail string passed along.
                    String error = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.swipe_device_list_fail));
                    if (mRoomSwipeListener != null) {
                        mRoomSwipeListener.onRoomSwipeFail(error);
                    }
                }
            }
            // Installed on every error, even after destroy. A retry from the view runs a forced
            // network load.
            mDataView.setReQueryDataListener(() -> {
                requestDataForceNetWithLoading();
            });
        }

        @Override
        protected void onMainData(RoomListResponse data) {
            LogUtil.d(TAG, "mRoomListCallback onMainData roomListResponse:" + data + "  mIsDestroy:" + mIsDestroy);
            if (!mIsDestroy) {
                updateLoadingStatus(false);
                if (mDataView != null) {
                    RoomListWrapper roomListWrapper = new RoomListWrapper();
                    // The swipe flag is mForceNet: true for both the forced reload and the swipe
                    // refresh, false for requestData.
                    roomListWrapper.setSwipe(mForceNet);
                    roomListWrapper.setRoomListResponse(data);
                    mDataView.renderView(roomListWrapper);
                }
                if (mIsSwipe && mRoomSwipeListener != null) {
                    mRoomSwipeListener.onRoomSwipeSuccess();
                }
            }
        }
    };


    /**
     * Callbacks for swipe outcomes and for the end of a cache pass, on top of the home error
     * callbacks.
     */
    public interface RoomSwipeListener extends OnHomeErrorListener {
        void onRoomSwipeFail(String error);

        void onRoomSwipeSuccess();

        void onRoomCacheOver();
    }
}
