/*
 * Delivers feedback log entries from a secondary process to the main process through an AIDL
 * interface. It gets that interface by binding to the service that handles a fixed intent action.
 * Until onServiceConnected supplies the interface, printAndFeedbackLog parks entries in a list and
 * schedules a retry on the main looper. Once connected, entries go straight to the remote
 * printAndFeedbackLog, and unPrintAndFeedbackService releases the binding.
 */
package com.heytap.smarthome.feedback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.heyplugin.aidl.IotHeyPluginServerAidl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志打印和回执的Presenter，主要负责绑定服务和日志打印和回执
 */
public class PrintAndFeedbackPresenter {
    private static final String TAG = "PrintAndFeedback";
    /**
     * The delay in milliseconds before cached entries are retried. Each newly cached entry
     * restarts it, so the flush runs 10 ms after the last one.
     */
    public static final int DELAY_PRINT_MILLS = 10;
    private PrintAndFeedbackConnection mPrintAndFeedbackConnection;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so callers on any thread can add entries while the main-looper flush iterates
     * a snapshot and removes from it.
     */
    private CopyOnWriteArrayList<CachePrintAndFeedbackLog> mCachePrintAndFeedbackLogList = new CopyOnWriteArrayList<>();
    /**
     * Set only from bindService's result, so a failed or unresolved bind leaves it false and the
     * next call tries again.
     */
    private boolean mIsBindService = false;


    public static class  CachePrintAndFeedbackLog {
        private String level;
        private String tag;
        private String msg;

        public CachePrintAndFeedbackLog(String level, String tag, String msg) {
            this.level = level;
            this.tag = tag;
            this.msg = msg;
        }

        public String getLevel() {
            return level;
        }

        public String getMsg() {
            return msg;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Entries still lacking a connection are re-added at the end and the runnable is reposted, so
     * retrying repeats every 10 ms. With cache [a, b, c], removing and re-adding each in turn
     * gives [a, b, c] again, which keeps the order.
     */
    private Runnable mDelayPrintAndFeedbackLogRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.d(TAG, "printAndFeedbackLog postDelayed run");
            if (mCachePrintAndFeedbackLogList.size() > 0) {
                for (CachePrintAndFeedbackLog cache : mCachePrintAndFeedbackLogList) {
                    mCachePrintAndFeedbackLogList.remove(cache);
                    printAndFeedbackLog(cache.level,cache.tag,cache.msg);
                }
            }
        }
    };

    /**
     * Holds the remote interface once the binder arrives; until then it is null, which is what
     * printAndFeedbackLog checks.
     */
    public static class PrintAndFeedbackConnection implements ServiceConnection {
        private IotHeyPluginServerAidl mMainProcessCommonService;

        public IotHeyPluginServerAidl getMainProcessCommonService() {
            return mMainProcessCommonService;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Client onServiceConnected----->name:" + name);
            mMainProcessCommonService = IotHeyPluginServerAidl.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "Client onServiceDisconnected----->name" + name);
        }
    }

    public void bindPrintAndFeedbackService() {
        if (mIsBindService) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.heytap.smarthome.heyplugin.service");
        PackageManager pm = AppUtil.getAppContext().getPackageManager();
        // Only the first matching service is used. With none found, the method returns without
        // binding, and entries keep being cached.
        List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            Log.w(TAG, "getExplicitActivityIntent, resolveInfo is not compatibale, return null");
            return;
        }
        ResolveInfo serviceInfo = resolveInfos.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent pIntent = new Intent(intent);
        pIntent.setComponent(component);
        mPrintAndFeedbackConnection = new PrintAndFeedbackConnection();
        Log.d(TAG, "bindPrintAndFeedbackService context:" + AppUtil.getAppContext());
        try {
            // BIND_AUTO_CREATE starts the service if needed; a thrown exception is logged and
            // leaves the flag false.
            mIsBindService = AppUtil.getAppContext().bindService(pIntent,
                    (ServiceConnection) mPrintAndFeedbackConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            LogUtil.e(TAG, "bindPrintAndFeedbackService exception");
            e.printStackTrace();
        }
    }

    public void printAndFeedbackLog(String level,String tag,String msg) {
        //服务未连接时先缓存日志，延迟后再尝试打印
        LogUtil.d(TAG, "printAndFeedbackLog");
        // Cancelling and then reposting debounces the retry: a burst of entries arriving less than
        // 10 ms apart is retried together after the last one.
        if (null == mPrintAndFeedbackConnection || null == mPrintAndFeedbackConnection.getMainProcessCommonService()) {
            mHandler.removeCallbacks(mDelayPrintAndFeedbackLogRunnable);
            mCachePrintAndFeedbackLogList.add(new CachePrintAndFeedbackLog(level,tag,msg));
            mHandler.postDelayed(mDelayPrintAndFeedbackLogRunnable, DELAY_PRINT_MILLS);
        } else {
            mHandler.removeCallbacks(mDelayPrintAndFeedbackLogRunnable);
            LogUtil.d(TAG, "printAndFeedbackLog getPrintAndFeedbackService" + mPrintAndFeedbackConnection.getMainProcessCommonService());
            try {
                // A remote failure is logged at debug level and the entry is dropped, not cached.
                mPrintAndFeedbackConnection.getMainProcessCommonService().printAndFeedbackLog(level,tag,msg);
            } catch (Throwable throwable) {
                LogUtil.d(TAG, "printAndFeedbackLog Throwable:" + throwable.getMessage());
            }
        }
    }

    public void unPrintAndFeedbackService() {
        try {
            // Unbinds only after a successful bind and a received interface. Clearing the flag
            // lets a later bind call connect again.
            if (mIsBindService && null != mPrintAndFeedbackConnection
                    && null != mPrintAndFeedbackConnection.getMainProcessCommonService()) {
                mIsBindService = false;
                AppUtil.getAppContext().unbindService(mPrintAndFeedbackConnection);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "unPrintAndFeedbackService e:" + e.getMessage());
        }
    }
}
