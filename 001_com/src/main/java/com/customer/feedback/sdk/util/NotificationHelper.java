/*
 * Fetches the number of new feedback replies for the current app code from the server. It stores
 * that number and, when it is non-zero, posts a notification that opens FeedbackActivity. query
 * schedules a QueryTask on a daemon Timer thread; when no server URL is known yet, it runs cloud
 * control first. The task sends the parsed ReplyModel to replyHandler on the main thread, which
 * saves the count and calls showNotification. The notification uses a fixed resource id, so each
 * post replaces the previous one, and hideNotification cancels by the id looked up from the same
 * resource name.
 */
package com.customer.feedback.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.R;
import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.customer.feedback.sdk.model.ReplyModel;
import com.customer.feedback.sdk.net.CloudCtrl;
import com.customer.feedback.sdk.net.NetworkManager;
import com.customer.feedback.sdk.parser.JsonParser;
import com.customer.feedback.sdk.provider.UrlProvider;

import java.util.Timer;
import java.util.TimerTask;

public class NotificationHelper {
    private static final String TAG = "NotificationHelper";

    private static final String ICON = "feedback_notify_icon";
    private static final String ICON_LARGE = "feedback_notify_icon_large";
    private CloudCtrl mCloudCtrl;
    /**
     * Set from UrlProvider at construction; query refreshes it after cloud control, and QueryTask
     * reads it when it runs.
     */
    private String REQUEST_URL = UrlProvider.getRequestNotificationUrl();
    NewReplyCallback mCallback = null;

    private NotificationManager mNM;
    private Intent mInvokeIntent;
    private Context mContext;

    private String appName;
    private int iconRes;
    private int iconResSmall;
    private Bitmap iconResLarge;

    public NotificationHelper(Context activity) {
        mContext = activity.getApplicationContext();
        mInvokeIntent = new Intent(activity, FeedbackActivity.class);
        mNM = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        appName = getAppName();
        // The small icon and the notification's icon field use the same drawable; the id is 0 when
        // no drawable has that name.
        int icon = FindRes.getDrawableRes(mContext, ICON);
        iconRes = icon;
        iconResSmall = icon;
        try {
            int icon_large = FindRes.getDrawableRes(mContext, ICON_LARGE);
            // A failed decode leaves iconResLarge null, which showNotification checks before
            // setting a large icon.
            iconResLarge = BitmapFactory.decodeResource(activity.getResources(), icon_large);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAppName() {
        PackageManager packageManager = mContext.getPackageManager();
        String applicationName;
        try {
            applicationName = packageManager.getApplicationLabel(mContext.getApplicationInfo()).toString();
        } catch (Exception e) {
            applicationName = "";
            e.printStackTrace();
        }

        return applicationName;
    }

    /**
     * Bound to the main looper, so messages sent from the Timer thread are handled on the main
     * thread.
     */
    private Handler replyHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            ReplyModel info = (ReplyModel) msg.obj;
            LogUtil.d(TAG, "handleMessage ---  status=" + info.data.count + "   info =" + info.data.id);
            // The count is saved even when it is 0, which clears any earlier stored count for this
            // app code.
            NewReplyUtil.saveCount(mContext, info.data.count, HeaderInfoHelper.getAppCode(mContext));
            if (info.data.count != 0) {
                showNotification(String.valueOf(info.data.count), info.data.id);
            }
            LogUtil.d(TAG, "COUNT =" + info.data.count);
        }
    };

    private void showNotification(String newReplleNum, String id) {
        LogUtil.d(TAG, "showNotification  newReplyNum=" + newReplleNum);
        String tickerStr = mContext.getString(R.string.feedback_new_reply, appName, newReplleNum);

        int number = 0;
        try {
            // The count arrives as text and is parsed back for the badge number; a parse failure
            // leaves 0.
            number = Integer.parseInt(newReplleNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder builder = new Notification.Builder(mContext).setContentText(tickerStr)
                .setSmallIcon(iconResSmall);
        if (null != iconResLarge) {
            builder.setLargeIcon(iconResLarge);
        }
        // Channels exist only from API 26; channel "100" is created on each post, and recreating
        // an existing channel does not reset it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "100";
            String name = appName;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

            mNM.createNotificationChannel(mChannel);
            builder.setChannelId(channelId);
        }
        Notification noti = builder.build();
        noti.icon = iconRes;
        noti.number = number;
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        // mInvokeIntent is reused across posts, so these extras overwrite the previous ones.
        mInvokeIntent.putExtra("intent_detail", FeedbackHelper.getIntentNotifyDirect(mContext));
        mInvokeIntent.putExtra("fromNotification", true);
        mInvokeIntent.putExtra("url", UrlProvider.getQuestionListUrl());
        mInvokeIntent.putExtra("AppCode", HeaderInfoHelper.getAppCode(mContext));

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the current ones.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, mInvokeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        noti.contentIntent = contentIntent;
        // Fixed id, so a later post replaces the notification already shown rather than adding
        // another.
        mNM.notify(R.string.feedback_new_reply, noti);
    }

    public void hideNotification() {
        mNM.cancel(FindRes.getStringRes(mContext, "feedback_new_reply"));
    }

    public void query(String appCode) {
        HeaderInfoHelper.setAppCode(appCode);
        // A URL beginning with "null" sends the query through cloud control first; its callback
        // sets the server URL, reloads REQUEST_URL and only then schedules the query.
        if (REQUEST_URL.startsWith("null")) {
            //开始请求云控
            if (mCloudCtrl == null) {
                mCloudCtrl = new CloudCtrl(mContext);
            }
            //云控结束后调用onCompleted回调
            mCloudCtrl.init(new CloudCtrl.CloudCtrlCallback() {
                @Override
                public void onCompleted(String server, String isRelease) {
                    //请求完成，设置server url到UrlProvider，调用接口返回url列表
                    UrlProvider.setServerUrl(server, isRelease);
                    REQUEST_URL = UrlProvider.getRequestNotificationUrl();
                    // A new daemon Timer for each query with delay 0, so the task runs once, right
                    // away, on that timer's thread.
                    Timer timer = new Timer(true);
                    QueryTask task = new QueryTask(mContext, replyHandler);
                    timer.schedule(task, 0);
                }
            });
        } else {
            Timer timer = new Timer(true);
            QueryTask task = new QueryTask(mContext, replyHandler);
            timer.schedule(task, 0);
        }
    }

    class QueryTask extends TimerTask {
        private Context context;
        private Handler handler;

        public QueryTask(Context context, Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                NetworkManager mNetworkManager = new NetworkManager(context);
                LogUtil.d(TAG, "request url=" + REQUEST_URL);
                // Blocking network call on the timer thread; any exception here or in parsing is
                // logged, no message is sent and the stored count stays unchanged.
                String JsonContent = mNetworkManager.SendAndWaitResponse(REQUEST_URL, context);
                LogUtil.d(TAG, "request result=" + JsonContent);
                ReplyModel info = JsonParser.getReplyModel(JsonContent);
                Message msg = new Message();
                msg.obj = info;
                handler.sendMessage(msg);
            } catch (Exception e) {
                LogUtil.e(TAG, "QueryTask error!");
            }
        }
    }

    public interface NewReplyCallback {
        void onNewReplyCallback(String appcode, int num, boolean showNumber);
    }

    public void setNewReplyCallback(NewReplyCallback callback) {
        mCallback = callback;
    }
}
