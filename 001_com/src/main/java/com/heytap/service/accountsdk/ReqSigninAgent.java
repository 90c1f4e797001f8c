/*
 * Requests a sign-in result from a separately installed account service through a bound AIDL
 * interface and reports it to a caller's Handler as a Message whose obj is a UserEntity. The
 * public reqToken picks the app-code interface when the service version code is at least 230, and
 * otherwise falls back to the older interface. Each path checks the service package, claims
 * mTokenHandler as a single-request slot, binds, and starts a worker thread. The worker waits on
 * isLocked until the connection callback stores the interface and notifies it, then hashes the
 * password, signs the request, unbinds, posts the result and clears the slot.
 */
package com.heytap.service.accountsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.nearme.aidl.IAskSignin;
import com.nearme.aidl.IAskSigninByAppCode;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.helper.HmacHelper;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;

public class ReqSigninAgent {
    /**
     * Static, so every instance shares it. It is set on connect and cleared on disconnect, and a
     * non-null value lets ReqThread skip waiting and lets unbindNearMeService act.
     */
    private static IAskSignin askSignin;
    /**
     * Same role as askSignin, but for the app-code interface used by MyReqThread.
     */
    private static IAskSigninByAppCode askSigninByAppCode;
    private Context mContext = null;
    /**
     * The handler of the request in flight. While it is non-null, another reqToken gets the
     * occupied status. sendCancelStatus, sendExceptionStatus and each worker clear it.
     */
    private Handler mTokenHandler;
    private MyReqThread myReqThread;
    private ReqThread reqThread;
    // Monitor the request threads wait on until the service connection is established.
    private Integer isLocked = Integer.valueOf(99999);
    private ServiceConnection myConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The interface is stored inside the monitor before notify, so a worker woken here
            // sees it set.
            synchronized (ReqSigninAgent.this.isLocked) {
                ReqSigninAgent.askSignin = IAskSignin.Stub.asInterface(iBinder);
                ReqSigninAgent.this.isLocked.notify();
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            ReqSigninAgent.askSignin = null;
        }
    };
    private ServiceConnection myNewConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (ReqSigninAgent.this.isLocked) {
                ReqSigninAgent.askSigninByAppCode = IAskSigninByAppCode.Stub.asInterface(iBinder);
                ReqSigninAgent.this.isLocked.notify();
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            ReqSigninAgent.askSigninByAppCode = null;
        }
    };

    public ReqSigninAgent(Context context) {
        this.mContext = context;
        // initHandler runs while mTokenHandler is still null, so its cancel status reaches no one
        // and the slot starts empty.
        initHandler();
    }

    private void bindNearMeService() {
        Intent intent = new Intent("com.nearme.server.nearmeservice");
        intent.setPackage(UCHeyTapCommonProvider.getServicePackageName());
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE. A false return is reported through
            // sendExceptionStatus, which also nulls mTokenHandler so reqToken starts no worker.
            if (!this.mContext.bindService(intent, this.myConnection, 1)) {
                sendExceptionStatus();
            }
        } catch (Exception e) {
            // After an exception, any earlier binding is released and the bind is tried once more.
            // Only a second exception reports failure.
            try {
                unbindNearMeService();
                this.mContext.bindService(intent, this.myConnection, 1);
            } catch (Exception e2) {
                unbindNearMeService();
                sendExceptionStatus();
            }
        }
    }

    private boolean hasServicePackage(Context context) {
        String packageName = UCHeyTapCommonProvider.getServicePackageName();
        try {
            // Flag 8192 is PackageManager.GET_UNINSTALLED_PACKAGES. NameNotFoundException from
            // this lookup means the package is absent, giving false.
            context.getPackageManager().getApplicationInfo(packageName, 8192);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same bind-and-retry flow as bindNearMeService, but it uses the app-code action and
     * myNewConnection, so the interface lands in askSigninByAppCode.
     */
    private void myBindNearMeService() {
        Intent intent = new Intent("com.nearme.server.nearmeservicebyappcode");
        intent.setPackage(UCHeyTapCommonProvider.getServicePackageName());
        try {
            if (!this.mContext.bindService(intent, this.myNewConnection, 1)) {
                sendExceptionStatus();
            }
        } catch (Exception e) {
            try {
                myUnbindNearMeService();
                this.mContext.bindService(intent, this.myNewConnection, 1);
            } catch (Exception e2) {
                myUnbindNearMeService();
                sendExceptionStatus();
            }
        }
    }

    /**
     * Legacy path. An already signed-in account is answered at once with result 30001006 and
     * nothing else. Otherwise the no-package, occupied and bind-then-thread rules of the app-code
     * path apply.
     */
    private void reqToken(Handler handler, String accountName, String password, String appKey, String appSecret) {
        if (AccountService.isLogin(this.mContext)) {
            UserEntity userEntity = new UserEntity();
            userEntity.setResult(30001006);
            Message message = new Message();
            message.obj = userEntity;
            handler.sendMessage(message);
        } else if (!hasServicePackage(this.mContext)) {
            sendNoAPKStatus(handler);
        } else if (this.mTokenHandler == null) {
            this.mTokenHandler = handler;
            bindNearMeService();
            // Checked again because a failed bind calls sendExceptionStatus, which nulls
            // mTokenHandler; in that case no worker starts.
            if (this.mTokenHandler != null) {
                this.reqThread = new ReqThread(accountName, password, appKey, appSecret);
                this.reqThread.start();
            }
        } else {
            sendOccupyStatus(handler);
        }
    }

    private void sendCancelStatus() {
        Message message = new Message();
        // Code 30001005 is also used by sendOccupyStatus; only the message text tells the two
        // apart.
        message.obj = new UserEntity(30001005, "Already canceled!", "", "");
        if (this.mTokenHandler != null) {
            this.mTokenHandler.sendMessage(message);
        }
        this.mTokenHandler = null;
    }

    private void sendExceptionStatus() {
        Message message = new Message();
        message.obj = new UserEntity(30001006, "Exception error!", "", "");
        if (this.mTokenHandler != null) {
            this.mTokenHandler.sendMessage(message);
        }
        this.mTokenHandler = null;
    }

    /**
     * Uses the caller's handler, because no slot was claimed, and leaves mTokenHandler untouched.
     */
    private void sendNoAPKStatus(Handler handler) {
        Message message = new Message();
        message.obj = new UserEntity(30001007, "No service APK!", "", "");
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Sent when another request holds the slot. That request's handler stays in place.
     */
    private void sendOccupyStatus(Handler handler) {
        Message message = new Message();
        message.obj = new UserEntity(30001005, "Occupied error!", "", "");
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Runs on the worker after its wait. Any exception, including one from a null askSignin, is
     * reported through sendExceptionStatus and returns null, so the worker posts nothing more.
     */
    protected UserEntity callReqSignin(String accountName, String password, String appKey, String sign) {
        try {
            return askSignin.reqSignin(this.mContext.getPackageName(), accountName, password, appKey, sign);
        } catch (Exception e) {
            sendExceptionStatus();
            return null;
        }
    }

    /**
     * Cancels any pending request by sending it the cancel status and emptying the slot.
     */
    public void initHandler() {
        sendCancelStatus();
        this.mTokenHandler = null;
    }

    /**
     * Acts only while the app-code interface is set. It unbinds, interrupts and drops the worker,
     * and ignores any exception so the caller's error path continues.
     */
    protected void myUnbindNearMeService() {
        if (askSigninByAppCode != null) {
            try {
                this.mContext.unbindService(this.myNewConnection);
                this.myReqThread.interrupt();
                this.myReqThread = null;
            } catch (Exception e) {
            }
        }
    }

    protected void unbindNearMeService() {
        if (askSignin != null) {
            try {
                this.mContext.unbindService(this.myConnection);
                this.reqThread.interrupt();
                this.reqThread = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * App-code variant of callReqSignin, with the same exception handling and null result.
     */
    protected UserEntity callReqSignin(String accountName, String password, String appKey, String sign, String appCode) {
        try {
            return askSigninByAppCode.reqSignin(this.mContext.getPackageName(), accountName, password, appKey, sign, appCode);
        } catch (Exception e) {
            sendExceptionStatus();
            return null;
        }
    }

    /**
     * With a service version code of 250, for example, the app-code path runs. At 229 the appCode
     * is dropped and the legacy overload is used. Unlike the legacy path, this branch does not
     * first check for a signed-in account.
     */
    public void reqToken(Handler handler, String accountName, String password, String appKey, String appSecret, String appCode) {
        if (AccountService.getUCServiceVersionCode(this.mContext) >= 230) {
            if (!hasServicePackage(this.mContext)) {
                sendNoAPKStatus(handler);
            } else if (this.mTokenHandler == null) {
                this.mTokenHandler = handler;
                myBindNearMeService();
                // Checked again because a failed myBindNearMeService clears mTokenHandler.
                if (this.mTokenHandler != null) {
                    this.myReqThread = new MyReqThread(accountName, password, appKey, appSecret, appCode);
                    this.myReqThread.start();
                }
            } else {
                sendOccupyStatus(handler);
            }
        } else {
            reqToken(handler, accountName, password, appKey, appSecret);
        }
    }

    /**
     * Worker for one app-code request. It keeps the caller's arguments until run.
     */
    protected class MyReqThread extends Thread {
        String accountName;
        String password;
        String appKey;
        String appSecret;
        String appCode;

        MyReqThread(String accountName, String password, String appKey, String appSecret, String appCode) {
            this.accountName = accountName;
            this.password = password;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.appCode = appCode;
        }

        public void run() {
            // Waits only if the interface is still unset. The check is made inside the monitor, so
            // a connect that already happened is not missed. A single wait is made, and an
            // interrupt also ends it.
            synchronized (ReqSigninAgent.this.isLocked) {
                if (ReqSigninAgent.askSigninByAppCode == null) {
                    try {
                        ReqSigninAgent.this.isLocked.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The plain password is overwritten, so the service and the signature get only its MD5
            // over UTF-8 bytes.
            this.password = Utilities.getMD5(Utilities.getUTF8Bytes(this.password));
            // Request is signed over app key, account name and hashed password with the app secret.
            UserEntity callReqSignin = ReqSigninAgent.this.callReqSignin(this.accountName, this.password, this.appKey, HmacHelper.signMD5(this.appKey + this.accountName + this.password, this.appSecret), this.appCode);
            // Unbinds before posting; the result is already held locally.
            ReqSigninAgent.this.myUnbindNearMeService();
            // Nothing is posted if the call failed, because the exception status was already sent,
            // or if the slot was cleared meanwhile.
            if (!(callReqSignin == null || ReqSigninAgent.this.mTokenHandler == null)) {
                Message message = new Message();
                message.obj = callReqSignin;
                ReqSigninAgent.this.mTokenHandler.sendMessage(message);
            }
            // Frees the slot so the next reqToken can run.
            ReqSigninAgent.this.mTokenHandler = null;
        }
    }

    /**
     * Same steps as MyReqThread against the legacy interface, with no app code in the call.
     */
    protected class ReqThread extends Thread {
        String accountName;
        String password;
        String appKey;
        String appSecret;

        ReqThread(String accountName, String password, String appKey, String appSecret) {
            this.accountName = accountName;
            this.password = password;
            this.appKey = appKey;
            this.appSecret = appSecret;
        }

        public void run() {
            synchronized (ReqSigninAgent.this.isLocked) {
                if (ReqSigninAgent.askSignin == null) {
                    try {
                        ReqSigninAgent.this.isLocked.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            this.password = Utilities.getMD5(Utilities.getUTF8Bytes(this.password));
            // As in the app-code path, the signature input is appKey plus accountName plus the
            // hashed password, keyed with appSecret.
            UserEntity callReqSignin = ReqSigninAgent.this.callReqSignin(this.accountName, this.password, this.appKey, HmacHelper.signMD5(this.appKey + this.accountName + this.password, this.appSecret));
            ReqSigninAgent.this.unbindNearMeService();
            if (!(callReqSignin == null || ReqSigninAgent.this.mTokenHandler == null)) {
                Message message = new Message();
                message.obj = callReqSignin;
                ReqSigninAgent.this.mTokenHandler.sendMessage(message);
            }
            ReqSigninAgent.this.mTokenHandler = null;
        }
    }
}
