/*
 * Forwards actions from a quick-app caller to the Matter SDK service, reached through the
 * MatterSdkMessageTool singleton, and returns each result through
 * IQuickAppCallback.getIotIpcResult. The binding goes bindService, then binderMatterService, then
 * mMatterBinderState.onServiceConnected; that callback sets mIsBound, notifies the
 * ProcessCommandListener given to init and registers the SDK callbacks. doAction only works while
 * bound. For pairing, doAction first fetches a PAA certificate list and adds it to the request. If
 * the pair result holds an rcacPK, that key is encrypted with a server certificate before it is
 * returned. The certificate is kept encrypted in SharedPreferences, and PkVerifyPresenter fetches
 * and verifies a new one when none is stored or the stored one has expired. init must run before
 * binding so the listener hears about it, pluginDownLoad must run before connection for the jump
 * bean to count, and setActivty must be called before certificate fetches can happen.
 */
package com.heytap.smarthome.core.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.lifecycle.LifecycleOwner;

import com.google.crypto.tink.subtle.Hex;
import com.google.gson.JsonObject;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.verifyUtil.Decoder;
import com.heytap.smarthome.basic.util.verifyUtil.Encoder;
import com.heytap.smarthome.basic.util.verifyUtil.VerifyManager;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.core.bean.StateMachine;
import com.heytap.smarthome.core.matter.MatterBinderState;
import com.heytap.smarthome.core.matter.MatterCallBack;
import com.heytap.smarthome.core.matter.MatterConstants;
import com.heytap.smarthome.core.matter.MatterLogUtil;
import com.heytap.smarthome.core.matter.MatterSdkMessageTool;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.network.application.bo.response.main.MatterPaaListResponse;
import com.heytap.smarthome.network.application.bo.response.main.VerifyPkResponse;
import com.heytap.smarthome.network.application.util.PkVerifyPresenter;
import com.heytap.smarthome.process.aidl.ProcessServiceCallBack;
import com.heytap.smarthome.util.DialogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared process-wide singleton; all state lives in instance fields and is reused by every
 * doAction call until recoveryProcess discards the instance.
 */
public class AppMatterDeviceManager implements ProcessInterface {


    private static final String TAG = "opmatter_app_AppMatterDeviceManager";
    /**
     * Action names that doAction switches on; the matching constant is also the label of each
     * MatterCallBack and is echoed back as the action argument of getIotIpcResult.
     */
    public final static String MATTER_UN_SUB_DEVICE = "unsubDeviceStatus";
    public final static String MATTER_INJECT_CERT_INFO = "injectCertInfo";
    public final static String MATTER_CONNECT_DEVICE = "connectDevice";
    public final static String MATTER_SUB_DEVICE_ON_LINE = "subDeviceOnline";
    public final static String MATTER_PAIR_DEVICE = "pairDevice";
    public final static String MATTER_GET_DEVICE_TYPE_LIST = "getDeviceTypeList";
    public final static String MATTER_GET_FEATURE_MAP = "getFeatureMap";
    public final static String MATTER_CONTROL_DEVICE = "controlDevice";
    public final static String MATTER_GET_DEVICE_ATTR = "getDeviceAttr";
    public final static String MATTER_GET_DEVICE_INFO = "getDeviceInfo";
    public final static String MATTER_CHECK_PERMISSION = "checkPermission";
    public final static String MATTER_UNPAIR_DEVICE = "unpairDevice";
    public final static String MATTER_SEND_DATA = "sendData";
    public final static String MATTER_SUB_DEVICE_ATTR = "subDeviceAttr";
    public final static String MATTER_CHECK_CTA = "checkCta";
    public final static String MATTER_SET_CTA_PASS = "setCtaPass";



