/*
 * Manages one peer-to-peer camera session on top of a native streaming library. connectToP2P
 * starts a chain of asynchronous steps: fetch the p2p info string, fill in the home id if it is
 * missing, run nativeInit, then poll a home-signature request. When the app and home keys are
 * complete, the chain calls the native client init and keeps the returned client id for sending
 * audio and commands. The outcome goes to the caller's listener and to the "is_connect_client"
 * live data. Native callbacks arrive through mHtssClientConfig and are dropped unless their
 * connect id equals mP2PConnectId; surviving ones go to data listeners, to pending command
 * callbacks matched by transaction id, or, on disconnect, into reconnect or failure reports. The
 * volatile mIsOnDestroy flag, set by onDestroy or ringOff, is checked at each asynchronous step so
 * late responses end the chain.
 */
package com.smarthome.player.p2p;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.quickconfig.KeyPairData;
import com.heytap.smarthome.quickconfig.PrivisionManager;
import com.smarthome.player.PlayerLifeConstants;
import com.smarthome.player.PlayerManagerCenter;
import com.smarthome.player.bean.AccountBean;
import com.smarthome.player.bean.HeyTapCameraInfoBean;
import com.smarthome.player.databus.LiveDataSafeEnjoyUtils;
import com.smarthome.player.databus.RxTimerUtils;
import com.smarthome.player.lifeobserver.BaseLifecycleObserver;
import com.smarthome.player.manager.DeviceControlManager;
import com.smarthome.player.p2p.htss.HTSSClientConfig;
import com.smarthome.player.p2p.htss.HTSSFrame;
import com.smarthome.player.transaction.RequestCallback;
import com.smarthome.player.transaction.bo.GetHomeSignResponse;
import com.smarthome.player.transaction.bo.HomeInfoResponse;
import com.smarthome.player.transaction.bo.P2PInfoResponse;
import com.smarthome.player.utils.ByteUtils;
import com.smarthome.player.utils.BytesUtils;
import com.smarthome.player.utils.NetworkUtil;
import com.smarthome.player.utils.StringUtils;
import com.smarthome.player.utils.UiUtil;
import com.smarthome.player.viewmodel.modelbean.InitClientBean;
import com.smarthome.player.viewmodel.modelbean.PlayerStatusBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as its own lifecycle owner through BaseLifecycleObserver. getLifecycleBase returns the
 * inherited registry, isP2PConnectClient uses this object as the owner when observing live data,
 * and the Rx subscriptions made here are collected in the inherited mCompositeDisposable.
 */
public class P2PManager extends BaseLifecycleObserver {
    private static final String TAG = "PhoneLog__#__P2PManager";
    /**
     * Receives every audio, video and reliable frame that passes the connect-id filter.
     * Copy-on-write lets native callback threads iterate the list while other code adds or removes
     * listeners.
     */
    private CopyOnWriteArrayList<HTSSClientConfig.DataReceiveCallback> mP2PReceiveCallbackList;
    private HTSSClientConfig.OnDissConnectCallback mOnDissConnectCallback;
    /**
     * Notified only after the link drops, with either a reconnect success or a failure code and
     * reason.
     */
    private CopyOnWriteArrayList<ConnectStatReceiveCallback> mConnectReceiveCallbackList;
    private HTSSClientConfig mHtssClientConfig;
    private P2PUserBean mP2pUserBean;
    /**
     * Pending command callbacks keyed by transaction id. sendCmd inserts an entry after a
     * successful native send, receiveCmdData removes it after delivering the reply, and onDestroy
     * clears all of them.
     */
    private Map<Integer, P2PReceiveCmdCallback> mP2PReceiveCmdCallbackMap;
    private HeyTapCameraInfoBean mHeyTapCameraInfoBean;
    private AccountBean mAccountBean;
    /**
     * Stays -1 until nativeInit succeeds. startNativeP2PConnect calls nativeInit only while the
     * value is still -1, so if nativeInit itself returns -1 the next connect attempt tries again.
     */
    private int mP2PApiVersion;
    /**
     * Volatile because it is written on the caller's thread but read inside network, timer and
     * native callbacks. Once it is true, those callbacks return early.
     */
    private volatile boolean mIsOnDestroy;
    /**
     * Static, so this fractional counter keeps growing across all instances. Each initClient
     * attempt adds 0.0001, which gives a new connection a different connect id from earlier ones
     * for the same device.
     */
    private static float mConnectCountRandom;
    private RxTimerUtils rxTimerUtils;
    /**
     * Id of the current native connection. A callback carrying any other id belongs to an earlier
     * connection and is ignored. The value is 0 until the first initClient attempt.
     */
    private volatile float mP2PConnectId;
    /**
     * Holds the app key pair plus the home public key and home signature. startP2PConnectInner
     * fills it, and onDestroy resets it.
     */
    private InitClientBean mInitClientBean;
    /**
     * When true, a successful connection seen through isP2PConnectClient also starts a call on
     * mPlayerManagerCenter.
     */
    public boolean mRingOn;
    private PlayerManagerCenter mPlayerManagerCenter;

