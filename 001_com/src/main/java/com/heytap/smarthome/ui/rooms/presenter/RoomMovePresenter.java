/*
 * Moves instances into a room. requestData checks the network and stores the target room id, its
 * name and the instance ids. It then builds a RoomMoveRequest that gets its optional fields only
 * when they are non-empty, and sends it. On success it broadcasts state 501 through EventNotify
 * and clears the loading flag; if a listener is set, it reports success and shows a toast naming
 * the room. On failure it shows an error toast with a move-failure fallback and reports the stored
 * values. No dialog is used, so callers rely on the listener or on isLoading.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.bo.request.room.RoomMoveRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

/**
 * 房间移动对象
 *
 */
public class RoomMovePresenter extends BaseRoomPresenter {
    private String mRoomName;
    private String mRoomId;
    private String mHomeId;
    /**
     * These are stored per request and passed back to the listener. A newer call overwrites them
     * before an older response arrives.
     */
    private List<String> mInstanceIds;

    public interface RoomMoveListener  extends OnHomeErrorListener {
        void onRoomMoveSuccess(String roomId, String roomName, List<String> instanceIds);

        void onRoomMoveFail(String roomId, String roomName, List<String> instanceIds);

    }

    private RoomMoveListener mResultListener;

    public RoomMovePresenter(LifecycleOwner owner,RoomMoveListener listener) {
        super(owner);
        mResultListener = listener;
    }

    /**
     * Returns the home id of the last request that passed the network check, or null before any
     * such request.
     */
    public String getHomeId(){
        return mHomeId;
    }

    private OnRequestResultMainDefaultCallback mMoveMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {

        @Override protected void onMainError(FailedException e) {
            if (isDestroy()) {
                return;
            }
            super.onMainError(e);
            String errMsg = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.room_move_fail));
            ToastUtil.getInstance().showToast(errMsg);

            updateLoadingStatus(false);

            if (mResultListener != null) {
                mResultListener.onRoomMoveFail(mRoomId, mRoomName, mInstanceIds);
            }
        }


        @Override protected void onMainData(EmptyResultResponse EmptyResultResponse) {
            if (isDestroy()) {
                return;
            }
            super.onMainData(EmptyResultResponse);

            // The broadcast is sent whether or not a listener is set.
            EventNotify.getInstance().broadcastState(501);

            updateLoadingStatus(false);

            if (mResultListener != null) {
                mResultListener.onRoomMoveSuccess(mRoomId, mRoomName, mInstanceIds);
                // The success toast sits inside the listener check, so with a null listener no
                // toast appears. The room name is used only for this toast and for the listener.
                String toastStr = AppUtil.getAppContext().getString(R.string.room_move_success, mRoomName);
                ToastUtil.getInstance().showToast(toastStr);
            }
        }
    };

    /**
     * @param ownerSsoid 为空时不设置targetOwnerSsoid
     * @param roomId     房间id
     * @param roomName   该字段只用于界面显示
     * @param instanceIds
     * @param devices 为空时不设置
     */
    public void requestData(String homeId,String ownerSsoid,String roomId, String roomName, List<String> instanceIds,List<RoomMoveRequest.DeviceInfo> devices) {

        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        mHomeId = homeId;
        mRoomId = roomId;
        mRoomName = roomName;
        mInstanceIds = instanceIds;
        updateLoadingStatus(true);
        RoomMoveRequest request = new RoomMoveRequest();
        request.setHomeId(homeId);
        // An empty or null ownerSsoid leaves targetOwnerSsoid unset. The same rule applies to
        // instanceIds and devices below, so an empty list is never set on the request.
        if(!TextUtils.isEmpty(ownerSsoid)){
            request.setTargetOwnerSsoid(ownerSsoid);
        }

        request.setRoomId(roomId);
        if(!ListUtils.isNullOrEmpty(instanceIds)){
            request.setInstanceIds(instanceIds);
        }
        if(!ListUtils.isNullOrEmpty(devices)){
            request.setDevices(devices);
        }

        mRequest.requestData(UrlToNetBeanHelper.Room.roomMove(request),mMoveMainDefaultCallback);
    }

}
