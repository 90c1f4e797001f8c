/*
 * Singleton that receives push-service register and unregister results and reports a new register
 * id to the server. On a successful registration it keeps the token in mRegisterId and asks for
 * the account token. It then runs the push-info async work with both values. The id is posted only
 * when the id returned by that work differs from mRegisterId. The HTTP result sets mRequestSuccess
 * and is forwarded to an optional UpsPushRegisterListener, and notification channels are created
 * on every register result, success or not.
 */
package com.heytap.smarthome.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.callback.AsyncMainCallbackRx;
import com.heytap.smarthome.async.application.rxjava.helper.DBAsyncIOWorkHelperRx;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.push.RegisterInfoRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.platform.R;
import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;

public class UpsPushCallback implements HeyTapUPSRegisterCallBack, HeyTapUPSUnRegisterCallback {

    private static String TAG = "UpsPushCallback";

    /**
     * Set to true after a successful report and never reset here, so it records that at least one
     * report has succeeded.
     */
    public boolean mRequestSuccess = false;//是否请求成功
    private int mRetryTime = 0;
    /**
     * Shared by onRegisterFinished, the async callback and the HTTP callback. Each reads the field
     * when it runs, so a later registration result replaces the id they all see.
     */
    private String mRegisterId = null;
    /**
     * Created lazily on the first report and reused for every later one.
     */
    private RequestHttpSingleInterface mRequestDataPresenter;

    private UpsPushRegisterListener mUpsPushRegisterListener;
    private static volatile UpsPushCallback mInstance;

    /**
     * A single HTTP callback shared by every report. Both branches notify the listener only if one
     * has been set, and a failure leaves mRequestSuccess unchanged.
     */
    private OnRequestResultMainDefaultCallback mPushRegisterDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainError(FailedException exception) {
            LogUtil.e(TAG, "上报失败 " + " exception:" + exception);
            if (mUpsPushRegisterListener != null) {
                mUpsPushRegisterListener.fail();
            }
        }

        @Override
        protected void onMainData(EmptyResultResponse result) {
            LogUtil.d(TAG, "上报成功 " + " result:" + result);
            mRequestSuccess = true;
            if (mUpsPushRegisterListener != null) {
                // Passes the current mRegisterId, which is the reported id unless a newer
                // registration result arrived in the meantime.
                mUpsPushRegisterListener.success(mRegisterId);
            }
        }
    };

    private UpsPushCallback() {
    }

    /**
     * 创建消息通道
     */
    private void createPushChannel() {
        // Channels exist only from API 26, so on older versions this does nothing. Creating a
        // channel whose id already exists adds no duplicate, so repeated register results do not
        // add channels.
        if (Build.VERSION.SDK_INT >= 26) {//8.0创建消息频道
            String channelId = AppUtil.getAppContext().getString(R.string.notifi_channel_id);
            String channelName = AppUtil.getAppContext().getString(R.string.notifi_channel_name_normal);
            NotificationManager manager = (NotificationManager) AppUtil.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));//消息通道

            channelId = AppUtil.getAppContext().getString(R.string.notifi_channel_warning_id);
            channelName = AppUtil.getAppContext().getString(R.string.notifi_channel_name_warning);
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));//消息通道
        }
    }


    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock ensures only one instance is created.
     */
    public static UpsPushCallback getInstance() {
        if (mInstance == null) {
            synchronized (UpsPushCallback.class) {
                if (mInstance == null) {
                    mInstance = new UpsPushCallback();
                }
            }
        }
        return mInstance;
    }

    /**
     * 上报推送注册信息
     *
     * @param registerId 注册id
     */
    private void notifyPushRegisterInfo(String registerId) {
        RegisterInfoRequest request = new RegisterInfoRequest();
        request.setRegisterId(registerId);
        LogUtil.d(TAG, "notifyPushRegisterInfo mRequest:" + request);

        if (mRequestDataPresenter == null) {
            mRequestDataPresenter = new RequestHttpRx(null);
        }
        LogUtil.d(TAG, "上报registerId:" + registerId);
        mRequestDataPresenter.requestData(UrlToNetBeanHelper.Push.postPushRegisterInfo(request), mPushRegisterDefaultCallback);
    }

    @Override
    public void onRegisterFinished(boolean success, String upsRegisterToken) {
        LogUtil.d(TAG, "onRegisterFinished result:" + success + "  upsRegisterToken:" + upsRegisterToken);

        // Runs before the success check, so channels are set up even when registration fails.
        createPushChannel();

        if (!success) {
            //注册失败
            Log.e(TAG, "onRequestedFinished register token failed : server code not 0 : message : " + upsRegisterToken);
            // On failure the second argument is only logged, and mRegisterId keeps its previous
            // value.
            return;
        }


        //注册成功
        LogUtil.d(TAG, "success-upsRegisterToken:" + upsRegisterToken);
        mRegisterId = upsRegisterToken;

        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity token) {
                // With no logged-in account nothing is reported, even though mRegisterId has
                // already been updated.
                if (!token.isLogin()) {
                    return;
                }

                new AsyncWorkScheduleRxImpl(null).startWork(
                        DBAsyncIOWorkHelperRx.getDBAsyncWorkForPushInfo(mRegisterId, token.getToken()),
                        new AsyncMainCallbackRx<String>() {
                            @Override
                            public void onCall(String registerId) {

                                // changeId则需要更新registerId到服务器
                                LogUtil.d(TAG, "onCall registerId:" + registerId + "  mRegisterId:" + mRegisterId);

                                // For example, if the work returns "x" and mRegisterId is "y", the
                                // ids differ and "y" is posted. If both are "x", no request is
                                // made.
                                if (!StringUtil.equals(mRegisterId, registerId)) {

                                    notifyPushRegisterInfo(mRegisterId);
                                }
                            }
                        }
                );
            }
        });
    }

    @Override
    public void unRegisterFinished(boolean success, String message) {

    }

    public interface UpsPushRegisterListener {
        void success(String registerId);

        void fail();
    }

    public void setUpsPushRegisterListener(UpsPushRegisterListener upsPushRegisterListener) {
        mUpsPushRegisterListener = upsPushRegisterListener;
    }
}
