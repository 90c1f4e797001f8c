/*
 * Installs a process-wide uncaught exception handler. When a thread dies with an exception, the
 * handler prints the stack trace and builds a crash summary from the trace text and the class
 * names of the live activities that PluginManager tracks. It logs that summary through LogUtil and
 * then asks PluginManager to exit the app. initCrash must run at startup for any of this to take
 * effect. The summary is never returned or kept anywhere except the debug log.
 */
package com.heytap.smarthome.heyplugin.crash;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HeyPluginCrashHandler implements Thread.UncaughtExceptionHandler {

    private static String TAG = HeyPluginCrashHandler.class.getSimpleName();

    public HeyPluginCrashHandler(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
    }

    /**
     * Hands app shutdown to the PluginManager singleton; uncaughtException calls it as its final
     * step.
     */
    private void exit() {
        PluginManager.getInstance().exitApp();
    }


    public static void initCrash(Context context) {
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Replaces the JVM-wide default, so any thread with no handler of its own and no group
        // override ends up in uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(new HeyPluginCrashHandler(defaultUncaughtExceptionHandler));
    }

    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        ex.printStackTrace();
        PrintStream out = null;
        ByteArrayOutputStream buffer = null;
        String statInfo;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Prints the trace into an in-memory buffer so it can be decoded below as a UTF-8
            // string instead of only going to stderr.
            buffer = new ByteArrayOutputStream();
            out = new PrintStream(buffer);
            ex.printStackTrace(out);
            byte[] data = buffer.toByteArray();
            String exceptionMessage = new String(data, "UTF-8");
            StringBuilder activityStatckStringBuilder = new StringBuilder();
            activityStatckStringBuilder.append("ActivityStatck:");
            ArrayList<WeakReference<Activity>> arrayList =
                    PluginManager.getInstance().getActivityStackList();
            // Null entries and cleared weak references are skipped. Each live activity adds its
            // simple class name and an arrow, so activities Main then Detail give
            // "ActivityStatck:Main-->Detail-->".
            if (arrayList != null && arrayList.size() != 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    WeakReference<Activity> activityRef = arrayList.get(i);
                    if (activityRef != null) {
                        Activity activity = activityRef.get();
                        if (activity != null) {
                            String className = activity.getClass().getSimpleName();
                            activityStatckStringBuilder.append(className);
                            activityStatckStringBuilder.append("-->");
                        }
                    }
                }
            }
            // The summary is the trace, then "$$", then the activity chain, then a closing "$$".
            stringBuilder.append(exceptionMessage);
            stringBuilder.append("$$");
            stringBuilder.append(activityStatckStringBuilder.toString());
            stringBuilder.append("$$");
            statInfo = stringBuilder.toString();
            LogUtil.d(TAG, "statInfo =  " + statInfo);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only out is checked, because buffer is assigned before out; a non-null out therefore
            // means buffer is non-null too.
            if (out != null) {
                try {
                    out.close();
                    buffer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This runs after the try block whether or not building the summary threw, so the app
        // still exits after a crash.
        exit();

    }
}
