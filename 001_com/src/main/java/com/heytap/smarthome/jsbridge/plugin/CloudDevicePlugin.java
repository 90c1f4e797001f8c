/*
 * Exposes native functions to a web page's JavaScript bridge under the plugin name "cloudDevice".
 * Most methods wrap the page's JSON in an action/data envelope and pass it to the hosting
 * activity's IoT config manager, handing over the page's CompletionHandler so replies come back
 * asynchronously. Subscriptions register long-connection listeners keyed by a tag and keep the
 * tags in a set, so onDestroy can unsubscribe whatever is still active. Sending an SMS is a chain
 * that shares fields: sendSms stores the payload and handler, requestPhoneNumber may first fetch
 * and decrypt the account's mobile number, and requestPluginSendSms then forwards it. One instance
 * per activity is cached statically and released in onDestroy.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncIOWorkRx;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ECIESManager;
import com.heytap.smarthome.basic.util.JsonUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.core.CoreBusCenterActivity;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.presenter.GetPhoneExternPresenter;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.jsbridge.bean.CloudPluginSubscribeWrapper;
import com.heytap.smarthome.jsbridge.util.TransactionUtils;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetPhoneExternalRequest;
import com.heytap.smarthome.network.application.bo.response.addDevice.GetPhoneExternalResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDevicePlugin extends BasePlugin {
    /**
     * Keys read from the page's sendSms payload: the client id, client secret and secret id feed
     * the phone-number request, and DATA_KEY_SMS_TOKEN supplies the account token for it.
     */
    private static final String DATA_KEY_SMS_CLIENT_ID = "client_id";
    private static final String DATA_KEY_SMS_CLIENT_SECRET = "client_secret";
    private static final String DATA_KEY_SMS_SECRET_ID = "secret_id";
    private static final String DATA_KEY_SMS_MANUFACTURE_CODE = "manufactureCode";
    private static final String DATA_KEY_SMS_OPEN_ID = "open_id";
    private static final String DATA_KEY_SMS_TOKEN = "token_oppo";
    private static final String TAG = "CloudDevicePlugin";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CloudDevicePlugin sInstance;
    /**
     * ECIES private key from the pair generated in requestPhoneNumber. It is kept in a field
     * because the HTTP callback needs it to decrypt the mobile number the server encrypted to the
     * matching public key. Each new request overwrites it.
     */
    private String mPrivateKey;
    /**
     * Tags whose subscribe call returned without throwing. unSubscribeInternal removes a tag only
     * after a successful unsubscribe, and onDestroy drains whatever remains.
     */
    private final Set<String> mTagSet;
    private AsyncWorkScheduleRxImpl mAsyncWorkSchedule;
    /**
     * Created on the first phone-number request and reused after that.
     */
    private RequestHttpSingleInterface mRequestPhonePresenter;
    /**
     * Filled either from the decrypted server response or directly from the page's accountSelect
     * value. requestPluginSendSms reads it, and so does thirdLogin, which therefore sends the
     * number resolved by the latest sendSms, or null if none has run.
     */
    private String mAccountPhoneNumber;
    /**
     * Parsed payload of the latest sendSms call. requestPluginSendSms later adds an "account"
     * entry to this same object before forwarding it.
     */
    private JSONObject mSmsJsonSourceData;
    private CoreBusCenterActivity mCoreBusCenterActivity;
    /**
     * Handler of the most recent sendSms call. Every outcome of the SMS chain, including HTTP
     * errors and the config manager's reply, completes this handler, so a new sendSms call
     * redirects the results of one still in flight.
     */
    private CompletionHandler mSmsCompletionHandler;
    /**
     * Result callback for the phone-number HTTP request. It either completes the stored SMS
     * handler with a failure or decrypts the number and continues the chain with
     * requestPluginSendSms.
     */
    private OnRequestResultMainDefaultCallback<GetPhoneExternalResponse> mGetPhoneExternalMainDefaultCallback = new OnRequestResultMainDefaultCallback<GetPhoneExternalResponse>() {
        @Override
        protected void onMainError(FailedException exception) {
            // The FailedException is serialised with Gson and sent as the failure detail, with
            // error code 93158.
            mSmsCompletionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(93158, new Gson().toJson(exception)));
        }

        @Override
        protected void onMainData(GetPhoneExternalResponse getPhoneExternResponse) {
            // A missing response, missing data or empty mobile field ends the chain with code -2,
            // and no SMS request is forwarded.
            if (getPhoneExternResponse == null || getPhoneExternResponse.getData() == null || StringUtil.isNullOrEmpty(getPhoneExternResponse.getData().getMobile())) {
                mSmsCompletionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-2, "get phone number eror"));
                return;
            }
            //需要解码
            mAccountPhoneNumber = ECIESManager.getInstance().decrypt(getPhoneExternResponse.getData().getMobile(), mPrivateKey);

            requestPluginSendSms();
        }
    };

    private CloudDevicePlugin(Activity activity) {
        super(activity);
        // This cast ties the plugin to CoreBusCenterActivity; any other Activity makes
        // construction throw ClassCastException.
        mCoreBusCenterActivity = (CoreBusCenterActivity) activity;
        mTagSet = new HashSet<>();
        // The activity must also be a LifecycleOwner, because the async scheduler is bound to its
        // lifecycle.
        mAsyncWorkSchedule = new AsyncWorkScheduleRxImpl((LifecycleOwner) mActivity);
    }


    /**
     * 单例模式创建对象
     *
     * @return CloudDevicePlugin
     */
    public static BasePlugin getInstance(Activity activity) {
        // A new instance is built whenever the cached one belongs to a different activity, so each
        // activity gets a plugin bound to itself. The repeated check inside the lock stops two
        // racing threads from each constructing one.
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (CloudDevicePlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new CloudDevicePlugin(activity);

                }
            }
        }
        return sInstance;
    }

    @Override
    public String PluginName() {
        // Name this plugin reports to the bridge.
        return "cloudDevice";
    }

    /**
     * 请求接口获取手机号流程
     */
    private void requestPhoneNumber(String token) {
        // Requires mSmsJsonSourceData from sendSms. If any of the three keys is missing, getString
        // throws, the catch below returns, no request is made and mSmsCompletionHandler is not
        // completed.
        try {
            final String appSecretFromQuick = mSmsJsonSourceData.getString(DATA_KEY_SMS_CLIENT_SECRET);
            String clientId = mSmsJsonSourceData.getString(DATA_KEY_SMS_CLIENT_ID);
            String secretId = mSmsJsonSourceData.getString(DATA_KEY_SMS_SECRET_ID);

            final GetPhoneExternalRequest request = new GetPhoneExternalRequest();
            request.setSecretId(secretId);
            // The millisecond timestamp and a non-negative random nonce are stored as strings, and
            // both become part of the signature computed later.
            request.setTimestamp(System.currentTimeMillis() + "");
            request.setNonce(new Random().nextInt(Integer.MAX_VALUE) +"");
            request.setClientId(clientId);
            request.setToken(token);
            // A fresh key pair is made for every request. The public key goes to the server so it
            // can encrypt the mobile number, and the private key stays in mPrivateKey for
            // onMainData.
            Map<String, String> keys = ECIESManager.getInstance().generateECIESRandomKey();
            String publicKey = keys.get("public_key");
            mPrivateKey = keys.get("private_key");
            request.setPubKey(publicKey);
            if (null == mRequestPhonePresenter) {
                mRequestPhonePresenter = new RequestHttpRx((LifecycleOwner) mActivity);
            }

            // Signing and dispatching run as IO work on the lifecycle-bound scheduler rather than
            // inline in the bridge call.
            mAsyncWorkSchedule.startWork(new AsyncIOWorkRx<Object>() {

                @Override
                public Object runWork() {
                    LogUtil.v(TAG, "requestPhoneNumber runWork");

                    // The signature covers secretId, timestamp, nonce, clientId and token, and is
                    // keyed with the client secret. It reads these values back from the request,
                    // so it must be computed after they are all set.
                    String phoneSignature = GetPhoneExternPresenter.getPhoneSignature(request.getSecretId(),
                            request.getTimestamp(),
                            request.getNonce(),
                            request.getClientId(),
                            request.getToken(),
                            appSecretFromQuick
                            );
                    request.setSignature(phoneSignature);
                    LogUtil.v(TAG, "requestPhoneNumber runWork request");

                    // The response goes to mGetPhoneExternalMainDefaultCallback, which either
                    // fails the SMS handler or continues to requestPluginSendSms.
                    mRequestPhonePresenter.requestData(UrlToNetBeanHelper.AddDevice.postPrivacyUserMobile(request), mGetPhoneExternalMainDefaultCallback);

                    return "";
                }
            });
        } catch (JSONException e) {
            return;
        }
    }

    /**
     * 请求插件发送短信
     */
    private void requestPluginSendSms() {
        // Adds the resolved number under "account" to the page's original payload and wraps it as
        // the data of action "ThirdAccount.sendSms". The config manager's reply then completes the
        // stored SMS handler.
        try {
            mSmsJsonSourceData.put("account", mAccountPhoneNumber);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(QuickConst.P_ACTION, "ThirdAccount.sendSms");
            jsonObject.put(QuickConst.P_DATA, mSmsJsonSourceData);
            mCoreBusCenterActivity.getIotConfigManager().request(jsonObject.toString(), mSmsCompletionHandler);
        } catch (JSONException e) {
            // On a JSON error this is only logged; the SMS handler is not completed.
            LogUtil.v("error", e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public String stopConfigDevice(String data) {
        LogUtil.v(TAG, "stopConfigerNetwork data = " + data);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(QuickConst.P_ACTION, "stopConfigDevice");
            // Sends an envelope with an action and no data, and passes no handler, so the page
            // gets no asynchronous reply.
            mCoreBusCenterActivity.getIotConfigManager().request(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //无返回值，请忽略该返回值
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    @JavascriptInterface
    @Keep
    public void subscribe(String data, CompletionHandler completionHandler) {
        // The payload may carry a single topic, a list of topics, or both, and every non-empty one
        // is subscribed with the same tag, deviceId and handler. For example, topic "a" with
        // topics ["a","b"] subscribes "a" twice and "b" once.
        CloudPluginSubscribeWrapper cloudPluginSubscribeWrapper = new Gson().fromJson(data, CloudPluginSubscribeWrapper.class);
        String tag = cloudPluginSubscribeWrapper.tag;
        String topic = cloudPluginSubscribeWrapper.topic;
        String deviceId = cloudPluginSubscribeWrapper.deviceId;
        // deviceId is required; if it is empty the call fails at once and nothing is subscribed.
        if (TextUtils.isEmpty(deviceId)) {
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult("deviceId为空"));
            return;
        }
        // When neither topic nor topics holds a non-empty value, nothing is subscribed and the
        // handler is never completed.
        if (!TextUtils.isEmpty(topic)) {
            subscribeInternal(tag, topic, deviceId, completionHandler);
        }
        List<String> topicList = cloudPluginSubscribeWrapper.topics;
        if (null != topicList && !topicList.isEmpty()) {
            for (String topicStr : topicList) {
                if (!TextUtils.isEmpty(topicStr)) {
                    subscribeInternal(tag, topicStr, deviceId, completionHandler);
                }
            }
        }
    }

    private void subscribeInternal(final String tag, final String topic, final String deviceId, final CompletionHandler completionHandler) {
        try {
            LogUtil.v(TAG, "订阅消息：tag=" + tag + ",topic=" + topic + ",deviceId=" + deviceId + "\ncompletionHandler=" + completionHandler);
            // Because one handler is shared by every topic of a call, whichever topic's connection
            // changes first completes it. A connect gives success, anything else gives a
            // "disconnected" failure. Events are sent as progress data, so one handler can carry
            // repeated updates.
            SubscribeFactory.create().subscribe(tag, topic, deviceId, new SubscribeListener() {
                @Override
                public void onConnectChanged(boolean isConnected) {
                    if (isConnected) {
                        completionHandler.complete();
                    } else {
                        completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult("disconnected"));
                    }
                    LogUtil.v(TAG, "推送消息：connect=" + isConnected + "\ncompletionHandler=" + completionHandler);
                }

                @Override
                public void onEvent(String topic, String deviceId, String data) {
                    // Each event is repackaged with its own topic, deviceId and data so the page
                    // can tell which subscription produced it.
                    CloudPluginSubscribeWrapper pluginSubscribeWrapper = new CloudPluginSubscribeWrapper();
                    pluginSubscribeWrapper.topic = topic;
                    pluginSubscribeWrapper.deviceId = deviceId;
                    pluginSubscribeWrapper.data = data;
                    AsynResultBean asynResultBean = ResultUtil.getInstance().getAsynProgressResult(pluginSubscribeWrapper);
                    completionHandler.setProgressData(asynResultBean);
                    LogUtil.v(TAG, "推送消息：topic=" + topic + ",deviceId=" + deviceId + ",data=" + data + "\ncompletionHandler=" + completionHandler);
                }
            });
            // The tag is recorded only after subscribe returned without throwing, so onDestroy
            // unsubscribes only registrations that went through.
            mTagSet.add(tag);
        } catch (Throwable e) {
            //此处默认处理为service未注册
            LogUtil.v(TAG, "subscribe error:" + e.getMessage());
            // Any Throwable, not only remote errors, is reported to the page as a
            // "RemoteException" failure.
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult("RemoteException"));
        }
    }

    @JavascriptInterface
    @Keep
    public void unSubscribe(String data) {
        // Only the tag is read from the payload; topic and deviceId are ignored when
        // unsubscribing.
        CloudPluginSubscribeWrapper unSubscribeWrapper = new Gson().fromJson(data, CloudPluginSubscribeWrapper.class);
        unSubscribeInternal(unSubscribeWrapper.tag);

    }

    private void unSubscribeInternal(String tag) {
        try {
            LogUtil.v(TAG, "取消订阅消息：tag=" + tag);
            SubscribeFactory.create().unSubscribe(tag);
            // Reached only if unSubscribe did not throw, so a tag whose unsubscribe failed stays
            // in the set and onDestroy tries it again.
            mTagSet.remove(tag);
        } catch (Throwable e) {
            //此处默认处理为service未注册
            LogUtil.v(TAG, "unSubscribe error:" + e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public void doAction(String data, CompletionHandler completionHandler) {
        // Straight pass-through: the page supplies the whole action/data envelope itself, and the
        // handler receives the reply.
        mCoreBusCenterActivity.getIotConfigManager().request(data, completionHandler);
    }

    @JavascriptInterface
    @Keep
    public void startConfigerNetwork(String data, CompletionHandler completionHandler) {
        // Alias that keeps the older method name working for pages.
        startConfigDevice(data, completionHandler);
    }

    @JavascriptInterface
    @Keep
    public void startConfigDevice(String result,CompletionHandler completionHandler) {
        LogUtil.v(TAG, "startConfigerNetwork result fsdfdsfdsf= " + result);
        try {
            // Turns the page's flat JSON into the nested connectData/deviceInfo shape the config
            // manager expects.
            JSONObject resultObj = new JSONObject(result);
            JSONObject deviceName = new JSONObject();
            // Only these keys are copied into deviceName, and only when present with a non-empty
            // value. Values are read with getString, so a boolean needConfirm of true is copied as
            // "true".
            String[] deviceNames = new String[]{"productId", "categoryId", "seriesId", "sn", "pinCode",
                    "qrCode", "needConfirm", "bssid", "manufacturerCode","needScan"};
            for (String deviceNameValue: deviceNames) {
                if (resultObj.has(deviceNameValue) && StringUtil.isNotNullOrEmpty(resultObj.getString(deviceNameValue))) {
                    deviceName.put(deviceNameValue, resultObj.getString(deviceNameValue));
                }
            }
            JSONObject deviceInfo = new JSONObject();
            // deviceName is stored as serialised JSON text, not as a nested object.
            deviceInfo.put("deviceName", deviceName.toString());
            // deviceUuid, type, configNetType, deviceSsid, ssid, password and secretType are
            // required. If any is missing a JSONException is thrown and caught, nothing is sent
            // and the handler is not completed.
            deviceInfo.put("deviceUuid", resultObj.getString("deviceUuid"));
            deviceInfo.put("type", resultObj.getString("type"));
            // configNetType is read as an int here but as a string for connectData, so a value of
            // 2 appears as 2 in deviceInfo and "2" in connectData.
            deviceInfo.put("configType", resultObj.getInt("configNetType"));

            JSONObject connectData = new JSONObject();
            connectData.put("deviceSsid", resultObj.getString("deviceSsid"));
            connectData.put("ssid", resultObj.getString("ssid"));
            // The page's "password" key is renamed to "wifiPassword".
            connectData.put("wifiPassword", resultObj.getString("password"));
            connectData.put("secretType", resultObj.getString("secretType"));
            connectData.put("configType", resultObj.getString("configNetType"));

            JSONObject data = new JSONObject();
            data.put("connectData", connectData);
            data.put("deviceInfo", deviceInfo);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(QuickConst.P_ACTION, "startConfigDevice");
            jsonObject.put(QuickConst.P_DATA, data);
            // After onDestroy this reference is null, so a late call sends nothing.
            if (null != mCoreBusCenterActivity) {
                mCoreBusCenterActivity.getIotConfigManager().request(jsonObject.toString(), completionHandler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void requestDevice(String data, CompletionHandler handler) {
        // All the work runs once the account token arrives. Required fields are checked in this
        // order: data JSON, header (which must contain manufacturerid), method, baseUrl, url. Each
        // failure completes with -1 and a message, while params and data are optional.
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity tokenEntity) {
                if (tokenEntity == null) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "httpDeviceGet tokenEntity is null"));
                    return;
                }
                String tempBaseIp;
                JSONObject dataObj;
                try {
                    dataObj = new JSONObject(data);
                } catch (JSONException e) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "data is not jsonObject" + e.getMessage()));
                    return;
                }
                Map header;
                try {
                    String headerStr = dataObj.getString("header");
                    // The header value is itself a JSON string, parsed into a map.
                    header = JsonUtil.parseJson2Map(headerStr);
                } catch (JSONException e) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "header is empty, error message:" + e.getMessage()));
                    return;
                }
                // The key check is exact and case-sensitive.
                if (!header.containsKey("manufacturerid")) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "header must contain manufacturerid"));
                    return;
                }
                Map params;
                try {
                    // Missing or unparsable params, like the body below, is passed on as null
                    // instead of failing the call.
                    String paramsStr = dataObj.getString("params");
                    params = JsonUtil.parseJson2Map(paramsStr);
                } catch (JSONException e) {
                    LogUtil.v(TAG, e.getMessage());
                    params = null;
                }
                Map body;
                try {
                    String bodyStr = dataObj.getString("data");
                    body = JsonUtil.parseJson2Map(bodyStr);
                } catch (JSONException e) {
                    LogUtil.v(TAG, e.getMessage());
                    body = null;
                }
                String method;
                try {
                    method = dataObj.getString("method");
                } catch (JSONException e) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "method is empty, error message:" + e.getMessage()));
                    return;
                }
                try {
                    tempBaseIp = dataObj.getString("baseUrl");
                    if (StringUtil.isNotNullOrEmpty(tempBaseIp)) {
                        if (!tempBaseIp.startsWith("http")) {
                            if (AppUtil.isDebugEnv()) {
                                tempBaseIp = "http://" + tempBaseIp;
                            } else {
                                tempBaseIp = "https://" + tempBaseIp;
                            }
                        }
                    }
                } catch (JSONException e) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "baseUrl is empty, error message:" + e.getMessage()));
                    return;
                }

                final String baseUrl = tempBaseIp;
                String url;
                try {
                    url = dataObj.getString("url");
                } catch (JSONException e) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "url is empty, error message" + e.getMessage()));
                    return;
                }
                // The combined address is checked with the inherited isTokenUrl before the account
                // token is handed to the request; if the check fails, the call fails with -1.
                if (!isTokenUrl(baseUrl + url)) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "baseUrl is not trusted: " + baseUrl));
                    return;
                }
                // Bridges the transaction's success and failure callbacks to the page's handler.
                RequestDeviceTransactionListener requestDevicelistener = new RequestDeviceTransactionListener();
                requestDevicelistener.setHandler(handler);
                TransactionUtils.getInstance().requestDevice(tokenEntity.getToken(),
                        header, params, body,
                        baseUrl, url, method,
                        requestDevicelistener);
            }
        });
    }

    @JavascriptInterface
    @Keep
    public void setIsAuthorize() {
        Log.d("AccountAuthTest", "setisAuthorize");
        Intent intent = new Intent();
        intent.putExtra("isAuth", true);
        // Sets result code 1 with an isAuth=true extra on the hosting activity; the page itself
        // gets no reply.
        mActivity.setResult(1, intent);
    }

    @JavascriptInterface
    @Keep
    public void setAccount(final String datas, final CompletionHandler completionHandler) {
        LogUtil.v(TAG, "setAccount data = " + datas);
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity tokenEntity) {
                // Requires a logged-in account. The token is added as accessToken to the page's
                // own account object, which is sent under action "sendAccount". Malformed datas is
                // only printed, and the handler is not completed.
                if (tokenEntity == null || !tokenEntity.isLogin()) {
                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "setAccount tokenEntity is null or not login"));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(QuickConst.P_ACTION, "sendAccount");
                        JSONObject accountObj = new JSONObject(datas);
                        accountObj.put("accessToken", tokenEntity.getToken());
                        jsonObject.put(QuickConst.P_DATA, accountObj);
                        mCoreBusCenterActivity.getIotConfigManager().request(jsonObject.toString(), completionHandler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    @Keep
    public String nextStepConfig(String data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(QuickConst.P_ACTION, "nextStepConfig");
            JSONObject dataObj = new JSONObject(data);
            jsonObject.put(QuickConst.P_DATA, dataObj);
            mCoreBusCenterActivity.getIotConfigManager().request(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.v("error", e.getMessage());
        }
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    @JavascriptInterface
    @Keep
    public void sendSms(String data, CompletionHandler completionHandler) {
        // The handler and payload are stored before parsing. An accountSelect of "0" means the
        // logged-in account's number must first be fetched using the DATA_KEY_SMS_TOKEN value; any
        // other value is used directly as the phone number.
        mSmsCompletionHandler = completionHandler;
        JSONObject dataObj;
        try {
            dataObj = new JSONObject(data);
            mSmsJsonSourceData = dataObj;
            String account = dataObj.getString("accountSelect");
            if ("0".equals(account)) {
                //使用当前登录账号，需要先获取手机号
                requestPhoneNumber(dataObj.getString(DATA_KEY_SMS_TOKEN));
            } else {
                //使用其他账号，直接发送短信
                mAccountPhoneNumber = account;
                requestPluginSendSms();
            }
        } catch (JSONException e) {
            LogUtil.v("error", e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public void addDeviceAfterSyn(String data, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "addDeviceAfterSyn fsdfdsfdsf= " + data);
    }

    @JavascriptInterface
    @Keep
    public void scanQuickConfigerNetwork(String data, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "scanQuickConfigerNetwork-data=" + data);
        // Scanning is delegated to the quick-config manager, which takes over the handler.
        mCoreBusCenterActivity.getIotQuickConfigManager().startScanQuickConfigerNetwork(data, completionHandler);
    }

    @JavascriptInterface
    @Keep
    public void stopScanQuickConfigerNetwork(String data, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "stopScanQuickConfigerNetwork-data=" + data);
        mCoreBusCenterActivity.getIotQuickConfigManager().stopScanQuickConfigerNetwork(data, completionHandler);
    }

    @JavascriptInterface
    @Keep
    public void startQuickConfigerNetwork(String data, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "startQuickConfigerNetwork-data=" + data);
        mCoreBusCenterActivity.getIotQuickConfigManager().startQuickConfigerNetwork(data, completionHandler);
    }

    @JavascriptInterface
    @Keep
    public void stopQuickConfigerNetwork(String data) {
        LogUtil.v(TAG, "stopQuickConfigerNetwork-data=" + data);
        // No handler is passed, so the page gets no reply.
        mCoreBusCenterActivity.getIotQuickConfigManager().stopQuickConfigerNetwork(data);
    }

    @JavascriptInterface
    @Keep
    public void getQrScanResult(String data, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "getQrScanResult  process:" + AppUtil.myProcessName(AppUtil.getAppContext()));
        try {
            JSONObject json = new JSONObject(data);
            // Defaults to true when the key is absent. A non-boolean value throws, which is
            // caught, and the scanner is not opened.
            boolean isSupportOneCode = true;
            if (json.has("IsSupportOneCode")) {
                isSupportOneCode = json.getBoolean("IsSupportOneCode");
            }
            mCoreBusCenterActivity.jumpQrCodeActivity(isSupportOneCode, new CoreBusCenterActivity.OnQrScanResultListener() {
                @Override
                public void onResult(String qrScanResult) {
                    // The raw scan text is returned as the success payload.
                    completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(qrScanResult));
                }
            });
        } catch (JSONException e) {
            LogUtil.e(TAG, "getQrScanResult " + e.getMessage());
        }
    }

    @JavascriptInterface
    @Keep
    public void getCurrentHomeId(CompletionHandler completionHandler){
        LogUtil.v(TAG, "getCurrentHomeId come");
        String currentHomeId = PrefUtil.getHomeCurrentId();
        Map<String, Object> result = new HashMap<>();
        // A missing or empty id is sent as an empty "homeId", so the page always receives a
        // success containing that key.
        if (!TextUtils.isEmpty(currentHomeId)){
            result.put("homeId", currentHomeId);
        } else {
            result.put("homeId", "");
        }
        completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(JsonUtil.map2Json(result)));
    }

    @JavascriptInterface
    @Keep
    public void thirdLogin(String data, CompletionHandler completionHandler) {
        LogUtil.v(TAG, "thirdLogin data= " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Uses the number resolved by the latest sendSms. If it is still null, JSONObject.put
            // removes "account" rather than storing null.
            jsonObject.put("account", mAccountPhoneNumber);
            JSONObject thirdLoginObj = new JSONObject();
            thirdLoginObj.put(QuickConst.P_ACTION, "ThirdAccount.thirdLogin");
            thirdLoginObj.put(QuickConst.P_DATA, jsonObject);
            mCoreBusCenterActivity.getIotConfigManager().request(thirdLoginObj.toString(),
                    new IQuickAppCallback() {
                        @Override
                        public void getIotIpcResult(int code, String requestId, String data) {
                            if (completionHandler != null) {
                                // Code 0 maps to success; any other code maps to failure, with the
                                // returned data as detail in both cases.
                                if (code == 0) {
                                    completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(data));
                                } else {
                                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(data));
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Keep
    public void startScanDevice(String data, CompletionHandler handler) {
        // Completes immediately with no data; no scan is started here.
        handler.complete();
    }

    @Override
    public Object exec(Context context, String action, String jsonData, CmdResultBack callback) {
        // This plugin is driven only through the bridge methods, so the command path returns null.
        return null;
    }

    @Override
    public void onDestroy() {
        // unSubscribeInternal removes from mTagSet, so iterate over a copy
        for (String tag : new HashSet<>(mTagSet)) {
            unSubscribeInternal(tag);
        }
        // Clearing also drops tags whose unsubscribe threw, so they are not tried again after
        // destroy.
        mTagSet.clear();
        mAsyncWorkSchedule.onDestroy();
        // Clearing the static lets the next getInstance build a fresh plugin, and nulling the
        // activity references stops this object from holding the destroyed activity.
        sInstance = null;
        mCoreBusCenterActivity = null;
        mActivity = null;
    }

    /**
     * The handler must be set before the listener is passed to the transaction. Success sends the
     * result string and failure sends the data object as the failure detail.
     */
    private class RequestDeviceTransactionListener implements TransactionListener<String> {

        private CompletionHandler mHandler;

        public void setHandler(CompletionHandler handler) {
            mHandler = handler;
        }

        @Override
        public void onTransactionSucess(int requestId, int what, int totalStep, String result) {
            mHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
        }

        @Override
        public void onTransactionFailed(int requestId, int what, int step, Object data) {
            mHandler.complete(ResultUtil.getInstance().getAsynFailedResult(data));
        }
    }
}
