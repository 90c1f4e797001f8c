package com.heytap.smarthome.telephone;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.heytap.smarthome.ClickFloatWindowListener;
import com.heytap.smarthome.FloatWindowAidl;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.domain.download.DownloadManager;
import com.heytap.smarthome.heyplugin.HeyPluginManager;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.ipc.halfcreen.DeviceControlPluginDownloadActivity;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.push.ActionParaTelPhone;
import com.heytap.smarthome.telephone.mvvm.Inject;
import com.heytap.smarthome.telephone.mvvm.OneTouchCallViewModel;
import com.heytap.smarthome.telephone.service.FloatWindowService;
import com.heytap.smarthome.ui.controller.H5CloudDeviceController;
import com.smarthome.player.manager.TransactionManager;
import com.smarthome.player.transaction.RequestCallback;

import kotlin.Unit;

/**
 * The incoming one-touch call of a camera or doorbell (a push of type TelPhone, see UpsPushUtil / MainJumpUtil):
 * who calls and the snapshot of the push, then answer (the cloud is told, and the camera's live page opens through
 * its HeyPlugin plugin) or hang up (the cloud is told, the cut-off tone plays). The call ends unanswered when the
 * push expires. Ringing starts paused; the ring button turns it on once the microphone and phone-state permissions
 * are there (TelPhoneActivity hands the permission answer to ringOnTrue). When the screen goes to the background
 * during the call, the floating window (FloatWindowService) and a notification with the snapshot bring it back.
 */
public class TelPhoneFragment extends Fragment {
    private static final String TAG = "PhoneLog__#__TelPhoneFragment";
    /**
     * This id serves both as the notification id and as the PendingIntent request code. Posting
     * again replaces the one call notification, and cancel removes it.
     */
    static final int NOTIFICATION_ID = 0x7e1;
    public static final String EXTRA_CALL_DATA = "intent_to_activity_data";