    private static AppMatterDeviceManager instance;
    /**
     * Held weakly so this singleton does not keep the listener alive; every use checks that get()
     * is non-null and silently does nothing otherwise.
     */
    private WeakReference<ProcessCommandListener> mProcessCommandRef;
    /**
     * mIsBound is true only between onServiceConnected and a disconnect, unBindService or
     * recoveryProcess; mBinding stops a second bindService call from starting another bind while
     * one is pending.
     */
    private boolean mIsBound = false;
    private boolean mBinding = false;

    /**
     * Set from inside the subDeviceAttr callback to the caller of the latest
     * MATTER_SUB_DEVICE_ATTR action; cleared in recoveryProcess.
     */
    private IQuickAppCallback mIQuickAppCallbackToH5SubDevice;

    /**
     * Stored by pluginDownLoad and read on each service connection; a page type of 1 marks a
     * controller page.
     */
    private JumpBean mJumpBean;

    /**
     * Only forwards the request to the listener; if init was never called or the listener has been
     * collected, no dialog is shown and the given listener is never invoked.
     */
    public void openMatterCtaDialog(DialogUtil.CTADialogListener listener) {
        MatterLogUtil.v(TAG, "openMatterCtaDialog");
        if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {

            MatterLogUtil.v(TAG, "showMatterCtaDialog");
            mProcessCommandRef.get().showMatterCtaDialog(listener);
        }
    }

    /**
     * Supplied by setActivty; getPkVerify uses it as lifecycle owner and as UI thread, and does
     * nothing while it is null or finishing.
     */
    private Activity mActivity;

    /**
     * Receives the binding events from MatterSdkMessageTool; the same object is passed back on
     * every rebind, so the flags it sets always refer to this manager.
     */
    private MatterBinderState mMatterBinderState = new MatterBinderState() {
        @Override
        public void onServiceConnected(int appId) {
            MatterLogUtil.v(TAG, "onServiceConnected: ");
            mAppId = appId;
            // Clearing mBinding here lets later bindService calls take the already-bound path.
            mIsBound = true;
            mBinding = false;

            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                mProcessCommandRef.get().processBindSuccess();
            }

            //配网的监听
            MatterSdkMessageTool.getInstance().registerCallback();
            // The controller-page flag is true only when a jump bean exists with page type 1; any
            // other case, including no jump bean, sends false.
            MatterSdkMessageTool.getInstance().setIsControllerPage(mJumpBean != null && mJumpBean.getPageType() == 1);
            if (mJumpBean != null && mJumpBean.getPageType() == 1) {
                // Builds a JSON object with the jump bean's rcacPK and rcac under the
                // MatterConstants keys and injects it into the SDK; the outcome is only logged,
                // and no caller is notified.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty(MatterConstants.EXTRA_KEY_MATTER_DEVICE_RCACPK, mJumpBean.getRcacPK());
                jsonObject.addProperty(MatterConstants.EXTRA_KEY_MATTER_DEVICE_RCAC, mJumpBean.getRcac());

                MatterLogUtil.v(TAG, "jsonObject = " + jsonObject.toString());
                MatterSdkMessageTool.getInstance().injectCertInfo(jsonObject.toString(), new MatterCallBack(MATTER_INJECT_CERT_INFO) {
                    @Override
                    public void callBack(int stateType, String result) {
                        MatterLogUtil.v(TAG, "doAction injectCertInfo" + " stateType = " + stateType + "  result = " + result);
                    }
                });
            }
        }

        @Override
        public void onErrorAppId(String message) {
            MatterLogUtil.v(TAG, "onErrorAppId: " + "message = " + message);
        }

        @Override
        public void useAppFunction(int appId, int type, String jsonText) {
            // Answers every request with appCallback for the given appId, whatever type and
            // jsonText hold.
            MatterSdkMessageTool.getInstance().appCallback(appId, "otherData");
        }