    public P2PManager() {
        try {
            // Binds the native methods declared at the end of the class. A load failure is only
            // printed, and any native call made after that throws UnsatisfiedLinkError.
            System.loadLibrary("stream");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        mP2PReceiveCallbackList = new CopyOnWriteArrayList<>();
        mConnectReceiveCallbackList = new CopyOnWriteArrayList<>();
        mP2PReceiveCmdCallbackMap = new ConcurrentHashMap<>();
        mP2PApiVersion = -1;
        mIsOnDestroy = false;
        rxTimerUtils = new RxTimerUtils();
        mP2PConnectId = 0;
        mRingOn = false;
        mP2pUserBean = new P2PUserBean();
        mInitClientBean = new InitClientBean();
        this.mHeyTapCameraInfoBean = new HeyTapCameraInfoBean();
        // mDataReceiveCallback is a field initializer, so it already exists when this runs and can
        // be registered on the new config. The collections above are created first because the
        // callbacks fan out into them.
        initClientListeners();
        LogUtil.d(TAG, "new P2PManager() " + hashCode());
    }

    @Override
    public void doSomeThingWithLife(Lifecycle.Event event) {
        LogUtil.d(TAG, "doSomeThingWithLife you can use liveEvent = " + event);
    }

    /**
     * Entry point for a connection attempt. The result comes back only through the listener, often
     * on another thread, and the tag is only logged. With no network it fails at once with 1015.
     * Otherwise the p2p info string is fetched once and cached in mP2pUserBean, so later attempts,
     * including reconnects from the disconnect handler, skip that request.
     */
    public void connectToP2P(String did, final int tag, final P2PClientInitListener p2PClientInitListener) {
        LogUtil.d(TAG, "connectToP2P begin tag = " + tag);
        if (!NetworkUtil.checkNetwork(AppUtil.getAppContext())) {
            if (p2PClientInitListener != null) {
                p2PClientInitListener.onP2PConnectFailed(1015, "net work noAvailable");
            }
            return;
        }
        if (StringUtils.isEmpty(mP2pUserBean.getP2PInfoString())) {
            LogUtil.d(TAG, "getP2PInfoString =====> mHeyTapCameraInfoBean = " + mHeyTapCameraInfoBean.toString());
            DeviceControlManager.getInstance().getP2PInfoString(mHeyTapCameraInfoBean.getDeviceId(), new RequestCallback<P2PInfoResponse>() {
                @Override
                public void onSuccess(P2PInfoResponse p2PInfoResponse) {
                    LogUtil.d(TAG, "getP2PInfoString =====> end /v2/c2s/p2pInfo  onSuccess = " + p2PInfoResponse);
                    // If the response has no data, or arrives after destroy, the chain ends here
                    // silently: the listener gets neither success nor failure.
                    if (p2PInfoResponse != null && p2PInfoResponse.data != null && !mIsOnDestroy) {
                        mP2pUserBean.setP2PInfoString(p2PInfoResponse.data.p2pInfo);
                        checkHomeId(did, p2PClientInitListener, 1);
                    } else {
                        LogUtil.d(TAG, "/v2/c2s/p2pInfo  onSuccess but p2pInfo == null || p2pInfo.data == null || mIsOnDestroy");
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    LogUtil.d(TAG, "getP2PInfoString =====> end /v2/c2s/p2pInfo  onError code = " + errorCode + " message = " + errorMessage);
                    // A request failure is reported with 1013 and the server's message, unless the
                    // manager is already destroyed.
                    if (p2PClientInitListener != null && !mIsOnDestroy) {
                        p2PClientInitListener.onP2PConnectFailed(1013, errorMessage);
                    }
                }
            });
        } else {
            checkHomeId(did, p2PClientInitListener, 2);
        }
    }

    /**
     * The signature request needs the home id, so an empty id triggers refreshHomeInfo, which
     * fills it in before connecting. The int argument is not read here.
     */
    private void checkHomeId(String did, P2PClientInitListener p2PClientInitListener, int tag) {
        LogUtil.d(TAG, "checkHomeId   homeId=" + mHeyTapCameraInfoBean.getHomeId());
        if (TextUtils.isEmpty(mHeyTapCameraInfoBean.getHomeId())) {
            refreshHomeInfo(p2PClientInitListener);
        } else {
            startNativeP2PConnect(did, p2PClientInitListener);
        }
    }

    /**
     * mAccountBean must be set through setAccountWithCurrentP2P before this runs, because its
     * manufacture code is read when the request is built.
     */
    private void refreshHomeInfo(P2PClientInitListener p2pClientInitListener) {
        LogUtil.d(TAG, "refreshHomeInfo =====> ");
        String deviceId = mHeyTapCameraInfoBean.getDeviceId();
        DeviceControlManager.getInstance().getDeviceHomeInfo(deviceId, mAccountBean.getManufactureCode(), new RequestCallback<HomeInfoResponse>() {
            @Override
            public void onSuccess(HomeInfoResponse homeInfoResponse) {
                LogUtil.d(TAG, "refreshHomeInfo =====> end");
                // A destroyed manager drops the response without notifying the listener.
                if (mIsOnDestroy) {
                    LogUtil.d(TAG, "refreshHomeInfo =====> end mIsOnDestroy");
                    return;
                }
                // An empty response is only logged; the listener gets no callback, so the attempt
                // simply ends.
                if (homeInfoResponse == null || homeInfoResponse.getData() == null) {
                    LogUtil.e(TAG, "refreshHomeInfo onSuccess but homeInfoResponse == null || homeInfoResponse.getData() == null");
                    return;
                }
                LogUtil.d(TAG, "refreshHomeInfo onSuccess homeInfoResponse= " + homeInfoResponse);
                String deviceId = mHeyTapCameraInfoBean.getDeviceId();
                if (homeInfoResponse.getData() != null) {
                    // Writes the home fields into the shared camera bean. Later connects then skip
                    // this request, and the signature request reads the home id from here.
                    mHeyTapCameraInfoBean.buildHomeId(homeInfoResponse.getData().getHomeId())
                            .buildHomeName(homeInfoResponse.getData().getHomeName())
                            .buildRoomName(homeInfoResponse.getData().getRoomName())
                            .buildOwner(homeInfoResponse.getData().isIsDeviceOwner())
                            .buildOwnerName(homeInfoResponse.getData().getUserName());
                    // Passes the bean's device id, not the did given to connectToP2P.
                    // startNativeP2PConnect only logs it and hands it on.
                    startNativeP2PConnect(deviceId, p2pClientInitListener);
                }
            }

            @Override
            public void onFailed(final int errorCode, final String errorMessage) {
                LogUtil.d(TAG, "refreshHomeInfo failed errCode = " + errorCode + " errMsg = " + errorMessage);
                if (mIsOnDestroy) {
                    LogUtil.d(TAG, "refreshHomeInfo failed errCode mIsOnDestroy");
                    return;
                }
                if (p2pClientInitListener != null) {
                    // Reported with 1017 and a fixed message; the server's own error text is only
                    // logged.
                    p2pClientInitListener.onP2PConnectFailed(1017, "get home info failed");
                }
            }
        });
    }

    /**
     * Runs nativeInit once per manager, passing the debug flag taken from LogUtil's debug or
     * system-log switch. It then starts a timer that calls startP2PConnectInner on every tick;
     * each tick makes a fresh signature request until one finds the key bean complete and cancels
     * the timer.
     */
    private void startNativeP2PConnect(final String did, final P2PClientInitListener p2pClientInitListener) {
        LogUtil.d(TAG, "startNativeP2PConnect did = " + did + " mP2PApiVersion = " + mP2PApiVersion);
        if (mP2PApiVersion == -1) {
            mP2PApiVersion = nativeInit(LogUtil.isDebuggable() || LogUtil.isSystemLogOpen());
            LogUtil.d(TAG, "startNativeP2PConnect nativeInit mP2PApiVersion = " + mP2PApiVersion);
        }
        LogUtil.d(TAG, mP2PApiVersion != -1 ? "startNativeP2PConnect nativeInit success" : "startNativeP2PConnect nativeInit failed");
        // Each tick receives its index. The tick with index 50 reports failure 1010 instead of
        // making another attempt.
        rxTimerUtils.interval(0, 500, 20, new RxTimerUtils.RxAction() {
            @Override
            public void action(int index) {
                if (index == 50) {
                    if (p2pClientInitListener != null) {
                        p2pClientInitListener.onP2PConnectFailed(1010, "initClient error");
                    }
                    return;
                }
                LogUtil.d(TAG, "startP2PConnectInner.......index = " + index);
                // Checked before every retry, so a destroyed manager stops polling and cancels its
                // own timer.
                if (mIsOnDestroy) {
                    LogUtil.d(TAG, "P2PManager object mIsOnDestroy rxTimerUtils.interval cancel()");
                    rxTimerUtils.cancel();
                    return;
                }
                startP2PConnectInner(rxTimerUtils, mP2pUserBean, p2pClientInitListener, did);
            }
        });
    }

    /**
     * Makes one attempt in three stages: create the app key pair if it is missing, request the
     * home signature unless the key bean is already complete, then init the native client in the
     * observer. The inner source emits only once the bean is complete, so most ticks emit nothing
     * and the next tick tries again.
     */
    private void startP2PConnectInner(final RxTimerUtils rxTimerUtils, final P2PUserBean p2PUser,
                                      final P2PClientInitListener pClientInitListener, final String did) {
        Observable.just(1)
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(Integer integer) throws Exception {
                        // The key pair is generated once and reused by later ticks. If generation
                        // returns null the keys stay unset, and the next tick tries again.
                        if (mInitClientBean.getAppPublicKey() == null || mInitClientBean.getAppPrivateKey() == null) {
                            KeyPairData data = PrivisionManager.getInstance().generateKeyPair();
                            if (data != null) {
                                mInitClientBean.buildAppPrivateKey(data.getPrivateKey());
                                mInitClientBean.buildAppPublicKey(data.getPublicKey());
                            }
                        }
                        // The app public key is sent to the server URL-safe encoded, matching how
                        // the home key and signature come back.
                        String strAppPublicKey = ByteUtils.encodeWithSafeUrl(mInitClientBean.getAppPublicKey());
                        return strAppPublicKey;
                    }
                })
                .flatMap(new Function<String, ObservableSource<InitClientBean>>() {
                    @Override
                    public ObservableSource<InitClientBean> apply(final String strAppPublicKey) throws Exception {
                        return new ObservableSource<InitClientBean>() {
                            @Override
                            public void subscribe(final Observer<? super InitClientBean> observer) {
                                LogUtil.d(TAG, "DeviceControlManager.getInstance().getHomeSig");
                                // Short-circuits when the manager is destroyed or the bean is
                                // already complete. The destroyed case still emits, and onNext
                                // drops that emission by checking the flag itself.
                                if (mIsOnDestroy || mInitClientBean.youCanInitClient()) {
                                    rxTimerUtils.cancel();
                                    observer.onNext(mInitClientBean);
                                    return;
                                }
                                DeviceControlManager.getInstance().getHomeSign(mHeyTapCameraInfoBean.getHomeId(), strAppPublicKey, new RequestCallback<GetHomeSignResponse>() {
                                    @Override
                                    public void onSuccess(GetHomeSignResponse response) {
                                        if (mIsOnDestroy) {
                                            LogUtil.d(TAG, "P2PManager object mIsOnDestroy can not return  getHomeSign  onSuccess");
                                            rxTimerUtils.cancel();
                                            return;
                                        }
                                        // A response to an earlier tick may already have completed
                                        // the bean. In that case the timer is cancelled and this
                                        // response emits nothing more.
                                        if (mInitClientBean.youCanInitClient()) {
                                            LogUtil.d(TAG, "getHomeSign onSuccess but initClient already started");
                                            rxTimerUtils.cancel();
                                            return;
                                        }
                                        if (response != null && response.getData() != null) {
                                            String pubKeyHomeStr = response.getData().getPubKeyHome();
                                            String homeSignStr = response.getData().getHomeSign();
                                            LogUtil.d(TAG, "getHomeSign success pubKeyHomeStr = " + pubKeyHomeStr + " homeSignStr = " + homeSignStr);
                                            if (!mIsOnDestroy) {
                                                // Decodes the URL-safe server values into bytes and
                                                // stores them in the key bean; youCanInitClient then
                                                // decides whether the bean is complete.
                                                byte[] pubKeyHome = ByteUtils.decodeWithSafeUrl(pubKeyHomeStr);
                                                byte[] homeSign = ByteUtils.decodeWithSafeUrl(homeSignStr);
                                                mInitClientBean.buildHomePublicKey(pubKeyHome).buildHomeSign(homeSign);
                                                if (mInitClientBean.youCanInitClient()) {
                                                    rxTimerUtils.cancel();
                                                    observer.onNext(mInitClientBean);
                                                } else {
                                                    // Still incomplete: nothing is emitted, the timer
                                                    // keeps running and the next tick asks again.
                                                    LogUtil.d(TAG, "mInitClientBean.youCanInitClient() failed mInitClientBean = " + mInitClientBean.toString());
                                                }
                                            } else {
                                                rxTimerUtils.cancel();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(int errorCode, String errorReason) {
                                        if (mIsOnDestroy) {
                                            LogUtil.d(TAG, "P2PManager object mIsOnDestroy can not return  getHomeSign  onFailed");
                                            rxTimerUtils.cancel();
                                            return;
                                        }
                                        // A failed signature request is only logged; polling
                                        // continues on the next tick.
                                        LogUtil.d(TAG, "getHomeSign  onFailed  errCode = " + errorCode + "  errReason = " + errorReason);
                                    }
                                });
                            }
                        };
                    }

                })
                .subscribe(new Observer<InitClientBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposable container with the other subscriptions
                        // this manager makes.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(InitClientBean o) {
                        if (mIsOnDestroy) {
                            LogUtil.d(TAG, "P2PManager object mIsOnDestroy can not begin initClient ");
                            return;
                        }
                        // Worked example: device id "AB" sums to 65+66=131. If the static counter
                        // starts at 0, the first attempt gives connect id 131.0001 and the next
                        // gives 131.0002. The id is set before initClient, so callbacks from the
                        // new native client already match it.
                        mConnectCountRandom = (float) (mConnectCountRandom + 0.0001d);
                        mP2PConnectId = getStaticDidByInt() + mConnectCountRandom;
                        // The p2p info string is standard Base64, unlike the URL-safe keys.
                        byte[] p2pInfo = Base64.decode(p2PUser.getP2PInfoString(), Base64.DEFAULT);
                        long p2pClientId = initClient(mP2PConnectId, p2pInfo,
                                o.getAppPrivateKey(), o.getHomePublicKey(), o.getHomeSign());
                        LogUtil.d(TAG, p2pClientId == 0 ? " *** initClient failed *** " :
                                "initClient success p2pClientId = " + p2pClientId + "  hashCode  " + P2PManager.this.hashCode());
                        // The manager may be destroyed while initClient is blocking. A client
                        // created in that window is closed at once and nothing is reported.
                        if (mIsOnDestroy) {
                            LogUtil.d(TAG, "P2PManager object mIsOnDestroy can not return initClient data "
                                    + P2PManager.this.hashCode() + "  mP2PConnectId = " + mP2PConnectId);
                            if (p2pClientId != 0) {
                                try {
                                    LogUtil.e(TAG, "P2PManager object mIsOnDestroy but P2P Success close it p2pClientId = " + p2pClientId + "  mP2PConnectId = " + mP2PConnectId);
                                    nativeClose(p2pClientId);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "P2PManager object mIsOnDestroy p2pClientId != 0 nativeClose Exception = " + e.getMessage());
                                }
                            }
                            return;
                        }
                        // A result of 0 means native init failed. The failure goes to the listener
                        // with 1011 and to the live data as false, which isP2PConnectClient
                        // observers receive.
                        if (p2pClientId == 0) {
                            if (pClientInitListener != null) {
                                LogUtil.d(TAG, "pClientInitListener != null ERROR_P2P_NOTCON " + " initClient failed *** " + P2PManager.this.hashCode());
                                pClientInitListener.onP2PConnectFailed(1011, " *** initClient failed *** ");
                            }
                            LiveDataSafeEnjoyUtils.setValueSafe("is_connect_client", Boolean.class, false);
                        } else {
                            LogUtil.d(TAG, "connectToP2P end success ");
                            // This stored client id is what sendAudio, sendCmd and closeP2P use;
                            // it stays 0 until this point.
                            mP2pUserBean.setP2PClientID(p2pClientId);
                            LogUtil.d(TAG, "initClient success and LiveDataSafeEnjoyUtils setValueSafe IS_P2P_CONNECT_CLIENT true");
                            LiveDataSafeEnjoyUtils.setValueSafe("is_connect_client", Boolean.class, true);
                            if (pClientInitListener != null) {
                                LogUtil.d(TAG, "pClientInitListener != null  onP2PConnectSuccess");
                                pClientInitListener.onP2PConnectSuccess(p2pClientId);
                            } else {
                                LogUtil.d(TAG, "pClientInitListener == null");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the listener is not notified.
                        LogUtil.d(TAG, "Throwable e = " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sums the UTF-16 char values of the camera bean's device id, so "AB" gives 131. If the id is
     * null, the exception is caught and -1 is returned. Ids made of the same chars give the same
     * sum; the fractional counter added in onNext still separates successive attempts.
     */
    private int getStaticDidByInt() {
        int sum = 0;
        try {
            char[] didArray = mHeyTapCameraInfoBean.getDeviceId().toCharArray();
            for (char c : didArray) {
                sum = sum + c;
            }
        } catch (Exception ignore) {
            return -1;
        }
        return sum;
    }

    /**
     * Each length is read from its array, so every key array must be non-null here. The caller
     * passes the home public key and home signature in the last two slots. mHtssClientConfig is
     * passed so native callbacks reach the receivers set up in initClientListeners. Callers treat
     * a 0 return as failure.
     */
    private long initClient(final float connectId, final byte[] p2pInfo, final byte[] prikeyP2pApp, final byte[] pubKeyApp, final byte[] signAppKey) {
        LogUtil.d(TAG, "initClient connectId = " + connectId);
        return nativeInitClient(mHtssClientConfig, connectId, p2pInfo, p2pInfo.length,
                prikeyP2pApp, prikeyP2pApp.length, pubKeyApp, pubKeyApp.length, signAppKey, signAppKey.length);
    }

    /**
     * The single data receiver registered with the native config. Each method first drops frames
     * whose connect id is not the current one, so data from a closed or replaced connection never
     * reaches listeners.
     */
    private HTSSClientConfig.DataReceiveCallback mDataReceiveCallback = new HTSSClientConfig.DataReceiveCallback() {
        @Override
        public void receiveAudioData(HTSSFrame htssFrame, float id) {
            if (mP2PConnectId != id) {
                LogUtil.d(TAG, "mDataReceiveCallback receiveAudioData  not same mP2PConnectId "
                        + "mP2PConnectId = " + mP2PConnectId + "  connectId = " + id + " P2PManager = " + P2PManager.this.hashCode());
                return;
            }
            LogUtil.d("receiveAudioData", "receiveAudioData Audio Frame = " + htssFrame.toString());
            for (HTSSClientConfig.DataReceiveCallback callback : mP2PReceiveCallbackList) {
                callback.receiveAudioData(htssFrame, id);
            }
        }

        @Override
        public void receiveCmdData(byte[] bytes, int i, float id) {
            if (mP2PConnectId != id) {
                LogUtil.d(TAG, "mDataReceiveCallback receiveCmdData  not same mP2PConnectId "
                        + "mP2PConnectId = " + mP2PConnectId + "  connectId = " + id + " P2PManager = " + P2PManager.this.hashCode());
                return;
            }
            try {
                LogUtil.d(TAG, "receiveCmdData 接收到的cmd : " + BytesUtils.Bytes2HexString(bytes));
                // Reply layout read here: bytes 4..7 hold the transaction id with the top bit of
                // byte 7 cleared, and the payload starts at byte 8. For example, a byte 7 of 0x85
                // becomes 0x05. A reply shorter than 8 bytes throws, and the catch below only logs
                // it.
                byte[] txId = new byte[4];
                txId[0] = bytes[4];
                txId[1] = bytes[5];
                txId[2] = bytes[6];
                txId[3] = (byte) (bytes[7] & 0b01111111);
                final int txid = ByteUtils.toInt(txId);
                // A reply with no pending callback, because its txid is unknown or already
                // answered, is dropped.
                final P2PReceiveCmdCallback p2PReceiveCmdCallback = mP2PReceiveCmdCallbackMap.get(txid);
                LogUtil.d(TAG, "receiveCmdData 接收到的txid: " + txid + "\n" + p2PReceiveCmdCallback);
                if (p2PReceiveCmdCallback != null) {
                    byte[] actionReturnPbBytes = Arrays.copyOfRange(bytes, 8, bytes.length);
                    LogUtil.d(TAG, "receiveCmdData actionReturnPb前:" + BytesUtils.Bytes2HexString(actionReturnPbBytes));
                    // Only the bytes after the 8-byte header are handed to DeviceControlManager
                    // for parsing.
                    final byte[] actionReturnPb = DeviceControlManager.getInstance().parseActionReturnPb(actionReturnPbBytes);
                    LogUtil.d(TAG, "receiveCmdData actionReturnPb后:" + Arrays.toString(actionReturnPb));
                    // The reply is delivered on the UI thread. The map entry is removed only after
                    // the callback runs, so the entry stays until the posted task executes.
                    UiUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            p2PReceiveCmdCallback.onReceiveCmdDataSuccess(actionReturnPb);
                            mP2PReceiveCmdCallbackMap.remove(txid);
                        }
                    });
                }
            } catch (Exception e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }

        @Override
        public void receiveReliableData(byte[] bytes, int i, float id) {
            if (mP2PConnectId != id) {
                LogUtil.d(TAG, "mDataReceiveCallback receiveReliableData  not same mP2PConnectId "
                        + "mP2PConnectId = " + mP2PConnectId + "  connectId = " + id + " P2PManager = " + P2PManager.this.hashCode());
                return;
            }
            // Reliable data is passed on unchanged, with its length argument, to every registered
            // listener.
            for (HTSSClientConfig.DataReceiveCallback callback : mP2PReceiveCallbackList) {
                callback.receiveReliableData(bytes, i, id);
            }
        }

        @Override
        public void receiveVideoData(HTSSFrame htssFrame, float id) {
            if (mP2PConnectId != id) {
                LogUtil.d(TAG, "mDataReceiveCallback receiveVideoData  not same mP2PConnectId "
                        + "mP2PConnectId = " + mP2PConnectId + "  connectId = " + id + " P2PManager = " + P2PManager.this.hashCode());
                return;
            }
            for (HTSSClientConfig.DataReceiveCallback callback : mP2PReceiveCallbackList) {
                LogUtil.d("receiveVideoData", "receiveVideoData Video Frame = " + htssFrame.toVideoFrameString());
                if (htssFrame.isKeyFrame()) {
                    LogUtil.d(TAG, "htssFrame.isKeyFrame()");
                }
                callback.receiveVideoData(htssFrame, id);
            }
        }
    };

    /**
     * Builds the native client config: 1 MiB for each listed buffer, plus the data receiver above
     * and the disconnect handler below. It runs once from the constructor, before any initClient
     * call reads mHtssClientConfig.
     */
    private void initClientListeners() {
        mHtssClientConfig = new HTSSClientConfig();
        mHtssClientConfig.audio_rbuf_size = 1024 * 1024; // 音频接收缓存
        mHtssClientConfig.video_rbuf_size = 1024 * 1024; // 视频接收缓存
        mHtssClientConfig.audio_sbuf_size = 1024 * 1024; // 音频发送缓存
        mHtssClientConfig.video_sbuf_size = 1024 * 1024; // 视频发送缓存
        mHtssClientConfig.cmd_rbuf_size = 1024 * 1024;   // 命令接收缓存
        mHtssClientConfig.setDataReceiverCallback(mDataReceiveCallback);
        // Handles a drop in this order. First, all pending commands are failed. Then the cause is
        // reported: mobile network not allowed (1003), camera already known to be off (1002), or
        // the server is asked for the power state. With power on, reason 24 reconnects through
        // connectToP2P and any other reason reports 1012; if the power query fails, 1019 is
        // reported.
        mOnDissConnectCallback = new HTSSClientConfig.OnDissConnectCallback() {
            @Override
            public void onClientDisconnect(final int reason, final float connectId) {
                if (mP2PConnectId != connectId) {
                    LogUtil.d(TAG, "onClientDisconnect onClientDisconnect  not same mP2PConnectId "
                            + "mP2PConnectId = " + mP2PConnectId + "  connectId = " + connectId + " P2PManager = " + P2PManager.this.hashCode());
                    return;
                }
                LogUtil.d(TAG, "onClientDisconnect onClientDisconnect reason=" + reason + "  connectId=" + connectId);
                // Each pending command callback is told of the failure on the UI thread, with the
                // disconnect reason as its code and the network timeout string as its message.
                for (final P2PReceiveCmdCallback value : mP2PReceiveCmdCallbackMap.values()) {
                    UiUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "onReceiveCmdDataFail");
                            value.onReceiveCmdDataFail(reason, UiUtil.getString(com.smarthome.player.R.string.tips_network_over_time));
                        }
                    });
                }
                mP2PReceiveCmdCallbackMap.remove((int) connectId);
                // The mobile-network case is checked first. Its bean update and listener calls are
                // posted to the UI thread.
                if (PlayerLifeConstants.isNotAllowMobileNet(mHeyTapCameraInfoBean)) {
                    LogUtil.d(TAG, "isNotAllowMobileNet");
                    UiUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mHeyTapCameraInfoBean.buildP2POnline(false);
                            for (ConnectStatReceiveCallback callback : mConnectReceiveCallbackList) {
                                LogUtil.d(TAG, "onClientDisconnect onClientDisconnect onDisconnectP2P callback=" + callback + " ERROR_MOBILE_NOALLOW");
                                callback.onReconnectP2PFailed(1003, "is mobile net");
                                PlayerStatusBean playerStatusBean = new PlayerStatusBean().buildCode(1003);
                                LiveDataSafeEnjoyUtils.setValueSafe(
                                        "p2p_player_state",
                                        PlayerStatusBean.class,
                                        playerStatusBean.buildMessage("is mobile net")
                                );
                            }
                        }
                    });
                    return;
                }
                // Uses the cached power state first. Here the listeners are called on the thread
                // that delivered the disconnect, not posted to the UI thread.
                if (!mHeyTapCameraInfoBean.isPowerOn()) {
                    LogUtil.d(TAG, "!mHeyTapCameraInfoBean.isPowerOn()");
                    mHeyTapCameraInfoBean.buildP2POnline(false);
                    for (ConnectStatReceiveCallback callback : mConnectReceiveCallbackList) {
                        LogUtil.d(TAG, "onClientDisconnect onClientDisconnect onReconnectP2PSuccess callback=" + callback);
                        callback.onReconnectP2PFailed(1002, "is power off");
                        PlayerStatusBean playerStatusBean = new PlayerStatusBean().buildCode(1002);
                        LiveDataSafeEnjoyUtils.setValueSafe(
                                "p2p_player_state",
                                PlayerStatusBean.class,
                                playerStatusBean.buildMessage("is power off")
                        );
                    }
                    return;
                }
                LogUtil.d(TAG, "DeviceControlManager.getInstance().getPowerOnOff");
                // Only a fresh power query decides between reconnecting and reporting; this
                // manager is passed to it along with the callback.
                DeviceControlManager.getInstance().getPowerOnOff(P2PManager.this, new RequestCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean powerOn) {
                        LogUtil.d(TAG, "onClientDisconnect getPowerOnOff=" + powerOn);
                        if (!powerOn) {
                            for (ConnectStatReceiveCallback callback : mConnectReceiveCallbackList) {
                                LogUtil.d(TAG, "onDisconnectP2P 设备休眠中 callback=" + callback);
                                callback.onReconnectP2PFailed(1002, "is power off");
                                PlayerStatusBean playerStatusBean = new PlayerStatusBean().buildCode(1002);
                                LiveDataSafeEnjoyUtils.setValueSafe(
                                        "p2p_player_state",
                                        PlayerStatusBean.class,
                                        playerStatusBean.buildMessage("is power off")
                                );
                            }
                        } else {
                            // Only reason 24 triggers an automatic reconnect. connectToP2P reuses
                            // the cached p2p info and home id, and the key bean is already
                            // complete, so the first timer tick goes straight to initClient with a
                            // new connect id; later callbacks from the old client are then
                            // ignored.
                            if (reason == 24) {
                                LogUtil.d(TAG, "reconnect p2p重连");
                                connectToP2P(mHeyTapCameraInfoBean.getDeviceId(), 2, new P2PClientInitListener() {
                                    @Override
                                    public void onP2PConnectSuccess(long clientId) {
                                        for (ConnectStatReceiveCallback callback : mConnectReceiveCallbackList) {
                                            LogUtil.d(TAG, "onDisconnectP2P 重连成功 callback=" + callback);
                                            callback.onReconnectP2PSuccess();
                                            // Each registered listener triggers one publication of
                                            // player state 202 on success or 203 on failure.
                                            PlayerStatusBean bean = new PlayerStatusBean().buildCode(202);
                                            LiveDataSafeEnjoyUtils.setValueSafe(
                                                    "p2p_player_state",
                                                    PlayerStatusBean.class,
                                                    bean.buildMessage("超时断开p2p连接 onDisconnectP2P reconnect success")
                                            );
                                        }
                                    }

                                    @Override
                                    public void onP2PConnectFailed(int errCode, String errReason) {
                                        for (ConnectStatReceiveCallback callback : mConnectReceiveCallbackList) {
                                            LogUtil.d(TAG, "onDisconnectP2P  断线逻辑error6 设备重连接失败 callback=" + callback);
                                            callback.onReconnectP2PFailed(errCode, "reconnect failed  " + errReason);
                                            PlayerStatusBean bean = new PlayerStatusBean().buildCode(203);
                                            LiveDataSafeEnjoyUtils.setValueSafe(
                                                    "p2p_player_state",
                                                    PlayerStatusBean.class,
                                                    bean.buildMessage("超时断开p2p连接 onDisconnectP2P reconnect failed")
                                            );
                                        }
                                    }
                                });
                            } else {
                                // For other reasons the camera is marked offline and listeners get
                                // 1012 on the UI thread, with the reason value in the message.
                                mHeyTapCameraInfoBean.buildP2POnline(false);
                                UiUtil.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (ConnectStatReceiveCallback callback : mConnectReceiveCallbackList) {
                                            LogUtil.d(TAG, "onDisconnectP2P  断线逻辑error7 其他原因断线 callback=" + callback);
                                            callback.onReconnectP2PFailed(1012, "diss connect other reason =" + reason);
                                            PlayerStatusBean bean = new PlayerStatusBean().buildCode(1012);
                                            LiveDataSafeEnjoyUtils.setValueSafe(
                                                    "p2p_player_state",
                                                    PlayerStatusBean.class,
                                                    bean.buildMessage("diss connect other reason =" + reason)
                                            );
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // A failed power query reports 1019 and attempts no reconnect.
                        for (ConnectStatReceiveCallback callback : mConnectReceiveCallbackList) {
                            LogUtil.d(TAG, "onDisconnectP2P  断线逻辑error4 检查休眠状态失败 callback=" + callback + "  code =" + errorCode);
                            callback.onReconnectP2PFailed(1019, errorMessage + " code=" + errorCode);
                            PlayerStatusBean bean = new PlayerStatusBean().buildCode(1019);
                            LiveDataSafeEnjoyUtils.setValueSafe(
                                    "p2p_player_state",
                                    PlayerStatusBean.class,
                                    bean.buildMessage(errorMessage + " code=" + errorCode)
                            );
                        }
                    }
                });
            }
        };
        mHtssClientConfig.setConnCallback(mOnDissConnectCallback);
    }

    /**
     * Public form of the char sum used for connect ids, taking the id as a parameter. "AB" gives
     * 131, an empty string gives 0, and a null id gives -1.
     */
    public int getDidByInt(String did) {
        int sum = 0;
        try {
            char[] didArray = did.toCharArray();
            for (char c : didArray) {
                sum = sum + c;
            }
        } catch (Exception ignore) {
            return -1;
        }
        return sum;
    }

    public interface ConnectStatReceiveCallback {
        void onReconnectP2PSuccess();

        void onReconnectP2PFailed(int errCode, String errReason);
    }

    /**
     * 供上层使用，进行连接结果回调，成功将获取connectId 供发送sdk使用
     */
    public interface P2PClientInitListener {
        void onP2PConnectSuccess(long connectId);

        void onP2PConnectFailed(int errCode, String errReason);
    }

    /**
     * Listeners receive only data whose connect id matches the current connection. Removal uses
     * equals, so pass the same instance to remove one.
     */
    public void addP2PReceiveCallback(HTSSClientConfig.DataReceiveCallback callback) {
        mP2PReceiveCallbackList.add(callback);
    }

    public void removeP2PReceiveCallback(HTSSClientConfig.DataReceiveCallback callback) {
        mP2PReceiveCallbackList.remove(callback);
    }

    /**
     * Disconnect listeners are called once per drop, from the branch that handles its cause.
     */
    public void addDisConnectListener(ConnectStatReceiveCallback connectStatReceiveCallback) {
        mConnectReceiveCallbackList.add(connectStatReceiveCallback);
    }

    public void removeDisConnectListener(ConnectStatReceiveCallback connectStatReceiveCallback) {
        mConnectReceiveCallbackList.remove(connectStatReceiveCallback);
    }

    /**
     * Sends only after a client id exists and the frame carries data. Otherwise the frame is
     * dropped with no error.
     */
    public void sendAudio(HTSSFrame htssFrame) {
        if (mP2pUserBean.getP2PClientID() != 0L &&
                htssFrame.data != null && htssFrame.length > 0) {
            nativeSendAudio(mP2pUserBean.getP2PClientID(), htssFrame);
        }
    }

    /**
     * onSendCmdStart fires first every time, even for an empty command, which then returns with no
     * further callback. With no client, failure 1020 is posted to the UI thread. Otherwise the
     * txid is read from bytes 2..5 and the command is sent synchronously; on success the callback
     * waits in the map until receiveCmdData sees a reply with the same txid.
     */
    public void sendCmd(final String code, final byte[] cmd, @NonNull P2PReceiveCmdCallback p2PReceiveCmdCallback) {
        if (p2PReceiveCmdCallback != null) {
            p2PReceiveCmdCallback.onSendCmdStart();
        }
        if (cmd == null || cmd.length == 0) {
            return;
        }
        if (mP2pUserBean.getP2PClientID() == 0L) {
            LogUtil.d(TAG, "sendCmd Error mP2pUserBean.getP2PClientID() == 0");
            final P2PReceiveCmdCallback finalP2PReceiveCmdCallback = p2PReceiveCmdCallback;
            UiUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    finalP2PReceiveCmdCallback.onSendCmdDataFail(1020, UiUtil.getString(com.smarthome.player.R.string.tips_network_over_time));
                }
            });
            return;
        }
        // Clears the top bit of the last txid byte, as receiveCmdData does, so both sides build
        // the same map key. A command shorter than 6 bytes throws here.
        byte[] txId = new byte[4];
        txId[0] = cmd[2];
        txId[1] = cmd[3];
        txId[2] = cmd[4];
        txId[3] = (byte) (cmd[5] & 0b01111111);
        int txid = ByteUtils.toInt(txId);
        int result = nativeSendCmd(mP2pUserBean.getP2PClientID(), cmd, cmd.length);
        // If the manager was destroyed during the native send, no callback runs and nothing is
        // stored.
        if (mIsOnDestroy) {
            LogUtil.d(TAG, "nativeSendCmd return but object mIsOnDestroy");
            return;
        }
        if (result != 0) {
            LogUtil.d(TAG, "sendCmd nativeSendCmd Error" +
                    " result = " + result + "  messageAndCode = " + code);
            // A send failure is reported on the calling thread, unlike the no-client case, which
            // is posted.
            p2PReceiveCmdCallback.onSendCmdDataFail(1021, "send error = " + result);
            return;
        }
        LogUtil.d(TAG, "sendCmd nativeSendCmd success" +
                " result messageAndCode = " + code);
        mP2PReceiveCmdCallbackMap.put(txid, p2PReceiveCmdCallback);
        LogUtil.d(TAG, "发送txid=" + txid + "\n" + p2PReceiveCmdCallback);

        LogUtil.d(TAG, "发送cmd=" + BytesUtils.Bytes2HexString(cmd));
    }

    /**
     * Observes "is_connect_client" with this manager as lifecycle owner, so the listener sees the
     * values written by onNext in startP2PConnectInner. The tag is only logged. On true with ring
     * on, startCalling(true) runs before the listener gets the stored client id; false reports
     * 1011.
     */
    public void isP2PConnectClient(final int tag, final P2PClientInitListener p2PClientInitListener) {
        LogUtil.d(TAG, "isP2PConnectClient tag=" + tag);
        LiveDataSafeEnjoyUtils.observeValueSafe("is_connect_client", Boolean.class, this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnect) {
                LogUtil.d(TAG, "isP2PConnectClient LiveDataSafeEnjoyUtils observeValueSafe IS_P2P_CONNECT_CLIENT isConnect = " + isConnect);
                if (p2PClientInitListener == null || mIsOnDestroy) {
                    return;
                }
                if (isConnect) {
                    if (mPlayerManagerCenter != null && mRingOn) {
                        mPlayerManagerCenter.startCalling(true);
                    }
                    p2PClientInitListener.onP2PConnectSuccess(mP2pUserBean.getP2PClientID());
                } else {
                    p2PClientInitListener.onP2PConnectFailed(1011,
                            "connect p2p failed"
                    );
                }
            }
        });
    }

    /**
     * Closes the stored client before nativeFinish shuts the library down, then drops the live
     * data held by LiveDataSafeEnjoyUtils, including the connect flag. The client id kept in
     * mP2pUserBean is left as it was.
     */
    public void closeP2P() {
        LogUtil.d(TAG, "closeP2P() p2pClientID = " + mP2pUserBean.getP2PClientID());
        nativeClose(mP2pUserBean.getP2PClientID());
        nativeFinish();
        LiveDataSafeEnjoyUtils.removeAllLiveData();
    }

    @Override
    public Lifecycle getLifecycleBase() {
        return mLifecycleRegistry;
    }

    /**
     * Cancels the timer before the flag is set, runs the base class teardown, then drops
     * listeners, pending commands and the key bean. The native client is not closed here; closeP2P
     * does that.
     */
    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "P2PManager onDestroy " + this.hashCode());
        rxTimerUtils.cancel();
        mIsOnDestroy = true;
        super.onDestroy();
        mP2PReceiveCallbackList.clear();
        mConnectReceiveCallbackList.clear();
        mP2PReceiveCmdCallbackMap.clear();
        mInitClientBean.reset();
    }

    public HeyTapCameraInfoBean getHeyTapCameraInfoBean() {
        return mHeyTapCameraInfoBean;
    }

    public AccountBean getAccountBean() {
        return mAccountBean;
    }

    public P2PUserBean getP2pUserBean() {
        return mP2pUserBean;
    }

    /**
     * Callers can check this before issuing commands, since sendCmd does nothing further once it
     * is true.
     */
    public boolean isIsOnDestroy() {
        return mIsOnDestroy;
    }

    /**
     * Must be called before a connect that needs refreshHomeInfo, which reads the manufacture code
     * from this bean.
     */
    public void setAccountWithCurrentP2P(AccountBean accountBean) {
        mAccountBean = accountBean;
    }

    /**
     * Replaces the bean that every step reads for device id, home id and power state, so set it
     * before connectToP2P.
     */
    public void setHeyTapCameraInfoBeanWithCurrentP2P(HeyTapCameraInfoBean heyTapCameraInfoBean) {
        mHeyTapCameraInfoBean = heyTapCameraInfoBean;
    }

    public boolean getIsRingOn() {
        return mRingOn;
    }

    public void ringOn() {
        LogUtil.d(TAG, "ringOn");
        mRingOn = true;
    }

    /**
     * Also sets mIsOnDestroy, so every pending step of a connection attempt stops as if the
     * manager were destroyed. Unlike onDestroy, listeners and the key bean are kept.
     */
    public void ringOff() {
        LogUtil.d(TAG, "ringOff");
        mIsOnDestroy = true;
        mRingOn = false;
    }

    public void setPlayerManagerCenter(PlayerManagerCenter mPlayerManagerCenter) {
        this.mPlayerManagerCenter = mPlayerManagerCenter;
    }

    /**
     * True only on the thread running the main looper; a background thread with its own looper
     * gives false.
     */
    public boolean isMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) { //具备Looper的线程一般都是主线程或者是子线程中调用了Looper.prepare()。
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the API version; startNativeP2PConnect treats -1 as failure.
     */
    private native int nativeInit(boolean debug);

    /**
     * clientId here is the float connect id, which the native side echoes back in every callback
     * of the config. The long return value is the client id the other native calls take.
     */
    private native long nativeInitClient(HTSSClientConfig clientConfig, float clientId, byte[] p2pInfo,
                                         int p2pInfoLen, byte[] prikeyP2pApp, int plen, byte[] pubKeyApp,
                                         int qLen, byte[] signAppKey, int klen);

    private native int nativeClearBuf(long clientID, boolean video, boolean output);

    private native long nativeBufSize(long clientID, boolean video, boolean output);

    private native void nativeFinish();

    private native void nativeClose(long clientID);

    private native int nativeGetP2PLinkType(long clientID);

    private native long nativeSendReliableData(long ID, byte[] buf, int len);

    private native long nativeSendVideo(long clientID, HTSSFrame videoFrame);

    private native long nativeSendAudio(long clientID, HTSSFrame audioFram);

    /**
     * Returns 0 on success, as sendCmd reads it; any other value is reported as 1021.
     */
    private native int nativeSendCmd(long clientID, byte[] cmd, int len);
}