    String mBitmapUrl;
    /**
     * The check is held statically so it outlives the call screen, which finishes right after
     * answering. Each openCamera replaces the previous check.
     */
    private static H5CloudDeviceController sCameraPluginCheck;
    private ActionParaTelPhone mCall;
    private OneTouchCallViewModel mViewModel;
    private TextView mDeviceName;
    private ImageView mSnapshot;
    private TextView mRingButton;
    private boolean mIsClickRing = false;
    private boolean mCallEnded = false;
    private FloatWindowAidl mFloatWindow;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Expiry ends the call without telling the cloud, unlike a hang-up.
     */
    private final Runnable mExpire = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "call expired unanswered");
            endCall(false);
        }
    };

    private final ClickFloatWindowListener.Stub mWindowClick = new ClickFloatWindowListener.Stub() {
        @Override
        public void windowClick() {
            // The window click comes in on a binder thread, so the activity start is posted to the
            // main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bringToFront();
                }
            });
        }
    };

    private final ServiceConnection mFloatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mFloatWindow = FloatWindowAidl.Stub.asInterface(service);
            try {
                mFloatWindow.registerListener(mWindowClick);
                // The service may connect after the screen has come back or the call has ended.
                // The window is shown only while the call is live and the screen is still in the
                // background.
                if (!mCallEnded && !isResumed()) {
                    mFloatWindow.showWindow(mIsClickRing);
                }
            } catch (RemoteException e) {
                LogUtil.e(TAG, "float window: " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, the next alertWindow binds again.
            mFloatWindow = null;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tel_phone, container, false);
        mDeviceName = root.findViewById(R.id.tel_phone_device_name);
        mSnapshot = root.findViewById(R.id.tel_phone_snapshot);
        mRingButton = root.findViewById(R.id.tel_phone_ring);
        root.findViewById(R.id.tel_phone_answer).setOnClickListener(v -> answer());
        root.findViewById(R.id.tel_phone_hang_up).setOnClickListener(v -> endCall(true));
        mRingButton.setOnClickListener(v -> onRingClick());
        mViewModel = Inject.inject(requireActivity(), OneTouchCallViewModel.class);
        // The callback's value is not used here. Returning Unit.INSTANCE satisfies the Kotlin
        // function type from Java.
        mViewModel.checkUseSpeakerTips(hasFirst -> Unit.INSTANCE);
        showCall(getArguments());
        return root;
    }

    /** A new push of the call (or of another call) while the screen is up. */
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            showCall(intent.getExtras());
        }
    }

    private void showCall(Bundle data) {
        String json = data == null ? null : data.getString(EXTRA_CALL_DATA);
        // Without call data the screen keeps whatever it showed, and no expiry is scheduled.
        if (TextUtils.isEmpty(json)) {
            LogUtil.w(TAG, "no call data");
            return;
        }
        mCall = new Gson().fromJson(json, ActionParaTelPhone.class);
        // A new push replaces the current call and counts as live again.
        mCallEnded = false;
        mBitmapUrl = mCall.getPicUrl();
        mDeviceName.setText(getString(R.string.tel_phone_incoming_call, mCall.getDeviceName()));
        if (!TextUtils.isEmpty(mBitmapUrl)) {
            Glide.with(this).load(mBitmapUrl).into(mSnapshot);
        }
        // Only one expiry is kept pending: the previous call's timer is dropped before the new one
        // is posted.
        mHandler.removeCallbacks(mExpire);
        // Example: an expireTime 30 s ahead gives 30000 ms. A call that has already expired gives
        // a negative value, clamped to 0, so it ends on the next main-loop turn.
        long left = mCall.getExpireTime() - System.currentTimeMillis();
        mHandler.postDelayed(mExpire, Math.max(0, left));
        LogUtil.d(TAG, "incoming call " + mCall + ", expires in " + left + " ms");
    }

    public ActionParaTelPhone getCall() {
        return mCall;
    }

    public boolean isRinging() {
        return mIsClickRing;
    }

    private void onRingClick() {
        // Turning the ring off needs no permission. It only stops the sound and relabels the
        // button.
        if (mIsClickRing) {
            mIsClickRing = false;
            RingPlayerManager.getInstance().stopSound();
            mRingButton.setText(R.string.tel_phone_window_camera_text_off);
            return;
        }
        Activity activity = requireActivity();
        // Both microphone and phone-state permission are needed. Otherwise the permission
        // statement is shown, and the answer comes back through ringOnTrue.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            ringOnTrue(mViewModel.getHasFirstTipsSoundOut());
        } else {
            mViewModel.requestPermissionStatement(activity, true);
        }
    }

    /** The permissions for sound are there: ring; the first time, tell that the call's voice comes out of the speaker. */
    public void ringOnTrue(boolean hasFirstTipsSoundOut) {
        // A permission answer that arrives after the call ended rings nothing.
        if (mCallEnded) {
            return;
        }
        mIsClickRing = true;
        mRingButton.setText(R.string.tel_phone_window_camera_text_on);
        RingPlayerManager.getInstance().playerSound(true);
        if (hasFirstTipsSoundOut) {
            DialogExtUtils.buildCallingVoiceDialog(requireActivity(), () -> {
                mViewModel.hideSoundOutAlter();
                return Unit.INSTANCE;
            }).show();
        }
    }

    private void answer() {
        if (mCall == null || mCallEnded) {
            return;
        }
        // The ring stops as soon as the user taps answer, before the cloud replies.
        RingPlayerManager.getInstance().stopSound();
        final Context context = requireActivity();
        TransactionManager.getInstance().upLoadTouchCallAnswer(mCall.getReplyId(), mCall.getDeviceId(), mCall.getRegisterId(),
                true, false, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object dto) {
                        // Posted to the main thread, where the views, finishCall and the activity
                        // start run.
                        mHandler.post(() -> {
                            JumpCameraPara camera = new JumpCameraPara();
                            // The camera page is started from the application context, so it needs
                            // a new task.
                            camera.setNewTask(true);
                            camera.setDeviceId(mCall.getDeviceId());
                            camera.setDeviceName(mCall.getDeviceName());
                            camera.setPluginPackageName(mCall.getPackageName());
                            camera.setManufactureCode(mCall.getManufactureCode());
                            camera.setOwner(mCall.isOwner());
                            camera.setToken(mCall.getToken());
                            // The call screen finishes before the camera opens. openCamera uses
                            // only the application context and the already-built JumpCameraPara.
                            finishCall();
                            openCamera(camera);
                        });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the call stays open and its expiry stays pending, so the user
                        // can try again or hang up.
                        LogUtil.w(TAG, "answer failed " + code + " " + msg);
                        mHandler.post(() -> ToastUtil.getInstance().showToast(R.string.tel_phone_answer_failed));
                    }
                });
    }

    /**
     * Opens the camera's live page through its HeyPlugin (HeyPluginManager): at once when the plugin is on the phone, else
     * once the cloud's plugin (/sdk/latest) is downloaded, while DeviceControlPluginDownloadActivity shows the download and
     * then opens the page. The check outlives the call screen (its listener is held weakly), so it is kept here.
     */
    private static void openCamera(JumpCameraPara camera) {
        // The application context is used because the call activity is already finishing.
        Context app = AppUtil.getAppContext();
        sCameraPluginCheck = new H5CloudDeviceController(new H5CloudDeviceController.H5CloudDeviceCheckPluginListener() {
            @Override
            public void onPluginRequestFail() {
                ToastUtil.getInstance().showToast(com.heytap.smarthome.platform.R.string.toast_plugin_load_fail);
            }

            @Override
            public void nextCloudDeviceNoNeedDownload(String pkgName) {
                HeyPluginManager.getInstance().getPluginInfo(app, camera);
            }

            @Override
            public void nextCloudDevicePluginDownload(PluginResponseWrapper info) {
                PluginCheckResponse plugin = info.getPluginCheckResponse();
                // The download URL is set on the activity's static field before the activity is
                // started, so it is there when the activity reads it.
                DeviceControlPluginDownloadActivity.DOWNLOAD_URL = plugin.getDownloadUrl();
                MainJumpUtil.startDeviceControlPluginDownloadActivity(app, camera);
                DownloadManager.startDownload(8, plugin.getPackageName(), plugin.getProtocolVersion(), plugin.getVersion(),
                        plugin.getDownloadUrl(), plugin.getFileLength(), plugin.getMd5());
            }
        });
        sCameraPluginCheck.checkCloudPluginSdk(camera.getManufactureCode(), camera.getPluginPackageName(), 8, null);
    }

    /** Hangs up (the user) or lets the call go unanswered (expired): the cloud hears of a hang-up only. */
    private void endCall(boolean hangUp) {
        // Ending twice does nothing. Only a hang-up by the user reports to the cloud.
        if (mCall == null || mCallEnded) {
            return;
        }
        if (hangUp) {
            TransactionManager.getInstance().upLoadTouchCallAnswer(mCall.getReplyId(), mCall.getDeviceId(), mCall.getRegisterId(),
                    false, true, new RequestCallback<Object>() {
                        @Override
                        public void onSuccess(Object dto) {
                            LogUtil.d(TAG, "hang-up sent");
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            LogUtil.w(TAG, "hang-up failed " + code + " " + msg);
                        }
                    });
        }
        // The cut-off tone plays both on hang-up and on expiry.
        RingPlayerManager.getInstance().playerSound(false);
        finishCall();
    }

    private void finishCall() {
        // The call is marked ended first. Late callbacks (window connect, snapshot loaded,
        // permission answer, answer or expiry) then find it ended and do nothing.
        mCallEnded = true;
        mIsClickRing = false;
        mHandler.removeCallbacks(mExpire);
        hideWindowAndNotification();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Shows the floating window of the call (the screen went to the background, or the window was just allowed). */
    public void alertWindow(boolean show) {
        // The window shows only when asked to, while the call is live, and with the
        // floating-window permission.
        if (!show || mCallEnded || !mViewModel.checkFloatPermission(requireContext())) {
            return;
        }
        // The first request binds the service, and the window then appears in onServiceConnected.
        // The ring state goes along so the window starts in step with the screen.
        if (mFloatWindow == null) {
            Intent service = new Intent(requireContext(), FloatWindowService.class);
            service.putExtra(FloatWindowService.IS_CLICK_RING, mIsClickRing);
            // Bound on the application context, matching the unbindService in onDestroy.
            AppUtil.getAppContext().bindService(service, mFloatConnection, Context.BIND_AUTO_CREATE);
            return;
        }
        try {
            mFloatWindow.showWindow(mIsClickRing);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "showWindow: " + e.getMessage());
        }
    }

    private void bringToFront() {
        Intent intent = new Intent(AppUtil.getAppContext(), TelPhoneActivity.class);
        // REORDER_TO_FRONT brings back the existing call screen instead of stacking a new one.
        // NEW_TASK is required when starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppUtil.getAppContext().startActivity(intent);
    }

    private void showNotification() {
        Context context = AppUtil.getAppContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // From Android O on, a notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(context.getString(R.string.notifi_channel_warning_id));
        }
        Intent back = new Intent(context, TelPhoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        builder.setSmallIcon(R.drawable.phone_camera)
                .setContentTitle(getString(R.string.tel_phone_incoming_call, mCall.getDeviceName()))
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, back, PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .setWhen(mCall.getSendTime());
        if (TextUtils.isEmpty(mBitmapUrl)) {
            buildShowNotification(notificationManager, builder);
        } else {
            // With a snapshot URL, the notification is built only after Glide has loaded the
            // bitmap, which is asynchronous.
            Glide.with(context).asBitmap().load(mBitmapUrl).into(new TelPhoneFragmentClosure11(this, builder, notificationManager));
        }
    }

    void buildShowNotification(NotificationManager notificationManager, Notification.Builder builder) {
        // This is checked again when posting: the snapshot may finish loading after the call has
        // ended, and the notification is ongoing.
        if (!mCallEnded) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    private void hideWindowAndNotification() {
        if (mFloatWindow != null) {
            try {
                mFloatWindow.hideWindow();
            } catch (RemoteException e) {
                LogUtil.e(TAG, "hideWindow: " + e.getMessage());
            }
        }
        NotificationManager notificationManager = (NotificationManager) AppUtil.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling is done every time, whether or not a notification was posted.
        notificationManager.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The call screen is visible again, so the window and notification are not needed.
        hideWindowAndNotification();
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        // The notification and window appear only for a live call whose screen merely went to the
        // background, not when the activity is finishing.
        if (mCall != null && !mCallEnded && activity != null && !activity.isFinishing()) {
            showNotification();
            alertWindow(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mExpire);
        // Destroying the screen also silences the ring.
        RingPlayerManager.getInstance().stopSound();
        // The floating window is hidden and unbound only when the service is connected.
        if (mFloatWindow != null) {
            hideWindowAndNotification();
            AppUtil.getAppContext().unbindService(mFloatConnection);
            mFloatWindow = null;
        }
    }
}
