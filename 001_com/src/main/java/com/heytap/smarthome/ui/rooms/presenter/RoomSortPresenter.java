/*
 * Sends a new room order for a home and reports success or failure through a RoomSortListener.
 * Both requestData overloads check connectivity, copy the ids into mRoomList, raise the loading
 * flag and send a RoomSortRequest to one shared callback. They differ only in whether the spinner
 * is shown. The callback ignores results once the inherited mIsDestroy is set; otherwise it hides
 * the spinner, clears the loading flag and notifies the listener. Offline calls report failure to
 * the listener without sending anything.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.bo.request.room.RoomSortRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomSortPresenter extends BaseRoomPresenter {

    private RoomSortListener mResultListener;
    /**
     * Built once in the constructor. The callbacks dismiss it whether or not the request showed
     * it.
     */
    private NearRotatingSpinnerDialog mRotatingDialog;
    /**
     * Holds its own copy of the last submitted order and is cleared and refilled on each
     * successful-connectivity call. The request itself is built from the caller's list, not from
     * this copy.
     */
    private List<String> mRoomList = new ArrayList<>();
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> callback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        // Once destroyed, both the toast and the listener call are skipped. onRoomSortFail carries
        // no detail, so the error code reaches only the toast text, with room_sort_fail as the
        // fallback.
        @Override
        protected void onMainError(FailedException e) {
            if(!mIsDestroy) {
                super.onMainError(e);
                updateLoadingStatus(false);
                if(mRotatingDialog != null){
                    mRotatingDialog.dismiss();
                }
                String msg = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.room_sort_fail));
                ToastUtil.getInstance().showToast(msg);

                if(mResultListener != null){
                    mResultListener.onRoomSortFail();
                }
            }
        }

        // super.onMainData is not called on this path. State 502 is broadcast before the listener
        // hears of the success.
        @Override
        protected void onMainData(EmptyResultResponse data) {
            if(!mIsDestroy) {
                EventNotify.getInstance().broadcastState(502);
                updateLoadingStatus(false);
                if (mRotatingDialog != null) {
                    mRotatingDialog.dismiss();
                }

                if (mResultListener != null) {
                    mResultListener.onRoomSortSuccess();
                }
            }
        }
    };

    public RoomSortPresenter(Context context, LifecycleOwner lifecycleOwner, RoomSortListener listener) {
        super(lifecycleOwner);
        this.mResultListener = listener;
        mRotatingDialog = createSpinnerProgressDialog(context);
    }

    /**
     * Always shows the spinner, which makes it the same as the three-argument overload with
     * showDialog true. There is no isLoading guard, so a call made while a request is pending
     * sends another one.
     */
    public void requestData(String homeId, List<String> roomIds) {
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            // The listener learns of the failure even though no request was sent and the callback
            // never runs.
            if(mResultListener != null){
                mResultListener.onRoomSortFail();
            }
        } else {
            mRoomList.clear();
            mRoomList.addAll(roomIds);
            updateLoadingStatus(true);
            mRotatingDialog.show();
            RoomSortRequest roomSortRequest = new RoomSortRequest();
            roomSortRequest.setHomeId(homeId);
            roomSortRequest.setRoomIds(roomIds);
            mRequest.requestData(UrlToNetBeanHelper.Room.roomSort(roomSortRequest), callback);
        }
    }
    /**
     * With showDialog false the request runs without visible progress. The loading flag is still
     * raised, and the callbacks still dismiss the dialog.
     */
    public void requestData(String homeId, List<String> roomIds, boolean showDialog) {
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            if(mResultListener != null){
                mResultListener.onRoomSortFail();
            }
        } else {
            mRoomList.clear();
            mRoomList.addAll(roomIds);
            updateLoadingStatus(true);
            if (showDialog) {
                mRotatingDialog.show();
            }
            RoomSortRequest roomSortRequest = new RoomSortRequest();
            roomSortRequest.setHomeId(homeId);
            roomSortRequest.setRoomIds(roomIds);
            mRequest.requestData(UrlToNetBeanHelper.Room.roomSort(roomSortRequest), callback);
        }
    }

    public interface RoomSortListener extends OnHomeErrorListener{
        void onRoomSortSuccess();
        void onRoomSortFail();
    }
}
