/*
 * Receives push payloads, confirms each one with the server against a device register id, and then
 * shows it as a system notification or, for one phone-call click action, launches an activity
 * directly. dispatchPushMessage parses the payload on an IO transaction and stores it in
 * mOPushResponseMap under its notifyInfoId. An async database lookup supplies the register id; if
 * none exists, registration with the push manager is started and every stored response is
 * confirmed once an id arrives. A confirmed response runs through handlePushMessage,
 * showNotification and buildShowNotification. The posted notification is then indexed by
 * click-action key so that removeClickActionNotifyInfo can cancel it later.
 */
package com.heytap.smarthome.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.callback.AsyncMainCallbackRx;
import com.heytap.smarthome.async.application.rxjava.helper.DBAsyncIOWorkHelperRx;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.NativeUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.RequestHttpBasicRx;
import com.heytap.smarthome.net.sdk.NtpManager;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.push.NotificationInformation;
import com.heytap.smarthome.network.application.bo.request.push.UpsPushConfirmRequest;
import com.heytap.smarthome.network.application.bo.response.push.UpsPushConfirmResponse;
import com.heytap.smarthome.network.application.bo.response.push.UpsPushResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.schedule.TransactionHelper;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.SystemHelper;
import com.heytap.ups.HeyTapUPSManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton that keeps push state in three concurrent maps keyed by notifyInfoId or
 * click-action key, plus the static cached register id.
 */
public class UpsPushUtil implements IPushUtilInterface {
    /**
     * Joins the two parts of a click-action key in getActivityFragmentClickAction and
     * getDeviceClickAction; for example "a.B" and "F" become "a.B_F".
     */
    public static final String LOCAL_RECORD_URL_SEPARATOR = "_";

    /**
     * Handed to the push manager through reflection by setPushTestHost, only in a debug
     * environment.
     */
    public static final String PUSH_DEBUG_ENV_URL = "https://push-debug.example";

    /**
     * Compared with the notification info's style value in showNotification; a match with a
     * non-empty picture URL triggers the bitmap load.
     */
    public static final int PUSH_STYLE_BIG_PICTURE = 3;

    public static final String TAG = "UpsPushUtil";
    /**
     * 点击执行命令
     */
    public static final int PUSH_TYPE_COMMAND_MSG = 101;
    /**
     * 点击打开app
     */
    public static final int PUSH_TYPE_APP_MSG = 102;
    /**
     * 点击后透传消息到 H5页面或者原生页面
     */
    public static  final  int PUSH_TYPE_SPT_MSG = 103;
    /**
     * 弹窗页面
     */
    public static  final  int PUSH_TYPE_DIALOG_HOME_REMOVED_MSG = 1001;

    /**
     *存储上一次获取到的RegisterID
     */
    public static String mCacheRegisterId;

    /**
     * Holder-class idiom: INSTANCE is created on first access to getInstance, and JVM class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    private static class HeyTapPushUtilHolder {
        private static UpsPushUtil INSTANCE = new UpsPushUtil();
    }

    public static UpsPushUtil getInstance() {
        return UpsPushUtil.HeyTapPushUtilHolder.INSTANCE;
    }
    /**
     * Responses keyed by notifyInfoId; an entry is added before confirmation and stays after the
     * notification is shown, so clearAllPushMessage and removePushMessage can find its
     * notification id.
     */
    private ConcurrentHashMap<String,UpsPushResponse> mOPushResponseMap;
    /**
     * Click-action key (activity name, activity_fragment, or deviceId_package) mapped to every
     * notifyInfoId whose notification was posted with that action; duplicates are appended, not
     * merged.
     */
    private ConcurrentHashMap<String, List<String>> mClickActionNotifyInfoHashMap;
    /**
     * In-flight confirm callbacks keyed by notifyInfoId; each is put just before the request and
     * removed in both its error and data paths.
     */
    private ConcurrentHashMap<String,OnRequestResultMainDefaultCallback> mPushCheckMainCallbackMap;
    private UpsPushUtil() {
        // The push manager is initialised with region code "CN" before any register or unregister
        // call can reach it through this instance.
        HeyTapUPSManager.getInstance().init((Application)AppUtil.getAppContext(), "CN");
        // The test host is set only when both checks pass, so release builds and devices reported
        // as other brands keep the manager's default host.
        if (AppUtil.isDebugEnv() && !DeviceUtil.isOtherBrand()){
            setPushTestHost();
        }
        // The maps are created only after the push manager setup, so no map is touched during
        // initialisation.
        mOPushResponseMap = new ConcurrentHashMap<>();
        mClickActionNotifyInfoHashMap = new ConcurrentHashMap<>();
        mPushCheckMainCallbackMap = new ConcurrentHashMap<>();
    }

