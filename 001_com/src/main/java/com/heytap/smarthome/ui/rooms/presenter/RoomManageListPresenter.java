/*
 * Loads a home's room list into a LoadDataView, passing the isExcludeAll flag and the owner id to
 * the room-list URL. onHasCache uses the view without a null check, so init must run before any
 * request. On error the view shows a page error and gets a retry listener that repeats the last
 * request with the stored arguments. On success the loading state is hidden and the response is
 * rendered.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

/**
 * 房间管理Presenter
 *
 */
public class RoomManageListPresenter extends BaseRoomPresenter {
    protected LoadDataView<RoomListResponse> mDataView;
    private String mHomeId;//冗余保存，
    private String mSsoidOwner;//冗余保存，防止多次查询的参数不一致
    private boolean mIsExcludeAll;
    /**
     * Starts true, so getLastNetState reports success before any request finishes; each callback
     * then overwrites it.
     */
    private boolean mLastNetSuccess = true;

    public RoomManageListPresenter(LifecycleOwner owner) {
        super(owner,true);
    }

    public boolean getLastNetState(){
        return mLastNetSuccess;
    }

    @Override
    protected void onHasCache(boolean hasCache) {
        super.onHasCache(hasCache);
        // With no cached data the view shows its loading state; with a cache this method changes
        // nothing.
        if(!hasCache){
            mDataView.showLoading();
        }
    }

    public void init(LoadDataView<RoomListResponse> view) {
        mDataView = view;
    }


    public void requestData(boolean isExcludeAll, String homeId, String ssoidOwner) {
        mHomeId = homeId;
        mSsoidOwner = ssoidOwner;
        mIsExcludeAll = isExcludeAll;
        updateLoadingStatus(true);
        mRequest.requestData(UrlToNetBeanHelper.Room.getRoomExcludeAllList(isExcludeAll,homeId,ssoidOwner), mRoomManageListMainDefaultCallback);
    }

    private OnRequestResultMainDefaultCallback mRoomManageListMainDefaultCallback = new OnRequestResultMainDefaultCallback<RoomListResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            if (mIsDestroy) {
                return;
            }
            super.onMainError(e);
            updateLoadingStatus(false);
            mLastNetSuccess = false;
            String errMsg = HttpRequestUtil.getPageErrorFromResponseCode(e);
            if (null != mDataView ) {
                // mHasCache tells the view whether cached data exists, as reported by the last
                // cache-status callback.
                mDataView.showError(errMsg,mHasCache);
                // A new retry listener is set on every error. It reads the stored fields, so a
                // retry repeats the last arguments that were sent.
                mDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void onClickReQueryData() {
                        requestData(mIsExcludeAll, mHomeId, mSsoidOwner);
                    }
                });
            }
        }

        @Override
        protected void onMainData(RoomListResponse RoomListResponse) {
            if (mIsDestroy) {
                return;
            }
            super.onMainData(RoomListResponse);
            updateLoadingStatus(false);
            mLastNetSuccess = true;
            if (null != mDataView) {
                mDataView.hideLoading();
                mDataView.renderView(RoomListResponse);
            }
        }
    };
}
