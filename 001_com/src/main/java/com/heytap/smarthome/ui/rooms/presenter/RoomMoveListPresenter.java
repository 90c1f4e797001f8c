/*
 * Loads a home's room list into a LoadDataView in the same way as the manage presenter, but the
 * flag for the room-list URL is fixed per call path: the public requestData passes true and the
 * retry path passes false. A cache report shows the loading view only when there is no cache.
 * Errors set a retry listener on the view, and success hides loading and renders the list. Results
 * after onDestroy are dropped.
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

public class RoomMoveListPresenter extends BaseRoomPresenter {
    protected LoadDataView<RoomListResponse> mDataView;
    private String mHomeId;//冗余保存，
    private String mSsoidOwner;//冗余保存，防止多次查询的参数不一致
    private boolean mLastNetSuccess = true;
    public RoomMoveListPresenter(LifecycleOwner owner) {
        super(owner,true);
    }

    public boolean getLastNetState(){
        return mLastNetSuccess;
    }

    public void init(LoadDataView<RoomListResponse> view) {
        mDataView = view;
    }


    @Override
    protected void onHasCache(boolean hasCache) {
        super.onHasCache(hasCache);
        // A view that is still null is skipped here instead of being called.
        if(!hasCache && null != mDataView){
            mDataView.showLoading();
        }
    }

    public void requestData( String homeId, String ssoidOwner) {
        mHomeId = homeId;
        mSsoidOwner = ssoidOwner;
        updateLoadingStatus(true);
        mRequest.requestData(UrlToNetBeanHelper.Room.getRoomExcludeAllList(true,homeId,ssoidOwner), callback);
    }

    private OnRequestResultMainDefaultCallback<RoomListResponse> callback = new OnRequestResultMainDefaultCallback<RoomListResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            if (isDestroy()) {
                return;
            }
            super.onMainError(e);
            updateLoadingStatus(false);
            mLastNetSuccess = false;
            String errMsg = HttpRequestUtil.getPageErrorFromResponseCode(e);

            if (null != mDataView) {
                mDataView.showError(errMsg,mHasCache);
                // The retry calls the private no-argument requestData, which reuses the stored
                // home and owner ids.
                mDataView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                    @Override
                    public void onClickReQueryData() {
                        requestData();
                    }
                });
            }
        }

        @Override
        protected void onMainData(RoomListResponse roomListResponse) {
            if (isDestroy()) {
                return;
            }
            super.onMainData(roomListResponse);
            updateLoadingStatus(false);
            mLastNetSuccess = true;
            if (null != mDataView) {
                mDataView.hideLoading();
                mDataView.renderView(roomListResponse);
            }
        }
    };



    /**
     * This is the retry path. It sets the loading flag, shows the loading view at once instead of
     * waiting for a cache report, and requests with the flag false and the stored ids. mDataView
     * is used without a null check, and this method is only reached from a listener set on that
     * view.
     */
    private void requestData() {
        updateLoadingStatus(true);
        mDataView.showLoading();
        mRequest.requestData(UrlToNetBeanHelper.Room.getRoomExcludeAllList(false,mHomeId, mSsoidOwner), callback);
    }
}
