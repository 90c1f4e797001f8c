/*
 * Moves a set of pending devices into a room through NetHelper.moveRoom while a caller-supplied
 * spinner dialog is showing. moveDevices first checks the network. When there is none, it toasts,
 * dismisses the dialog and returns without storing anything. Otherwise it stores the ids, marks a
 * request in flight, shows the dialog and sends homeId, roomId, sourceId and the device lists.
 * Both callbacks clear the flag and report to the listener with the stored sourceId, targetId and
 * device ids. Failure also dismisses the dialog and toasts an error, while success leaves the
 * dialog as it is. After cancel(), both callbacks do nothing.
 */
package com.heytap.smarthome.ui.group.pendingdevice.presenter;

import android.content.Context;

import com.heytap.iot.smarthome.server.service.bo.RoomMoveRequest;
import com.heytap.iot.smarthome.server.service.bo.RoomMoveResponse;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

/**
 * @description: <待处理设备移动房间presenter>
 */
public class PendingDeviceRoomMovePresenter {

    private Context context;
    private boolean requesting = false;
    private boolean cancelled = false;
    private PendingDeviceRoomMoveListener listener;
    private NearRotatingSpinnerDialog loadingDialog;
    private String homeId;
    private boolean autoDismiss = true;
    private String roomId;
    private String sourceId;
    /**
     * Never sent to the server; it only travels back to the listener as newId.
     */
    private String targetId;
    /**
     * Holds the caller's list reference, not a copy, so later edits by the caller show up in the
     * callbacks.
     */
    private List<String> deviceIds;

    public PendingDeviceRoomMovePresenter(Context context, PendingDeviceRoomMoveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void moveDevices(String homeId, String roomId, String sourceId, String targetId, List<String> deviceIdList, List<RoomMoveRequest.DeviceInfo> deviceInfos, NearRotatingSpinnerDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        // The dialog is stored before this check, so the no-network path can dismiss it. The
        // earlier ids and the requesting flag stay untouched on that path.
        if(!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())){
            ToastUtil.getInstance().showResource(R.string.page_view_no_network);
            if(this.loadingDialog != null){
                this.loadingDialog.dismiss();
            }
            return;
        }
        this.homeId = homeId;
        this.roomId = roomId;
        this.sourceId = sourceId;
        this.targetId = targetId;
        deviceIds = deviceIdList;
        setRequesting(true);
        // A null dialog is allowed; the move then runs without any spinner.
        if(this.loadingDialog != null){
            this.loadingDialog.show();
        }
        NetHelper.getInstance().moveRoom(homeId, roomId, sourceId, deviceIdList, deviceInfos, transactionListener);
    }


    public boolean isRequesting() {
        return requesting;
    }

    private TransactionUIListener<RoomMoveResponse> transactionListener = new TransactionUIListener<RoomMoveResponse>() {
        @Override
        protected void onTransactionSuccessUI(int userId, int code, int errorCode, RoomMoveResponse result) {
            if (!cancelled) {
                super.onTransactionSuccessUI(userId, code, errorCode, result);
                setRequesting(false);
                if(listener!=null){
                    // Reports sourceId as oldId and targetId as newId, together with the device
                    // ids stored by the last moveDevices call.
                    listener.onMoveSucceeded(sourceId, targetId, deviceIds);
                }
            }
        }

        @Override
        protected void onTransactionFailedUI(int i, int i1, int i2, Object o) {
            if (!cancelled) {
                super.onTransactionFailedUI(i, i1, i2, o);
                setRequesting(false);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Uses the error code i2 and reason o for the message, falling back to the
                // room_new_fail string.
                String error = HttpRequestUtil.getErrorMessage(i2, o, AppUtil.getAppContext().getString(R.string.room_new_fail));
                ToastUtil.getInstance().showText(error);
                if(listener!=null){
                    listener.onMoveFailed(sourceId, targetId, deviceIds);
                }
            }
        }
    };

    public void cancel() {
        cancelled = true;
    }

    protected final void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * Returns the home of the last moveDevices call that passed the network check, or null before
     * any such call.
     */
    public String getHomeId(){
        return homeId;
    }


    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public interface PendingDeviceRoomMoveListener extends OnHomeErrorListener {
        void onMoveSucceeded(String oldId, String newId, List<String> deviceIdList);
        void onMoveFailed(String oldId, String newId, List<String> deviceIdList);
    }

}
