/*
 * Sends one batch request to unbind devices from a home and reports the outcome to a listener.
 * requestData remembers the ids, marks loading, shows the given spinner dialog and posts the
 * request through RequestHttpRx, which is tied to the supplied lifecycle owner. The shared
 * callback then clears the loading flag and reports either failure with the affected ids or
 * success. After onDestroy, responses are ignored.
 */
package com.heytap.smarthome.ui.group.pendingdevice.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.group.DeviceUnbindRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceUnbindResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceBatchUnbindPresenter  {
    private Context mContext;
    /**
     * True from requestData until a response or an error arrives, as reported by isLoading.
     */
    private boolean mIsLoading = false;
    /**
     * Set by onDestroy; both callback paths return early when it is set, so no toast, dialog or
     * listener work happens afterwards.
     */
    private boolean mIsDestroy = false;
    private DeviceBatchUnbindListener mResultListener;
    private RequestHttpSingleInterface mRequestHttpSinglePresenter;
    private NearRotatingSpinnerDialog mRotatingDialog;
    /**
     * Copy of the ids from the latest request, used to report which devices failed when the whole
     * request errors.
     */
    private List<String> mDeviceList = new ArrayList<>();

    public DeviceBatchUnbindPresenter(Context context, LifecycleOwner mLifecycleOwner, DeviceBatchUnbindListener listener){
        this.mContext = context;
        this.mResultListener = listener;
        mRequestHttpSinglePresenter = new RequestHttpRx(mLifecycleOwner);
    }

    /**
     * One callback instance serves every request, so it reads the fields set by the most recent
     * requestData call.
     */
    private OnRequestResultMainDefaultCallback mDeviceUnbindMainDefaultCallback = new OnRequestResultMainDefaultCallback<DeviceUnbindResponse>(){

        @Override
        protected void onMainError(FailedException e) {
            if(mIsDestroy){
                return;
            }
            updateLoadingStatus(false);
            if(mRotatingDialog != null){
                mRotatingDialog.dismiss();
            }
            // Starts from the generic unbind failure text; getToastErrorFromResponseCode may
            // replace it based on the error.
            String failReason = AppUtil.getAppContext()
                    .getString(R.string.unbind_device_fail);
            failReason = HttpRequestUtil.getToastErrorFromResponseCode(e,failReason);
            ToastUtil.getInstance().showToast(failReason);

            if(mResultListener != null){
                // On a request error, every device that was sent is reported as failed.
                mResultListener.onDeviceBatchUnbindFail(mDeviceList);
            }
        }

        @Override
        protected void onMainData(DeviceUnbindResponse response) {
            if(mIsDestroy){
                return;
            }
            updateLoadingStatus(false);
            // A null response clears loading but leaves the dialog showing and notifies no
            // listener.
            if(response == null){
                return;
            }
            List<String> FailedDevices = response.getFailedDevices();
            // A partial failure reports only the ids the server lists as failed, not the whole
            // batch. On full success this class does not dismiss the dialog.
            if(!ListUtils.isNullOrEmpty(FailedDevices)){
                ToastUtil.getInstance().showToast(R.string.unbind_device_fail);
                if(mRotatingDialog != null){
                    mRotatingDialog.dismiss();
                }
                mResultListener.onDeviceBatchUnbindFail(FailedDevices);
            }else{
                // Success passes null rather than a list of ids.
                mResultListener.onDeviceBatchUnbindChange(null);
            }
        }

    };

    public boolean isLoading(){
        return mIsLoading;
    }

    public void requestData(String homeId, List<String> deviceIds, NearRotatingSpinnerDialog rotatingDialog){
        this.mRotatingDialog = rotatingDialog;
        mDeviceList.clear();
        mDeviceList.addAll(deviceIds);
        updateLoadingStatus(true);
        if(mRotatingDialog != null){
            mRotatingDialog.show();
        }
        // The request gets its own copy of the ids, separate from mDeviceList.
        List<String> list = new ArrayList<>();
        list.addAll(deviceIds);
        DeviceUnbindRequest readRequest = new DeviceUnbindRequest();
        readRequest.setDevices(list);
        readRequest.setHomeId(homeId);
        mRequestHttpSinglePresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceUnbind(readRequest),mDeviceUnbindMainDefaultCallback);
    }

    protected final void updateLoadingStatus(boolean isLoading){
        this.mIsLoading = isLoading;
    }

    public void onDestroy(){
        this.mIsDestroy = true;
    }

    public interface DeviceBatchUnbindListener extends OnHomeErrorListener {

        void onDeviceBatchUnbindChange(List<String> devs);

        void onDeviceBatchUnbindFail(List<String> devs);
    }
}