    /**
     * setTestHost is looked up as a declared method and made accessible before invoking; any
     * reflection failure is only logged, and the push manager keeps its previous host.
     */
    private void setPushTestHost(){
        try {
            Method method = HeyTapUPSManager.getInstance().getClass().getDeclaredMethod("setTestHost", String.class);
            method.setAccessible(true);
            method.invoke(HeyTapUPSManager.getInstance(), PUSH_DEBUG_ENV_URL);
        } catch (Exception e) {
            LogUtil.e(TAG,"setTestHost error.");
            e.printStackTrace();
        }
    }

    /**
     * Set as the register listener only when the database has no register id; a successful
     * registration then confirms every response still held in mOPushResponseMap.
     */
    private UpsPushCallback.UpsPushRegisterListener mUpsPushRegisterListener = new UpsPushCallback.UpsPushRegisterListener() {
        @Override
        public void success(String rid) {
            confirmAllNotification(rid);
        }

        @Override
        public void fail() {
        }
    };
    /**
     * rx java
     * 回调registerID
     */
    private class RegisterIdListener extends AsyncMainCallbackRx<String>{
        /**
         * The response that started the lookup; it is confirmed directly only when the database
         * already holds a register id.
         */
        private UpsPushResponse mUpsPushResponse;

        public RegisterIdListener(UpsPushResponse upsPushResponse){
            mUpsPushResponse = upsPushResponse;
        }
        @Override
        public void onCall(String registerId) {
            // An empty id means the device is not bound yet: instead of confirming this single
            // response, registration starts and confirmAllNotification later covers it together
            // with any others stored meanwhile.
            if (TextUtils.isEmpty(registerId)) {
                UpsPushCallback.getInstance().setUpsPushRegisterListener(mUpsPushRegisterListener);
                registerUpsPush();
            } else {
                //每次推送进来会优先获取数据库里绑定的RegisterID,这里缓存
                mCacheRegisterId = registerId;
                // Confirms only this listener's response; others stored in the map are confirmed
                // by their own lookups.
                confirmNotificationInformation(mUpsPushResponse, registerId);
            }
        }
    }

    /**
     * 推送确认消息
     *
     * @param upsPushResponse
     */
    private void checkRegisterIDAndConfirmInformation(final UpsPushResponse upsPushResponse) {
        //先保存本地，RegisterID回调后继续走后续流程
        mOPushResponseMap.put(upsPushResponse.getNotifiInfo().getNotifyInfoId(),upsPushResponse);
        // The response is stored before the async lookup so that the registration path, which
        // reads only the map, still finds it if no register id exists.
        LogUtil.d(TAG,"checkRegisterIDAndConfirmInformation startWork getDBAsyncWorkForPushInfo");
        new AsyncWorkScheduleRxImpl(null)
                .startWork(DBAsyncIOWorkHelperRx.getDBAsyncWorkForPushInfo(null, null), new RegisterIdListener(upsPushResponse));
    }

