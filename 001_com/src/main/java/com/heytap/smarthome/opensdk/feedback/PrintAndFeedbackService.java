/*
 * Bound service that receives log entries from other apps through the AIDL stub. It replays them
 * through PrintAndFeedBackLogUtil with logcat output turned off, so they pass the same logging and
 * debug SDK gates as entries logged locally.
 */
package com.heytap.smarthome.opensdk.feedback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.heytap.smarthome.opensdk.IPrintAndFeedbackServiceAIDL;

public class PrintAndFeedbackService extends Service {
    public static final String ACTION = "com.heytap.smarthome.opensdk.feedback.printandfeedback";
    private IBinder binder = new IPrintAndFeedbackServiceAIDL.Stub() {
        @Override
        public void printAndFeedbackLog(String level, String tag, String msg) {
            // Any level other than the four letters listed, including "d", is logged at debug
            // level.
            switch (level) {
                case "e":
                    PrintAndFeedBackLogUtil.logError(tag, msg, false);
                    break;
                case "d":
                default:
                    PrintAndFeedBackLogUtil.logDebug(tag, msg, false);
                    break;
                case "w":
                    PrintAndFeedBackLogUtil.logWarn(tag, msg, false);
                    break;
                case "i":
                    PrintAndFeedBackLogUtil.logInfo(tag, msg, false);
                    break;
                case "v":
                    PrintAndFeedBackLogUtil.logVerbose(tag, msg, false);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client binding here shares this same stub instance.
        return binder;
    }
}
