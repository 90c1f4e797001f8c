/*
 * Renames a room over the network and reports the outcome to a RoomRenameListener. requestData
 * checks connectivity, stores the name and room id, shows a blocking spinner and sends the request
 * to the shared callback. The callback then hides the spinner, clears the loading flag and passes
 * the stored name and id back to the listener. mName and mRoomId are overwritten on each call, so
 * overlapping renames report whichever values were set last.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.bo.request.room.RoomRenameRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

public class RoomRenamePresenter extends BaseRoomPresenter {

    /**
     * Can be null; every listener call in the callback checks it first.
     */
    private RoomRenameListener mResultListener;
    private String mName;
    private String mRoomId;
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> callback
            = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        // Only the superclass handling depends on isDestroy(). Spinner cleanup, the toast and the
        // listener calls run in every case.
        @Override
        protected void onMainError(FailedException e) {
            if(!isDestroy()) {
                super.onMainError(e);
            }
            updateLoadingStatus(false);
            if(mRotatingDialog != null){
                mRotatingDialog.dismiss();
            }
            // The toast text comes from the failure's response code, with the room_rename_fail
            // string as the fallback.
            String msg = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.room_rename_fail));
            int network = e.getCode();
            // these codes are reported to the listener instead of a toast
            if (network != 4010
                    && network != 4016) {
                ToastUtil.getInstance().showToast(msg);
            }
            // onHomeErrorCode receives every code, including the two that are not toasted above.
            if(mResultListener != null){
                mResultListener.onRoomRenameFail(mName, mRoomId);
                mResultListener.onHomeErrorCode(e.getCode());
            }
        }

        @Override
        protected void onMainData(EmptyResultResponse data) {
            // After destroy, a successful result is ignored entirely, including the event
            // broadcast, the spinner dismissal and the listener call.
            if(!isDestroy()) {
                super.onMainData(data);
                EventNotify.getInstance().broadcastState(502);
                updateLoadingStatus(false);
                if (mRotatingDialog != null) {
                    mRotatingDialog.dismiss();
                }

                if (mResultListener != null) {
                    mResultListener.onRoomRenameSuccess(mName, mRoomId);
                }
            }
        }
    };

    /**
     * Built once in the constructor and reused for every request. It is final, so it is never null
     * after construction, although the callbacks still check it.
     */
    private final Dialog mRotatingDialog;

    public RoomRenamePresenter(Context context, LifecycleOwner lifecycleOwner, RoomRenameListener listener) {
        super(lifecycleOwner);
        this.mResultListener = listener;
        mRotatingDialog = createSpinnerProgressDialog(context);
    }

    /**
     * When offline, only a toast is shown. The listener is not called, and mName and mRoomId keep
     * their previous values.
     */
    public void requestData(String homeId, String name, String roomId) {
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
        } else {
            mName = name;
            mRoomId = roomId;

            // The loading flag and spinner are raised before the request is sent, and both
            // callback paths lower them again.
            updateLoadingStatus(true);
            mRotatingDialog.show();
            RoomRenameRequest roomRenameRequest = new RoomRenameRequest();
            roomRenameRequest.setHomeId(homeId);
            roomRenameRequest.setName(name);
            roomRenameRequest.setId(roomId);

            mRequest.requestData(UrlToNetBeanHelper.Room.roomRename(roomRenameRequest), callback);
        }
    }

    public interface RoomRenameListener extends OnHomeErrorListener {
        void onRoomRenameSuccess(String name, String roomId);
        void onRoomRenameFail(String name, String roomId);
    }
}
