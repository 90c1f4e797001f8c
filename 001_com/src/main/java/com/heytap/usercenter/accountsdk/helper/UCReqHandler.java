package com.heytap.usercenter.accountsdk.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 账号请求结果的 Handler (主线程), 由 AccountAgent.reqToken 等回送结果
 */
public class UCReqHandler extends Handler {

    public UCReqHandler() {
        // Bound to the main looper, so results are handled on the main thread whichever thread
        // builds the handler.
        super(Looper.getMainLooper());
    }
}
