/*
 * Handles the result of a Matter SDK request tied to one action and caller callback. A result of
 * state 0 and "true" goes straight to the caller. Any other result opens the manager's CTA dialog
 * on the main thread; accepting it reports success to the caller and tells the SDK that CTA has
 * passed.
 */
package com.heytap.smarthome.core.manager;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.heytap.smarthome.core.matter.MatterCallBack;
import com.heytap.smarthome.core.matter.MatterLogUtil;
import com.heytap.smarthome.core.matter.MatterSdkMessageTool;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.util.DialogUtil;

 class AppMatterDeviceManagerClosure2 extends MatterCallBack {
    String action;
    IQuickAppCallback callback;
    AppMatterDeviceManager manager;
    AppMatterDeviceManagerClosure2(AppMatterDeviceManager manager,String type,String action, IQuickAppCallback callback) {
        super(type);
        this.manager = manager;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void callBack(int stateType, String result) {
        MatterLogUtil.v("opmatter_" + "app_" + "AppMatterDeviceManager", "action = " + action + " stateType = " + stateType + "  result = " + result);
        // Both conditions must hold; any other state, or any text other than "true", leads to the
        // dialog.
        if (stateType == 0 && "true".equals(result)) {
            if (callback != null) {
                callback.getIotIpcResult(stateType, action, result);
            }
        } else {
            // Posted to the main looper because the dialog needs the UI thread, and the callback
            // may arrive on another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    manager.openMatterCtaDialog(new DialogUtil.CTADialogListener() {
                        @Override
                        public void doPositive() {
                            if (callback != null) {
                                // The caller gets the same values as a direct pass: state 0 and
                                // "true".
                                callback.getIotIpcResult(0, action, "true");
                            }

                            // The SDK's reply is only logged and not passed to the caller.
                            MatterSdkMessageTool.getInstance().setCtaPass(new MatterCallBack("setCtaPass") {
                                @Override
                                public void callBack(int stateType, String result) {
                                    MatterLogUtil.v("opmatter_" + "app_" + "AppMatterDeviceManager", "doAction action = " + action + " stateType = " + stateType + "  result = " + result);

                                }
                            });
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onCancel(Dialog... dialogs) {

                        }
                    });
                }
            });
        }
    }
}
