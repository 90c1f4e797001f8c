/*
 * Sends authenticated device and home requests and routes each result back to a RequestCallback.
 * Each public request method builds a BTokenTransaction subclass and passes it to goToRequest,
 * which wraps the callback in an IOTransactionLister, keeps that listener in a map keyed by its
 * hashCode, attaches it and calls startIOTransaction. That method fetches an account token and, if
 * the user is logged in, sets the token and starts the transaction on the scheduler's io
 * scheduler; otherwise the transaction is told about the missing login. The listener forwards the
 * result to the callback and removes itself from the map. onDestroy flips a shared flag that makes
 * pending listeners drop their results, clears the singleton and empties the map.
 */
package com.smarthome.player.manager;

import com.heytap.smarthome.api.scheduler.ISchedulers;
import com.heytap.smarthome.api.transaction.ITransactionManager;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;
import com.smarthome.player.transaction.BTokenTransaction;
import com.smarthome.player.transaction.DeviceHomeInfoTransaction;
import com.smarthome.player.transaction.GetDevicePropertiesTransaction;
import com.smarthome.player.transaction.GetHomeSignTransaction;
import com.smarthome.player.transaction.HeartBeatPacketTransaction;
import com.smarthome.player.transaction.P2PInfoPostTransaction;
import com.smarthome.player.transaction.RequestCallback;
import com.smarthome.player.transaction.TouchCallAnswerTransaction;

import java.util.HashMap;

public class TransactionManager {

    private static final String TAG = "PhoneLog__#__TransactionManager";

    /**
     * Read by every IOTransactionLister of this instance; once true, results that arrive later are
     * discarded instead of delivered.
     */
    private boolean isOnDestroy = false;

    /**
     * volatile is what makes the double-checked locking in getInstance correct, so another thread
     * never sees a half-built instance.
     */
    private static volatile TransactionManager sInstance;

    /**
     * Holds a reference to each pending listener from registration until it delivers a result or
     * onDestroy clears the map.
     */
    private HashMap<Integer, TransactionListener> hashMapTransactionListener;

    private TransactionManager() {
        hashMapTransactionListener = new HashMap<>();
        isOnDestroy = false;
    }

    /**
     * Keyed by hashCode, so a second listener with an equal hash code is not added and the first
     * entry stays.
     */
    private void addGlobalListener(IOTransactionLister t) {
        if (!hashMapTransactionListener.containsKey(t.hashCode())) {
            hashMapTransactionListener.put(t.hashCode(), t);
        }
    }

    /**
     * After onDestroy nulls the field, the next call builds a new instance with an empty map and
     * the flag reset to false.
     */
    public static TransactionManager getInstance() {
        if (sInstance == null) {
            synchronized (TransactionManager.class) {
                if (sInstance == null) {
                    sInstance = new TransactionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The listener is registered and attached before startIOTransaction runs, so it is in place
     * whenever the transaction reports back.
     */
    private void goToRequest(BTokenTransaction transaction, RequestCallback callback) {
        IOTransactionLister<Object> io = new IOTransactionLister<>(callback);
        this.addGlobalListener(io);
        transaction.setListener(io);
        this.startIOTransaction(transaction);
    }

    /**
     * 移除listener
     *
     * @param t
     */
    private void removeGlobalListener(IOTransactionLister t) {
        if (hashMapTransactionListener.containsKey(t.hashCode())) {
            hashMapTransactionListener.remove(t.hashCode());
        }
    }

    public void HeartBeatPacketReport(boolean hasOpenSpeaker, RequestCallback callback) {
        HeartBeatPacketTransaction heartBeatPacketTransaction = new HeartBeatPacketTransaction(hasOpenSpeaker);
        this.goToRequest(heartBeatPacketTransaction, callback);
    }

    public void getDeviceHomeInfo(String model, String deviceId, RequestCallback callback) {
        DeviceHomeInfoTransaction deviceHomeInfoTransaction = new DeviceHomeInfoTransaction(model, deviceId);
        this.goToRequest(deviceHomeInfoTransaction, callback);
    }

    public void getDeviceProperties(String model, String deviceId, RequestCallback callback) {
        GetDevicePropertiesTransaction getP2PInfoTransaction = new GetDevicePropertiesTransaction(model, deviceId);
        this.goToRequest(getP2PInfoTransaction, callback);
    }

    public void getHomeSign(String homeId, String pubKey, RequestCallback callback) {
        // The request body carries the home id and public key, set through its fluent builder
        // calls.
        GetHomeSignTransaction.GetHomeSignBody body = new GetHomeSignTransaction.GetHomeSignBody()
                .buildHomeId(homeId)
                .setPubKey(pubKey);
        GetHomeSignTransaction transaction = new GetHomeSignTransaction(body);
        this.goToRequest(transaction, callback);
    }

    public void getP2PInfoString(String deviceId, RequestCallback callback) {
        P2PInfoPostTransaction p2PInfoPostTransaction = new P2PInfoPostTransaction(deviceId);
        this.goToRequest(p2PInfoPostTransaction, callback);
    }

    /**
     * Only this instance is marked destroyed; listeners created by it keep checking this flag,
     * while callers of getInstance get a fresh manager.
     */
    public void onDestroy() {
        isOnDestroy = true;
        sInstance = null;
        hashMapTransactionListener.clear();
    }

    /**
     * Public, so it can also start a transaction directly; then no listener is registered here and
     * only whatever the transaction already holds receives the result.
     */
    public void startIOTransaction(final BTokenTransaction transaction) {
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity entity) {
                if (entity.isLogin()) {
                    transaction.setToken(entity.getToken());
                    SchedluleManager.getInstance().getTransactionManager().startTransaction(transaction, SchedluleManager.getInstance().getScheduler().io());
                } else {
                    transaction.notifyUnLogin();
                }
            }
        });
    }

    public void upLoadTouchCallAnswer(String deviceId, String pubKey, String answer, boolean accept, boolean isWantSeeLive,
                                      RequestCallback callback) {
        TouchCallAnswerTransaction touchCallAnswerTransaction = new TouchCallAnswerTransaction(deviceId,
                pubKey, answer, accept, isWantSeeLive);
        this.goToRequest(touchCallAnswerTransaction, callback);
    }

    private class IOTransactionLister<T> implements TransactionListener<T> {

        private RequestCallback requestCallback;

        public IOTransactionLister(RequestCallback callback) {
            requestCallback = callback;
        }

        @Override
        public void onTransactionFailed(int tactionType, int id, int errCode, Object errMsg) {
            if (isOnDestroy) {
                removeGlobalListener(this);
                return;
            }
            if (requestCallback != null) {
                try {
                    LogUtil.d(TAG, "onTransactionSucess errCode = " + errCode + " errMsg = " + errMsg);
                    requestCallback.onFailed(errCode, errMsg.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    removeGlobalListener(this);
                }
            }
        }

        @Override
        public void onTransactionSucess(int tactionType, int id, int errCode, T t) {
            if (isOnDestroy) {
                removeGlobalListener(this);
                return;
            }
            if (requestCallback != null && t != null) {
                try {
                    LogUtil.d(TAG, "onTransactionSucess t = " + t);
                    requestCallback.onSuccess(t);
                } catch (Exception e) {
                    e.printStackTrace();
                    requestCallback.onFailed(-1, e.getMessage());
                } finally {
                    removeGlobalListener(this);
                }
            }
        }
    }

}
