/*
 * Deletes one or more rooms of a home. requestData checks the network, remembers the room ids,
 * shows a blocking spinner and sends the delete request. The callback then dismisses the spinner
 * and reports the same ids back through RoomDeleteListener. A failure also shows a toast built
 * from the error, with a generic delete-failure text as fallback. Results that arrive after
 * onDestroy are ignored, which leaves the spinner and the loading flag as they were.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.bo.request.room.RoomDeleteRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

/**
 * 房间删除结果对象
 *
 */
public class RoomDeletePresenter extends BaseRoomPresenter{
    /**
     * Ids of the rooms in the latest request. The callback reads this field, so a second call made
     * before the first finishes makes both results report the second list.
     */
    private List<String> mRoomIds;

    public interface RoomDeleteListener  extends OnHomeErrorListener {
        void onRoomDeleteSuccess(List<String> roomIds);

        void onRoomDeleteFail(List<String> roomIds);

    }

    private RoomDeleteListener mResultListener;
    private NearRotatingSpinnerDialog mRotatingDialog;
    public RoomDeletePresenter(Context context,LifecycleOwner owner,
          RoomDeleteListener listener) {
        super(owner);
        mResultListener = listener;
        // The dialog is built once here and reused for every request.
        mRotatingDialog = createSpinnerProgressDialog(context);

    }


    private OnRequestResultMainDefaultCallback mDeleteMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {

        // The loading flag and the spinner are cleared before the listener is told, so the
        // listener sees a finished state.
        @Override protected void onMainError(FailedException e) {
            if (mIsDestroy) {
                return;
            }
            super.onMainError(e);
            updateLoadingStatus(false);

            if(mRotatingDialog != null){
                mRotatingDialog.dismiss();
            }
            String errMsg = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.room_delete_fail));
            ToastUtil.getInstance().showToast(errMsg);
            if(mResultListener != null){
                mResultListener.onRoomDeleteFail(mRoomIds);
            }
        }


        @Override protected void onMainData(EmptyResultResponse EmptyResultResponse) {
            if (mIsDestroy) {
                return;
            }
            super.onMainData(EmptyResultResponse);
            updateLoadingStatus(false);

            if(mRotatingDialog != null){
                mRotatingDialog.dismiss();
            }
            if (mResultListener != null) {
                mResultListener.onRoomDeleteSuccess(mRoomIds);
            }
        }
    };

    public void requestData( String homeId,List<String> roomIds) {
        // With no network the call returns after a toast, without touching mRoomIds, the loading
        // flag or the dialog, and the listener hears nothing.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        mRoomIds = roomIds;
        updateLoadingStatus(true);
        mRotatingDialog.show();
        RoomDeleteRequest request = new RoomDeleteRequest(homeId,roomIds);
        mRequest.requestData(UrlToNetBeanHelper.Room.deleteRoom(request),mDeleteMainDefaultCallback);

    }



}