        @Override
        public void onServiceDisconnected() {
            MatterLogUtil.v(TAG, "onServiceDisconnected: ");
            // Rebinds automatically unless unBindService has already set mIsOnDestroy; on this
            // instance that flag is never set back to false, so after unBindService a disconnect
            // leaves the service unbound.
            mIsBound = false;
            mBinding = false;
            if (!mIsOnDestroy) {
                MatterLogUtil.v(TAG, "rebind MatterService");
                MatterSdkMessageTool.getInstance().binderMatterService(AppUtil.getAppContext(), mMatterBinderState);
            }
        }
    };
    /**
     * Stays -1 until the first onServiceConnected supplies the service's app id.
     */
    private int mAppId =-1;

    /**
     * Creates the instance lazily with a double check under the class lock; after recoveryProcess
     * sets instance to null, the next call builds a fresh manager with default fields.
     */
    public static AppMatterDeviceManager getInstance() {
        if (instance == null) {
            synchronized (AppMatterDeviceManager.class) {
                if (instance == null) {
                    instance = new AppMatterDeviceManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(ProcessCommandListener processCommandListener) {
        MatterLogUtil.v(TAG, "init: ");
        mProcessCommandRef = new WeakReference<>(processCommandListener);
    }

    @Override
    public void syncStateMachine(StateMachine stateMachine) throws RemoteException {
    }

    @Override
    public void bindService() {
        MatterLogUtil.v(TAG, "bindService: matter sdk service  mIsBound = " + mIsBound);
        if (mBinding) {
            MatterLogUtil.v(TAG, "bindService matter sdk service : 正在执行绑定...");
            return;
        }
        mBinding = true;
        if (mIsBound) {
            if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
                mProcessCommandRef.get().processBound();
                mBinding = false;
                MatterLogUtil.v(TAG, "processBound: ");
            }
        } else {
            MatterLogUtil.v(TAG, "new call bindService: ");
            binderMatterService();
        }
    }

    /**
     * Starts a bind without touching mBinding or mIsBound; those flags change only through the
     * callbacks in mMatterBinderState.
     */
    public void binderMatterService() {
        //绑定服务
        MatterSdkMessageTool.getInstance().binderMatterService(AppUtil.getAppContext(), mMatterBinderState);
    }

    /**
     * Set only by unBindService; it stops the rebind in onServiceDisconnected.
     */
    private boolean mIsOnDestroy = false;

    @Override
    public void unBindService() throws RemoteException {
        MatterLogUtil.v(TAG, "unBindService");
        mIsBound = false;
        mBinding = false;
        mIsOnDestroy = true;

        unbindMatterService();
    }

    /**
     * Unregisters the SDK message callbacks first, then lets MatterSdkMessageTool release its
     * service connection.
     */
    public void unbindMatterService() {
        MatterSdkMessageTool.getInstance().unRegisterCallback();
        MatterSdkMessageTool.getInstance().onDestroy();
    }

    @Override
    public String sendMessage2OtherProcessSync(String action, String json) throws RemoteException {
        return null;
    }

    @Override
    public void sendMessage2OtherProcess(String action, String json, ProcessServiceCallBack processServiceCallBack) throws RemoteException {

    }

    @Override
    public void doAction(String action, String json, IQuickAppCallback iQuickAppCallback) throws RemoteException {

        if (mIsBound) {
            switch (action) {
                case MATTER_UN_SUB_DEVICE -> {
                    MatterSdkMessageTool.getInstance().unsubDeviceStatus(json, new MatterCallBack(MATTER_UN_SUB_DEVICE) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }

                case MATTER_INJECT_CERT_INFO -> {
                    MatterSdkMessageTool.getInstance().injectCertInfo(json, new MatterCallBack(MATTER_INJECT_CERT_INFO) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_CONNECT_DEVICE -> {
                    MatterSdkMessageTool.getInstance().connectDevice(json, new MatterCallBack(MATTER_CONNECT_DEVICE) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_SUB_DEVICE_ON_LINE -> {
                    MatterSdkMessageTool.getInstance().subDeviceOnline(json, new MatterCallBack(MATTER_SUB_DEVICE_ON_LINE) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                // Pairing runs in two asynchronous steps: fetch the PAA list from the server, then
                // call pairDevice with the enriched request.
                case MATTER_PAIR_DEVICE -> {
                    mGetMatterPaaListPresenter.getPaaList(new GetMatterPaaListPresenter.PaaListListener() {
                        @Override
                        public void onSuccess(List<MatterPaaListResponse.MatterPaaBean> list) {
                            // Falls back to the unchanged request when the list is null or empty,
                            // or when json cannot be parsed, so pairing is still attempted.
                            String requestJson = json;
                            if (list != null && !list.isEmpty()) {
                                MatterLogUtil.v(TAG, "getPaaListSuccess");
                                try {
                                    //向请求json中添加 paaList(array)
                                    JSONObject jsonObject = new JSONObject(json);
                                    JSONArray jsonArray = new JSONArray();
                                    for (MatterPaaListResponse.MatterPaaBean paaBean : list) {
                                        jsonArray.put(paaBean.getPemCert());
                                    }
                                    jsonObject.put("paaList", jsonArray);
                                    requestJson = jsonObject.toString();

                                } catch (JSONException e) {
                                    MatterLogUtil.e(TAG, "MATTER_PAIR_DEVICE JSONException");
                                }

                            }
                            MatterLogUtil.v(TAG, "MATTER_PAIR_DEVICE requestJson= " + requestJson);

                            MatterSdkMessageTool.getInstance().pairDevice(requestJson, new MatterCallBack(MATTER_PAIR_DEVICE) {
                                @Override
                                public void callBack(int stateType, String result) {
                                    MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                                    // hasRcacPK stays false when result is not JSON, has no
                                    // matterData object, or matterData has no rcacPK; the
                                    // exception is logged and the raw result is forwarded below.
                                    boolean hasRcacPK = false;
                                    try {
                                        JSONObject jsonObjectResult = new JSONObject(result);
                                        JSONObject matterData = jsonObjectResult.optJSONObject("matterData");
                                        hasRcacPK = matterData != null && matterData.has("rcacPK");
                                        jsonObjectResult.getInt("code");
                                    } catch (Exception e) {
                                        MatterLogUtil.e(TAG, "pairingDevice result json error = " + e.getMessage());
                                    }

                                    // The stored certificate is used only when both the encrypted
                                    // text and its IV are present; otherwise a fresh one is
                                    // fetched. The return keeps the unencrypted rcacPK from being
                                    // forwarded here, and the caller is answered later from those
                                    // paths.
                                    if (hasRcacPK) {
                                        SharedPreferences sharedPreferences = AppUtil.getAppContext().getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
                                        String encryption = sharedPreferences.getString("encryption", null);
                                        String encryptionKey = sharedPreferences.getString("encryptionKey", null);
                                        if (encryption == null || encryptionKey == null) {
                                            getPkVerify(result, iQuickAppCallback, stateType, action);
                                        } else {
                                            callbackPairSuccessResult(result, encryption, encryptionKey, iQuickAppCallback, stateType, action);
                                        }
                                        return;
                                    }

                                    // Results without rcacPK, including failures, reach the caller
                                    // unchanged.
                                    MatterLogUtil.d(TAG, "pairingDevice result other code=-1  result=" + result);
                                    if (iQuickAppCallback != null)
                                        iQuickAppCallback.getIotIpcResult(stateType, action, result);

                                }

                            });
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(-1, action, "-1");
                        }
                    });
                }

                case MATTER_GET_DEVICE_TYPE_LIST -> {
                    MatterSdkMessageTool.getInstance().getDeviceTypeList(json, new MatterCallBack(MATTER_GET_DEVICE_TYPE_LIST) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_GET_FEATURE_MAP -> {
                    MatterSdkMessageTool.getInstance().getFeatureMap(json, new MatterCallBack(MATTER_GET_FEATURE_MAP) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_CONTROL_DEVICE -> {
                    MatterSdkMessageTool.getInstance().controlDevice(json, new MatterCallBack(MATTER_CONTROL_DEVICE) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_GET_DEVICE_ATTR -> {
                    MatterSdkMessageTool.getInstance().getDeviceAttr(json, new MatterCallBack(MATTER_GET_DEVICE_ATTR) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_GET_DEVICE_INFO -> {
                    MatterSdkMessageTool.getInstance().getDeviceInfo(json, new MatterCallBack(MATTER_GET_DEVICE_INFO) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_CHECK_PERMISSION -> {
                    MatterSdkMessageTool.getInstance().checkPermission(new MatterCallBack(MATTER_CHECK_PERMISSION) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_UNPAIR_DEVICE -> {
                    MatterSdkMessageTool.getInstance().unpairDevice(json, new MatterCallBack(MATTER_UNPAIR_DEVICE) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                case MATTER_SEND_DATA -> {
                    MatterSdkMessageTool.getInstance().sendData(json, new MatterCallBack(MATTER_SEND_DATA) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
                // Before each result is reported, the caller's callback is copied into
                // mIQuickAppCallbackToH5SubDevice, so the field always holds the callback of the
                // most recent attribute subscription that produced a result.
                case MATTER_SUB_DEVICE_ATTR -> {
                    MatterSdkMessageTool.getInstance().subDeviceAttr(json, new MatterCallBack(MATTER_SUB_DEVICE_ATTR) {
                        @Override
                        public void callBack(int stateType, String result) {
                            mIQuickAppCallbackToH5SubDevice = iQuickAppCallback;
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (mIQuickAppCallbackToH5SubDevice != null)
                                mIQuickAppCallbackToH5SubDevice.getIotIpcResult(stateType, action, result);
                        }
                    });
                }

                case MATTER_CHECK_CTA -> {
                    // Takes no request data; the check result is relayed as with the other
                    // actions.
                    MatterSdkMessageTool.getInstance().checkCta(new MatterCallBack(MATTER_CHECK_CTA) {
                        @Override
                        public void callBack(int stateType, String result) {
                            MatterLogUtil.v(TAG, "doAction action = " + action + " stateType = " + stateType + "  result = " + result);
                            if (iQuickAppCallback != null)
                                iQuickAppCallback.getIotIpcResult(stateType, action, result);
                        }
                    });
                }
            }

        }
    }

    /**
     * Encrypts the rcacPK of the pairing result with the locally stored server certificate
     * and passes the result on to the caller.
     */
    private void callbackPairSuccessResult(String result, String encryption, String encryptionKey, IQuickAppCallback iQuickAppCallback, int stateType, String action) {

        // Stays null if result is not valid JSON; in that case the raw result string is forwarded
        // at the end.
        JSONObject jsonObject = null;
        // True from the moment rcacPK has been read until its encrypted value has replaced it. If
        // anything fails in between and is caught by the generic catch, the method stops rather
        // than forward the plaintext key.
        boolean rcacPKUnencrypted = false;

        try {
            jsonObject = new JSONObject(result);

            JSONObject matterData = jsonObject.getJSONObject("matterData");
            String rcacPK = matterData.getString("rcacPK");
            rcacPKUnencrypted = true;

            // Decrypts the stored certificate with the same key-store alias that getPkVerify
            // encrypted it with; encryptionKey is the IV saved beside it.
            String certificate = new Decoder().decryptData("alias", encryption, encryptionKey);
            MatterLogUtil.v(TAG, "callbackPairResult certificate= " + certificate);

            PublicKey publicKey = VerifyManager.getInstance().getPublicKey(certificate);
            // The trimmed rcacPK is encrypted with the certificate's public key and hex-encoded
            // before it replaces the original value in matterData, which is part of jsonObject.
            String rcacEncryptPK = Hex.encode(VerifyManager.getInstance().encrypt(rcacPK.trim(), publicKey));

            MatterLogUtil.v(TAG, "doAction rcacEncryptPK =" + rcacEncryptPK);
            matterData.remove("rcacPK");
            matterData.put("rcacPK", rcacEncryptPK);
            rcacPKUnencrypted = false;
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            LogUtil.i(TAG, "本地证书校验失效，尝试重新获取证书...");
            getPkVerify(result, iQuickAppCallback, stateType, action);
            return;
        } catch (CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableEntryException
                | KeyStoreException | NoSuchPaddingException | InvalidAlgorithmParameterException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            // Any other certificate, key-store or cipher error ends the call without answering the
            // caller.
            LogUtil.i(TAG, "证书异常，停止操作...");
            return;
        } catch (Exception e) {
            // 其他异常时按已解析的结果继续回调
        }

        // Reached only when the generic catch ran after rcacPK was read, for example when
        // matterData or rcacPK exist but the certificate is empty.
        if (rcacPKUnencrypted) {
            LogUtil.i(TAG, "rcacPK加密失败，停止操作...");
            return;
        }

        // On success jsonObject holds the encrypted rcacPK; it can only be null here when the
        // result did not parse, and then the original string is sent.
        if (iQuickAppCallback != null) {
            if (jsonObject != null) {
                MatterLogUtil.v(TAG, "pairingDevice result finnal 1 jsonObject=" + jsonObject.toString());
                iQuickAppCallback.getIotIpcResult(stateType, action, jsonObject.toString());
            } else {
                MatterLogUtil.v(TAG, "pairingDevice result finnal 2");
                iQuickAppCallback.getIotIpcResult(stateType, action, result);
            }
        }
    }

    // 失效证书获取最大次数
    private int mAllowRetryVerifyExpired;

    /**
     * Fetches the server certificate through a PkVerifyPresenter tied to mActivity's lifecycle,
     * then verifies, encrypts and stores it and finishes the pairing reply. mActivity must
     * implement LifecycleOwner for the cast below.
     */
    private void getPkVerify(String result, IQuickAppCallback iQuickAppCallback, int stateType, String action) {
        LogUtil.d(TAG, "getPkVerify");
        if (mActivity == null || mActivity.isFinishing()) {
            LogUtil.d(TAG, "getPkVerify return");
            return;
        }

        PkVerifyPresenter pkVerifyPresenter = new PkVerifyPresenter((LifecycleOwner) mActivity);
        pkVerifyPresenter.initListener(new PkVerifyPresenter.VerifyListener() {
            @Override
            public void onFailed(int code) {
                // 请求失败也清空记录次数
                LogUtil.i(TAG, "onFailed(int code), code: " + code);

                // A failed request only resets the retry counter, and the caller of the pairing
                // action receives no result.
                if (mActivity == null || mActivity.isFinishing()) return;
                mActivity.runOnUiThread(() -> mAllowRetryVerifyExpired = 0);
            }

            @SuppressLint("ApplySharedPref")
            @Override
            public void onSuccess(VerifyPkResponse verifyPkResponse) {
                if (mActivity == null || mActivity.isFinishing()) return;
                // Verification, storage and the final callback run on the UI thread, which also
                // serializes the changes to mAllowRetryVerifyExpired.
                mActivity.runOnUiThread(() -> {
                    try {
                        String certificate = verifyPkResponse.getCertificate();
                        // An empty or null certificate does nothing: the counter is left as it is
                        // and the caller gets no reply.
                        if (StringUtil.isNotNullOrEmpty(certificate)) {
                            VerifyManager.VerifyResult verifyPkResult = VerifyManager.getInstance().verifyPk(mActivity, certificate);
                            switch (verifyPkResult) {
                                // The certificate is encrypted under the alias, and the generated
                                // IV is stored beside it so callbackPairSuccessResult can decrypt
                                // it. apply writes in the background, and the values are also
                                // passed on directly, so they are used even before the write
                                // completes.
                                case VERIFY_SUCCEEDED -> {
                                    // 初始化证书加密算法
                                    Encoder encoder = new Encoder();
                                    // 加密证书阶段
                                    String encryption = encoder.encryptText("alias", certificate);
                                    String encryptionKey = encoder.getIv();
                                    // 保存证书到本地
                                    SharedPreferences sharedPreferences = AppUtil.getAppContext().getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
                                    sharedPreferences.edit()
                                            .putString("encryption", encryption)
                                            .putString("encryptionKey", encryptionKey)
                                            .apply();
                                    mAllowRetryVerifyExpired = 0;
                                    LogUtil.i(TAG, "pk证书加密保存成功");
                                    LogUtil.i(TAG, "pk证书校验通过...");
                                    callbackPairSuccessResult(result, encryption, encryptionKey, iQuickAppCallback, stateType, action);
                                }
                                // Trace: the first expired certificate makes the counter 1 and
                                // retries after 5000 ms; if the retry is also expired, the counter
                                // becomes 2, is reset to 0 and nothing further happens, so the
                                // caller gets no reply.
                                case VERIFY_EXPIRED -> {
                                    LogUtil.i(TAG, "pk证书校验失效...");
                                    mAllowRetryVerifyExpired++;
                                    switch (mAllowRetryVerifyExpired) {
                                        case 1 -> {
                                            LogUtil.i(TAG, "服务器证书失效次数：" + mAllowRetryVerifyExpired + "，开始重新拉取证书...");
                                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                                getPkVerify(result, iQuickAppCallback, stateType, action);
                                            }, 5000);
                                        }
                                        case 2 -> {
                                            // 如果第二次也是无效证书，不进行操作
                                            LogUtil.i(TAG, "证书异常，二次获取服务器失败证书，不操作...");
                                            mAllowRetryVerifyExpired = 0;
                                        }
                                    }
                                }
                                // A certificate that fails verification resets the counter and
                                // stops; no callback is made.
                                case VERIFY_FAILURE -> {
                                    LogUtil.i(TAG, "证书异常，停止操作...");
                                    mAllowRetryVerifyExpired = 0;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 解析失败不记录
                        e.printStackTrace();
                        LogUtil.i(TAG, "证书解析失败...");
                        mAllowRetryVerifyExpired = 0;
                    }
                });
            }


        }).pkVerify();
    }

    /**
     * Created with the manager and used only by the pair-device action to fetch the PAA
     * certificates.
     */
    private GetMatterPaaListPresenter mGetMatterPaaListPresenter = new GetMatterPaaListPresenter();

    @Override
    public void recoveryProcess() throws RemoteException {
        mIsBound = false;
        mBinding = false;

        if (mProcessCommandRef != null) {
            mProcessCommandRef.clear();
            mProcessCommandRef = null;
        }
        mIQuickAppCallbackToH5SubDevice = null;
        instance = null;
    }

    @Override
    public void registerRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws RemoteException {

    }

    @Override
    public void unRegisterRemoteCallBack(ProcessServiceCallBack processServiceCallBack) throws RemoteException {

    }

    @Override
    public String doAction(String s, String s1) throws RemoteException {
        return null;
    }

    @Override
    public void netRetryDownLoadPlugin() {
        if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
            mProcessCommandRef.get().pluginDownloadSuccess();
        }
    }

    @Override
    public void pluginDownLoad(JumpBean jumpBean) {
        mJumpBean = jumpBean;
        if (mProcessCommandRef != null && mProcessCommandRef.get() != null) {
            mProcessCommandRef.get().pluginDownloadSuccess();
        }
    }

    /**
     * Must be called with a live activity before pairing if a server certificate may need
     * fetching; the reference is kept strongly until it is replaced.
     */
    public void setActivty(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
