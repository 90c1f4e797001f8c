/*
 * Creates a room in a home with a name and instance ids. requestData checks the network, stores
 * the name and ids, shows a blocking spinner and sends a RoomNewRequest. Both callbacks clear the
 * loading flag and dismiss the spinner before telling RoomNewListener, and both pass back the
 * stored name and ids. The error path also passes the error code, so the caller can act on it.
 * Results after onDestroy are ignored.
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
import com.heytap.smarthome.network.application.bo.request.room.RoomNewRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.List;

/**
 * 房间新建对象
 *
 */
public class RoomNewPresenter extends BaseRoomPresenter{
    private String mName;
    private List<String> mInstanceIds;

    public interface RoomNewListener  extends OnHomeErrorListener {
        void onRoomNewSuccess(String name, List<String> instanceIds);

        /**
         * code is the FailedException code, or -1 when the error object is null.
         */
        void onRoomNewFail(int code, String name, List<String> instanceIds);

    }

    private NearRotatingSpinnerDialog mRotatingDialog;
    private RoomNewListener mResultListener;
    public RoomNewPresenter(Context context,LifecycleOwner owner,
                            RoomNewListener listener) {
        super(owner);
        mResultListener = listener;
        // Built once and shown for each request. It cannot be cancelled by the user, so only the
        // callbacks dismiss it.
        mRotatingDialog = createSpinnerProgressDialog(context);

    }



    private OnRequestResultMainDefaultCallback mNewMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {

        @Override protected void onMainError(FailedException e) {
            if (mIsDestroy) {
                return;
            }
            super.onMainError(e);
            updateLoadingStatus(false);

            if(mRotatingDialog != null){
                mRotatingDialog.dismiss();
            }

            // 4016 不弹出错误提示
            if(e != null && e.getCode() != 4016){
                String errMsg = HttpRequestUtil.getToastErrorFromResponseCode(e, AppUtil.getAppContext().getString(R.string.room_new_fail));
                ToastUtil.getInstance().showToast(errMsg);
            }

            if (mResultListener != null) {
                // For example, an error with code 4016 shows no toast but still reaches the
                // listener as onRoomNewFail(4016, name, ids).
                int code = e != null ? e.getCode() : -1;
                mResultListener.onRoomNewFail(code,mName, mInstanceIds);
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
                mResultListener.onRoomNewSuccess(mName, mInstanceIds);

            }
        }
    };

    /**
     * Without network only a toast is shown, and nothing is stored or sent. Unlike the move
     * presenter, instanceIds is set on the request even when it is null or empty.
     */
    public void requestData( String homeId,String name,List<String> instanceIds) {
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        mName = name;
        mInstanceIds = instanceIds;
        updateLoadingStatus(true);
        //新建房间需要转菊花请求
        mRotatingDialog.show();


        RoomNewRequest request = new RoomNewRequest();
        request.setHomeId(homeId);
        request.setName(name);
        request.setInstanceIds(instanceIds);
        mRequest.requestData(UrlToNetBeanHelper.Room.roomNew(request),mNewMainDefaultCallback);

    }

}