    /**
     * 处理所有收到的推送消息
     */
    private void confirmAllNotification(String registerId){
        // Iterates the concurrent map's weakly consistent view, so entries added during the loop
        // may or may not be confirmed; entries that were already shown are also sent again with
        // the new id.
        Iterator iterator = mOPushResponseMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,UpsPushResponse> entry = (Map.Entry)iterator.next();
            confirmNotificationInformation(entry.getValue(), registerId);
        }
    }

    /**
     * 根据 RegisterID与推送推送消息进行确认。
     */
    private void confirmNotificationInformation(final UpsPushResponse upsPushResponse, final String registerId) {
        // Without the CTA permission flag no request is sent, and the response stays in
        // mOPushResponseMap until a later confirmation or removal.
        if (!PrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
            return;
        }
        final UpsPushConfirmRequest request = new UpsPushConfirmRequest();
        request.setNotifyInfoId(upsPushResponse.getNotifiInfo().getNotifyInfoId());
        request.setRegisterId(registerId);
        LogUtil.d(TAG, "registerId = " + registerId);
        RequestHttpBasicRx requestHttp = new RequestHttpRx(null);
        // The callback closes over both the request and the original response, so the error path
        // can remove the stored entry by the original notifyInfoId.
        OnRequestResultMainDefaultCallback onRequestResultMainDefaultCallback = new OnRequestResultMainDefaultCallback<UpsPushConfirmResponse>() {
            @Override
            protected void onMainError(FailedException exception) {
                mPushCheckMainCallbackMap.remove(request.getNotifyInfoId());
                LogUtil.d(TAG, "UpsPushConfirmResponse onMainError = " + exception+" request.getNotifyInfoId() = "+request.getNotifyInfoId());
                // A failed confirmation drops the stored response, so later clear or remove calls
                // cannot cancel anything for it.
                mOPushResponseMap.remove(upsPushResponse.getNotifiInfo().getNotifyInfoId());
            }

            @Override
            protected void onMainData(UpsPushConfirmResponse data) {
                mPushCheckMainCallbackMap.remove(request.getNotifyInfoId());
                // A null body ends here and leaves the stored response untouched; the callback map
                // entry has already been removed.
                if (mOPushResponseMap == null || data == null){
                    return;
                }
                LogUtil.d(TAG, "UpsPushConfirmResponse = " + data.toString());
                LogUtil.d(TAG, "UpsPushConfirmResponse request.getNotifyInfoId() = " + request.getNotifyInfoId());
                // When the server disallows display nothing is shown, but the response stays in
                // mOPushResponseMap.
                if (data.isCanShow()) {
                    if (data.getNewUpsPushResponse() != null) {
                        // The server may replace the payload: the entry under the server's
                        // notifyInfoId is dropped, and the new response is stored under its own
                        // id, which may differ, before it is shown.
                        mOPushResponseMap.remove(data.getNotifyInfoId());
                        mOPushResponseMap.put(data.getNewUpsPushResponse().getNotifiInfo().getNotifyInfoId(),data.getNewUpsPushResponse());
                        LogUtil.d(TAG, "data = " + data);
                        handlePushMessage(data.getNewUpsPushResponse());
                    } else {
                        // Without a replacement, the stored response is looked up by the id the
                        // server returned, not by the request's id.
                        handlePushMessage(mOPushResponseMap.get(data.getNotifyInfoId()));
                    }
                }
            }
        };
        // Registered before requestData so the entry already exists when either result callback
        // runs and removes it.
        mPushCheckMainCallbackMap.put(request.getNotifyInfoId(),onRequestResultMainDefaultCallback);
        requestHttp.requestData(UrlToNetBeanHelper.Push.postPushConfirm(request), onRequestResultMainDefaultCallback);
    }

    /**
     * 处理推送 消息有提示框的情况
     */
    private void handleDialog(UpsPushResponse upsPushResponse) {

    }

    /**
     * 按展示类型处理推送消息
     *
     * @param upsPushResponse
     */
    private void handlePushMessage(UpsPushResponse upsPushResponse) {
        LogUtil.d(TAG, "handlePushMessage handlePushMessage :" + upsPushResponse);
        // Show type 4 and 2 post a notification, and 3 goes to showDialog; any other value is
        // silently ignored.
        switch (upsPushResponse.getShowType()) {
            case 4:
                handleDialog(upsPushResponse);
                showNotification(upsPushResponse);
                break;
            case 3:
                showDialog(upsPushResponse);
                break;
            case 2:
                showNotification(upsPushResponse);
                //showNotification有dialog跟着自动显示。
                if (upsPushResponse.isShowDialog()){
                    handleDialog(upsPushResponse);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 弹窗提示推送
     */
    private void showDialog(UpsPushResponse upsPushResponse) {

    }

    /**
     * Returns true whenever the click action is type 3 with the telephone activity action, whether
     * or not the activity is launched, so showNotification never posts a notification for such
     * pushes.
     */
    private boolean needShowActivityPhoneView(UpsPushResponse upsPushResponse) {
        final NotificationInformation NotificationInformation = upsPushResponse.getNotifiInfo();
        boolean isTelAndShowed = false;
        if (NotificationInformation.getClickActionType() == 3 && "heytap.intent.action.TelPhoneActivity".equals(NotificationInformation.getClickActionActivity())) {
            isTelAndShowed = true;
            // The action parameters JSON is parsed as ActionParaTelPhone; it supplies send and
            // expire times, message type and register id.
            ActionParaTelPhone actionParaTelPhone = new Gson().fromJson(upsPushResponse.getNotifiInfo().getActionParameters(), ActionParaTelPhone.class);
            LogUtil.d(TAG, "upsPushResponse actionParaTelPhone =" + actionParaTelPhone.toString());
            LogUtil.d(TAG, "SendTime = " + NativeUtil.getYearMonthDayHourMinuteSecond(actionParaTelPhone.getSendTime()));
            LogUtil.d(TAG, "ExpireTime = " + NativeUtil.getYearMonthDayHourMinuteSecond(actionParaTelPhone.getExpireTime()));
            LogUtil.d(TAG, "System.currentTimeMillis() = " + NativeUtil.getYearMonthDayHourMinuteSecond(System.currentTimeMillis()));

            //getMsgType()的值为0，表示第一条消息，不判断缓存的RegisterID直接走流程
            if (actionParaTelPhone.getMsgType() == 0 || !getInstance().mCacheRegisterId.equals(actionParaTelPhone.getRegisterId())) {
                long currentLocalElapsedRealTime = SystemClock.elapsedRealtime();
                long mNetElapsedRealtime=NtpManager.getInstance().getElapsedRealtime();
                long mNtpTime=NtpManager.getInstance().getNtpTime();
                long sendTime = actionParaTelPhone.getSendTime();
                long expireTime = actionParaTelPhone.getExpireTime();
                long currentTime = 0l;
                LogUtil.d(TAG,"expireTime = "+NativeUtil.getYearMonthDayHourMinuteSecond(expireTime));
                LogUtil.d(TAG,"sendTime = "+NativeUtil.getYearMonthDayHourMinuteSecond(sendTime));
                if (mNetElapsedRealtime!=0){
                    LogUtil.d(TAG,"mNetElapsedRealtime = "+NativeUtil.getYearMonthDayHourMinuteSecond(mNetElapsedRealtime));
                    // Network time is advanced by elapsed real time since the NTP sync; for
                    // example NTP time 1,000,000 at elapsed 5,000 and now elapsed 8,000 gives
                    // 1,003,000, independent of the device clock.
                    currentTime=mNtpTime+(currentLocalElapsedRealTime-mNetElapsedRealtime);
                }else {
                    // A zero NTP elapsed timestamp means no network time has been recorded, so the
                    // device clock is used.
                    currentTime=System.currentTimeMillis();
                }
                LogUtil.d(TAG,"currentTime = "+NativeUtil.getYearMonthDayHourMinuteSecond(currentTime));

                // Only a first message is checked for expiry; an expired one is dropped without
                // launching and still suppresses the notification.
                if (actionParaTelPhone.getMsgType() == 0 && expireTime < currentTime) {
                    //一键通话push消息，下发超时（第一条做有效期验证，后续的不做有效期验证）
                    LogUtil.d(TAG, "第一条 一键通话 push消息，下发超时!!!");
                    return true;
                }

                // The last argument is true exactly for a first message, which makes
                // goToFrontTelPhoneView skip its activity-existence check.
                goToFrontTelPhoneView(upsPushResponse.getNotifiInfo().getActionParameters(), NotificationInformation.getClickActionActivity(), actionParaTelPhone.getMsgType() == 0);
            }else {
                LogUtil.d(TAG,"filter second tel push message !!");

            }

        }
        return isTelAndShowed;
    }

    /**
     * 锁屏去打电话
     *
     * @param actionParameters
     */
    private void goToFrontTelPhoneView(String actionParameters, String clickActionActivity, boolean isHasSameRegisterAndFirstMsg) {
        //判断TelPhoneActivity是否存在
        if (isHasSameRegisterAndFirstMsg||SystemHelper.hasTelPhoneActivity("com.heytap.smarthome.telephone.TelPhoneActivity")) {
            // The intent is built from the action string carried in the push, but setPackage below
            // limits resolution to this app's own package.
            Intent telPhoneIntent = new Intent(clickActionActivity);
            // NEW_TASK is required because the activity is started from the application context;
            // SINGLE_TOP reuses an instance already on top.
            telPhoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            telPhoneIntent.putExtra("jump_bridge_from_where",98);
            telPhoneIntent.putExtra("intent_to_activity_data", actionParameters);
            telPhoneIntent.putExtra("intent_register_id",mCacheRegisterId);
            long mNetElapsedRealtime=NtpManager.getInstance().getElapsedRealtime();
            long mNtpTime=NtpManager.getInstance().getNtpTime();
            LogUtil.d(TAG,"goToFrontTelPhoneView mNetElapsedRealtime = "+mNetElapsedRealtime+" mNtpTime = "+mNtpTime);
            // NTP time and its elapsed-realtime anchor are passed along so the launched activity
            // can derive network time the same way needShowActivityPhoneView does.
            telPhoneIntent.putExtra("intent_to_activity_data_netElapsedRealtime", mNetElapsedRealtime);
            telPhoneIntent.putExtra("intent_to_activity_data_ntpTime", mNtpTime);
            telPhoneIntent.setPackage(AppUtil.getPackageName());
            AppUtil.getAppContext().startActivity(telPhoneIntent);
        } else {
            LogUtil.d(TAG, "goToFrontTelPhoneView not hasTelPhoneActivity return");
        }
    }

    /**
     * 执行点击打开后的动作
     *
     * @param clickActionType
     * @param builder
     */
    private void handleClickAction(int clickActionType, Notification.Builder builder, UpsPushResponse upsPushResponse) {
        LogUtil.d(TAG, "handleClickAction: type = " + clickActionType + " data=" + upsPushResponse.toString());
        // Type 0 means no click behaviour: the builder is left without a bridge, and the
        // notification info is serialized to JSON only for non-zero types.
        if (clickActionType != 0) {
            ((BaseApplication) (AppUtil.getAppContext())).jumpBridgeActivityForUps(clickActionType, builder, new Gson().toJson(upsPushResponse.getNotifiInfo()), upsPushResponse.getNotifiInfo().getNotificationId());
        }
    }

    /**
     * 统一处理所有推送的消息，
     * Click Action Type表示执行动作的类型
     * Action Parameters:表示不同的类型的执行实际动作，不同类型的时候本地要解析
     *
     * @param upsPushResponse
     */
    private void showNotification(final UpsPushResponse upsPushResponse) {
        // A missing response or notification info ends display quietly, which also protects the
        // later getNotifiInfo calls.
        if (upsPushResponse == null || upsPushResponse.getNotifiInfo() == null) {
            return;
        }
        LogUtil.d(TAG, "upsPushResponse showNotification=" + upsPushResponse.toString());
        if (needShowActivityPhoneView(upsPushResponse)) {
            LogUtil.d(TAG, "needShowActivityPhoneView");
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) AppUtil.getAppContext().getSystemService(AppUtil.getAppContext().NOTIFICATION_SERVICE);
        int channelNameType = upsPushResponse.getNotifiInfo().getChannelNameType();
        LogUtil.d(TAG, "channelNameType =" + channelNameType + " upsPushResponse.getNotifiInfo().getClickActionType() = " + upsPushResponse.getNotifiInfo().getClickActionType());
        final Notification.Builder builder = new Notification.Builder(AppUtil.getAppContext());
        // The click action is attached before title, text and style are set; the builder is
        // shared, so later setters still apply to it.
        if (upsPushResponse.getNotifiInfo().getClickActionType() != 0) {
            handleClickAction(upsPushResponse.getNotifiInfo().getClickActionType(), builder, upsPushResponse);
        }

        // Empty title or text is replaced by a single space rather than being left unset.
        builder.setContentTitle(TextUtils.isEmpty(upsPushResponse.getTitle()) ? " " : upsPushResponse.getTitle());
        builder.setContentText(TextUtils.isEmpty(upsPushResponse.getContent()) ? " " : upsPushResponse.getContent());
        // BigTextStyle is the default; it is replaced only when a big picture loads successfully.
        builder.setStyle(
                new Notification.BigTextStyle()
                        .bigText(!TextUtils.isEmpty(upsPushResponse.getContent()) ? upsPushResponse.getContent() : " "));
        if (!TextUtils.isEmpty(upsPushResponse.getSubContent())) {
            builder.setSubText(upsPushResponse.getSubContent());
        }


        // Two device brands get the launcher mipmap as small icon, and all others get the
        // dedicated notification drawable.
        if (DeviceUtil.isOppoBrand() || DeviceUtil.isRealmeBrand()) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher_notification);
        }

        builder.setShowWhen(true);
        // Show-time type 1 takes the timestamp from the payload's show start time; any other value
        // uses the current device time.
        if (upsPushResponse.getNotifiInfo().getShowTimeType() == 1) {
            builder.setWhen(upsPushResponse.getNotifiInfo().getShowStartTime());
        } else {
            builder.setWhen(System.currentTimeMillis());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel type 1 selects the warning channel id string and any other value selects the
            // default channel; before Android O channels do not exist, so the call is skipped.
            builder.setChannelId(channelNameType==1 ? AppUtil.getAppContext().getString(R.string.notifi_channel_warning_id) : AppUtil.getAppContext().getString(R.string.notifi_channel_id));
        }

        if (upsPushResponse.getNotifiInfo().getStyle() == PUSH_STYLE_BIG_PICTURE && !StringUtil.isNullOrEmpty(upsPushResponse.getNotifiInfo().getBig_picture_url())) {
            // The bitmap loads asynchronously and the notification is posted from the callback, so
            // this method returns before posting on this path.
            Glide.with(AppUtil.getAppContext()).asBitmap().load(upsPushResponse.getNotifiInfo().getBig_picture_url()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Log.i(TAG, "big picture url:" + upsPushResponse.getNotifiInfo().getBig_picture_url());
                    Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle().bigPicture(resource);
                    builder.setStyle(bigPictureStyle);
                    buildShowNotification(upsPushResponse, notificationManager, builder);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    Log.e(TAG, "request error big picture error, url:" + upsPushResponse.getNotifiInfo().getBig_picture_url());
                    // A failed image load still posts the notification, keeping the BigTextStyle
                    // set earlier.
                    buildShowNotification(upsPushResponse, notificationManager, builder);
                }
            });
        } else {
            buildShowNotification(upsPushResponse, notificationManager, builder);
        }

    }

    private void buildShowNotification(UpsPushResponse upsPushResponse, NotificationManager notificationManager, Notification.Builder builder) {

        LogUtil.d(TAG, "buildShowNotification upsPushResponse = " + upsPushResponse);
        Notification notification = builder.build();
        // Auto-cancel makes the notification disappear when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        int ntumId = upsPushResponse.getNotifiInfo().getNotificationId();
        // The payload's notification id is the system id, so a second push with the same id
        // replaces the first on screen.
        notificationManager.notify(ntumId, notification);
        // Reports the posted notification to the analytics SDK's push tracking.
        PushAutoTrackHelper.onNotify(notificationManager, ntumId, notification);
        // The click-action index is updated only after posting, so only notifications that were
        // actually shown can be bulk-removed by action.
        addClickActionNotifyInfo(upsPushResponse.getNotifiInfo(), upsPushResponse.getNotifiInfo().getNotifyInfoId());
    }

    @Override
    public void clearAllPushMessage() {
        // Every stored response's notification is cancelled, but the map entries remain, so a
        // later removePushMessage call can still find them.
        NotificationManager notificationManager = (NotificationManager) AppUtil.getAppContext().getSystemService(AppUtil.getAppContext().NOTIFICATION_SERVICE);
        Iterator iterator = mOPushResponseMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,UpsPushResponse> entry = (Map.Entry)iterator.next();
            notificationManager.cancel(entry.getValue().getNotifiInfo().getNotificationId());
        }
    }

    /**
     * 删除一条推送消息
     * @param notifyInfoId
     */
    private void removePushMessage(NotificationManager notificationManager,final String notifyInfoId){
        // An id absent from the map, for example one already removed or dropped after a failed
        // confirmation, is skipped without cancelling anything.
        if (mOPushResponseMap.get(notifyInfoId) == null){
            return;
        }
        notificationManager.cancel(mOPushResponseMap.get(notifyInfoId).getNotifiInfo().getNotificationId());
        mOPushResponseMap.remove(notifyInfoId);
    }
    /**
     * 把一个点击行为和消息id号绑定，便于管理
     * @param notifyInfo 消息实体
     * @param notifyInfoId 消息ID
     */
    private void addClickActionNotifyInfo(final NotificationInformation notifyInfo,final String notifyInfoId){
        LogUtil.d(TAG, "notifyInfo.getClickActionType()=" + notifyInfo.getClickActionType()+" notifyInfo = "+notifyInfo.toString());
        // Type 4 keys the notification by the first jump result's device id and the quick-app
        // package, for example device "d1" and package "p" give "d1_p"; an empty or missing jump
        // list records nothing.
        if (notifyInfo.getClickActionType() == 4) {
            ActionParametersForQuickApp actionParametersForQuickApp = new Gson().fromJson(notifyInfo.getActionParameters(), ActionParametersForQuickApp.class);
            if(actionParametersForQuickApp.getJumpResults() != null && actionParametersForQuickApp.getJumpResults().size() > 0) {
                String recordUrl = getDeviceClickAction(actionParametersForQuickApp.getJumpResults().get(0).getDeviceId(), actionParametersForQuickApp.getQuickAppPackageName());
                addData2ClickActionNotifyInfoMap(recordUrl, notifyInfoId);
            }
        } else if (notifyInfo.getClickActionType() == 3) {
            // Type 3 resolves the payload's activity action to concrete activities; if none match,
            // no key is recorded.
            List<ResolveInfo> list = AppUtil.getAppContext().getPackageManager().queryIntentActivities(new Intent(notifyInfo.getClickActionActivity()), PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : list) {
                final ActionParametersForActivity actionParametersForActivity = new Gson().fromJson(notifyInfo.getActionParameters(), ActionParametersForActivity.class);
                LogUtil.d(TAG, "actionParameters = " + actionParametersForActivity.toString());
                LogUtil.d(TAG, "notifyInfo.getActionParameters() = " + notifyInfo.getActionParameters());
                // Each matching activity gets one key: activity plus fragment name when the
                // parameters name a fragment, otherwise the bare activity class name.
                if (notifyInfo.getActionParameters() != null && !TextUtils.isEmpty(actionParametersForActivity.getFragmentName())) {
                    ActionParametersForActivity actionParameters = new Gson().fromJson(notifyInfo.getActionParameters(), ActionParametersForActivity.class);
                    String recordUrl = getActivityFragmentClickAction(resolveInfo.activityInfo.name, actionParameters.getFragmentName());
                    LogUtil.d(TAG, "recordUrl = " + recordUrl);
                    addData2ClickActionNotifyInfoMap(recordUrl,notifyInfoId);
                } else {
                    LogUtil.d(TAG, "resolveInfo.activityInfo.name = " + resolveInfo.activityInfo.name);
                    addData2ClickActionNotifyInfoMap(resolveInfo.activityInfo.name, notifyInfoId);
                }
            }
        }
    }
    private void addData2ClickActionNotifyInfoMap(String recordUrl,String notifyInfoId){
        // Appends to an existing list or creates a one-element list, so the same notifyInfoId can
        // appear more than once under one key.
        if(mClickActionNotifyInfoHashMap.containsKey(recordUrl)){
            mClickActionNotifyInfoHashMap.get(recordUrl).add(notifyInfoId);
        }else {
            List<String> notifyInfoIDList = new ArrayList<>();
            notifyInfoIDList.add(notifyInfoId);
            mClickActionNotifyInfoHashMap.put(recordUrl,notifyInfoIDList);
        }
    }

    /**
     * 删除用过一个点击行为绑定的所有消息
     * @param clickAction 点击行为
     *
     */
    @Override
    public void removeClickActionNotifyInfo(String clickAction){
        // Every notification posted under the given key is cancelled and dropped from
        // mOPushResponseMap, then the key itself is removed; an unknown key does nothing.
        if(mClickActionNotifyInfoHashMap.containsKey(clickAction)){
            List<String> notifyInfoIDList = mClickActionNotifyInfoHashMap.get(clickAction);
            if (notifyInfoIDList != null){
                NotificationManager notificationManager = (NotificationManager) AppUtil.getAppContext().getSystemService(AppUtil.getAppContext().NOTIFICATION_SERVICE);
                for (String notifyInfoID:notifyInfoIDList) {
                    removePushMessage(notificationManager,notifyInfoID);
                }
            }
            mClickActionNotifyInfoHashMap.remove(clickAction);
        }
    }

    @Override
    public void dispatchPushMessage(final long pushType, final String pushContent) {
        LogUtil.d(TAG, "goDispatchPushMsg receive push pushType = "+pushType+"  pushContent = "+pushContent);
        // Parsing and dispatch run on an IO transaction, so the network confirmation and database
        // lookup never start on the caller's thread.
        TransactionHelper.getInstance().startIOTransaction(new BaseTransaction() {
            @Override
            protected Object onTask() {
                LogUtil.d(TAG, "goDispatchPushMsg receive push");
                try {
                    // Any parse or processing exception is caught and logged below, so a malformed
                    // payload never reaches the caller.
                    UpsPushResponse upsPushResponse = new Gson().fromJson(pushContent, UpsPushResponse.class);
                    LogUtil.d(TAG, "upsPushResponse = " + upsPushResponse.toString());
                    // Only PUSH_TYPE_SPT_MSG payloads continue; any other push type is parsed and
                    // logged, then dropped.
                    if (pushType == PUSH_TYPE_SPT_MSG) {
                        if (!PrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                            return null;
                        }
                        // Payloads without notification info are dropped, and so is the home-group
                        // management action on one device brand.
                        if(upsPushResponse.getNotifiInfo() != null&&!("heytap.intent.action.homegroupmanageactivity".equals(upsPushResponse.getNotifiInfo().getClickActionUrl())&&DeviceUtil.isOnePlusBrand())) {
                            LogUtil.d(TAG, "checkRegisterIDAndConfirmInformation");
                            checkRegisterIDAndConfirmInformation(upsPushResponse);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.d(TAG, "dispatchPushMessage Exception e = "+e.getMessage());
                }
                return null;
            }
        });
    }

    @Override
    public void registerUpsPush(){
        LogUtil.d("UpsPushUtil", "registerUpsPush");
        // The shared UpsPushCallback receives the result; the register listener set on it decides
        // what happens after registration succeeds.
        HeyTapUPSManager.getInstance().register(UpsPushCallback.getInstance());
    }

    @Override
    public void unRegisterUpsPush(){
        LogUtil.d("UpsPushUtil", "unRegisterUpsPush");
        HeyTapUPSManager.getInstance().unRegister(UpsPushCallback.getInstance());
    }

    /**
     * 生成fragment对应的点击行为
     * @param activityName
     * @param fragmentName
     * @return 点击行为字符串
     */
    @Override
    public String getActivityFragmentClickAction(String activityName, String fragmentName) {
        // The activity name comes first, for example "a.B" with fragment "F" yields "a.B_F",
        // matching the keys stored by addClickActionNotifyInfo.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(activityName).append(LOCAL_RECORD_URL_SEPARATOR).append(fragmentName);
        return stringBuilder.toString();
    }

    /**
     * 生成快应用的点击行为
     * @param deviceId
     * @param packageNeme
     * @return 点击行为字符串
     */
    @Override
    public String getDeviceClickAction(String deviceId, String packageNeme) {
        // Device id first, then package; a null argument is appended as the text "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(deviceId).append(LOCAL_RECORD_URL_SEPARATOR).append(packageNeme);
        return stringBuilder.toString();
    }

}
