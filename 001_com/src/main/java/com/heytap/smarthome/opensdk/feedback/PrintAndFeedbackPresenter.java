/*
 * Client side of the cross-process log channel. bind finds the service registered for
 * PrintAndFeedbackService.ACTION and binds to it, and sendLog calls the AIDL proxy once the
 * connection has delivered one. Until then, entries wait in pendingLogs and a main-thread runnable
 * retries them every DELAY_MILLIS, so callers never wait on binding. The bound flag stops repeated
 * bindService calls and is cleared by unbind.
 */
package com.heytap.smarthome.opensdk.feedback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrintAndFeedbackPresenter {


    private static final String TAG = "PrintAndFeedback";
    /**
     * Delay in milliseconds before a queued flush runs; each newly queued entry restarts it, so a
     * burst flushes 10 ms after its last entry.
     */
    public static final int DELAY_MILLIS = 10;
    private PrintAndFeedbackConnection connection;
    /**
     * Main-looper handler, so flushRunnable and every resend it triggers run on the UI thread,
     * whatever thread logged.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write list lets callers on any thread append while the flush takes its snapshot.
     */
    private CopyOnWriteArrayList<CachePrintAndFeedbackLog> pendingLogs = new CopyOnWriteArrayList<>();
    /**
     * Set from bindService's result; it stays false after a lookup miss or an exception, so a
     * later bind tries again.
     */
    private boolean bound = false;


    public void unbind() {
        try {
            // Unbinds only after the service proxy has arrived; a bind still waiting for
            // onServiceConnected is left in place.
            if (bound && connection != null && connection.getService() != null) {
                bound = false;
                AppUtil.getAppContext().unbindService(connection);
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, "unPrintAndFeedbackService e:" + e.getMessage());
        }
    }


    public void bind() {
        if (bound) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(PrintAndFeedbackService.ACTION);
        PackageManager pm = AppUtil.getAppContext().getPackageManager();
        final List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);
        if (resolveInfo == null || resolveInfo.size() == 0) {
            android.util.Log.w(TAG, "getExplicitActivityIntent, resolveInfo is not compatibale, return null");
        } else {
            // When several apps declare the action, the first entry returned by the package
            // manager is used.
            ResolveInfo serviceInfo = resolveInfo.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
            // bindService needs an explicit component, so the resolved package and class are set
            // on a copy of the intent.
            Intent explitIntent = new Intent(intent);
            explitIntent.setComponent(component);
            connection = new PrintAndFeedbackConnection();
            android.util.Log.d(TAG, "bindPrintAndFeedbackService context:" + AppUtil.getAppContext());
            try {
                bound = AppUtil.getAppContext().bindService(explitIntent, connection, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                LogUtil.error(TAG, "bindPrintAndFeedbackService exception");
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends straight through the proxy when connected, swallowing remote failures; otherwise
     * appends to pendingLogs and reschedules the flush.
     */
    public void sendLog(String level, String tag, String msg) {
        LogUtil.debug(TAG, "printAndFeedbackLog");
        if (connection != null && connection.getService() != null) {
            // Any flush still scheduled is dropped before the direct send.
            handler.removeCallbacks(flushRunnable);
            LogUtil.debug(TAG, "printAndFeedbackLog getPrintAndFeedbackService" + connection.getService());
            try {
                connection.getService().printAndFeedbackLog(level, tag, msg);
            } catch (Throwable throwable) {
                LogUtil.debug(TAG, "printAndFeedbackLog Throwable:" + throwable.getMessage());
            }
        } else {
            handler.removeCallbacks(flushRunnable);
            // Example: three entries logged 2 ms apart before connecting produce one flush about
            // 10 ms after the third, which resends all three in order.
            pendingLogs.add(new CachePrintAndFeedbackLog(level, tag, msg));
            handler.postDelayed(flushRunnable, DELAY_MILLIS);
        }
    }


    public static class PrintAndFeedbackConnection implements ServiceConnection {
        private IPrintAndFeedbackServiceAIDL service;

        public IPrintAndFeedbackServiceAIDL getService() {
            return service;
        }


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            android.util.Log.d(TAG, "Client onServiceConnected----->name:" + name);
            // Converts the binder into the AIDL proxy that sendLog checks for; until this runs,
            // getService returns null.
            this.service = IPrintAndFeedbackServiceAIDL.Stub.asInterface(service);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            android.util.Log.d(TAG, "Client onServiceDisconnected----->name" + name);

        }
    }


    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(TAG, "printAndFeedbackLog postDelayed run");
            if (pendingLogs.size() > 0) {
                // The snapshot is cleared before resending because each resend that still finds no
                // service appends itself again and posts a new flush, so unsent entries cycle
                // every 10 ms in their original order instead of being duplicated.
                List<CachePrintAndFeedbackLog> logs = new ArrayList<>(pendingLogs);
                pendingLogs.clear();
                for (CachePrintAndFeedbackLog cacheLog : logs) {
                    sendLog(cacheLog.level, cacheLog.tag, cacheLog.message);
                }
            }
        }
    };

    /**
     * Holds one queued entry's level, tag and message until a flush resends it.
     */
    public static class CachePrintAndFeedbackLog {
        private String level;
        private String message;
        private String tag;

        public CachePrintAndFeedbackLog(String level, String tag, String message) {
            this.level = level;
            this.tag = tag;
            this.message = message;
        }

        public String getLevel() {
            return level;
        }

        public String getMessage() {
            return message;
        }

        public String getTag() {
            return tag;
        }
    }

}
