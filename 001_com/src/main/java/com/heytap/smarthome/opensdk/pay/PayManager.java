/*
 * Builds a payment request from a JSON string, hands it to the pay SDK, and reports back through a
 * single pending listener. getInstance creates one shared instance. Its constructor registers a
 * broadcast receiver on the application context. requestPay stores the caller's listener, fills a
 * PayRequest from the JSON with defaults for absent keys, and starts the payment. The receiver
 * calls the listener's success method when a pay-response broadcast arrives, and the catch block
 * calls its fail method when building or starting the request throws; either path then clears the
 * listener. onDestroy unregisters the receiver and drops the instance, so the next getInstance
 * registers a new one.
 */
package com.heytap.smarthome.opensdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.client.platform.opensdk.pay.PayRequest;
import com.google.gson.Gson;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.PaySdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.utils.VersionUtil;
import com.heytap.smarthome.opensdk.R;
import com.heytap.smarthome.opensdk.account.IRequestPayListener;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PayManager {
    private static final String TAG = "PayManager";

    private static final String PAY_CALLBACK_ACTIVITY = "com.heytap.smarthome.webview.CloudWebViewActivity";
    /**
     * The same action is added to the receiver's filter and checked again in onReceive, so both
     * must stay in step.
     */
    private static final String ACTION_PAY_RESPONSE = "nearme.pay.response";
    private static final String PAY_PARTNER_ID = "payPartnerId";
    /**
     * Used as the partner id only when the input JSON has no payPartnerId key.
     */
    private static final String PAY_PARTNER_ID_DEFAULT = "YOUR_PAY_PARTNER_ID";
    /**
     * The keys below are forced to exist in renewalExtra or extraInfo, with an empty string when
     * the caller left them out.
     */
    private static final String SIGN_PARTNER_ORDER = "signPartnerOrder";
    private static final String ATLAS_RENEW_PRODUCT_CODE = "atlasRenewProductCode";
    private static final String MSP_RENEW_PRODUCT_CODE = "mspRenewProductCode";
    private static final String MSP_AUTORENEW_SUB_USERID = "autoRenewSubUserId";
    private static final String MSP_AUTORENEW_SUB_USERNAME = "autoRenewSubUserName";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PayManager sInstance;

    private final String mAppCode;
    private final Context mAppContext;
    /**
     * Holds at most one pending request: a second requestPay before a reply replaces it, and only
     * the newest listener is notified.
     */
    private IRequestPayListener mRequestPayListener = null;

    private BroadcastReceiver mPayBroadcastReceiver;

    /**
     * Registering in the constructor means the receiver exists from the first getInstance call,
     * before any requestPay.
     */
    private PayManager() {
        this.mAppCode = "YOUR_APP_CODE";

        this.mAppContext = AppUtil.getAppContext();

        register();
    }

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    private void register() {
        mPayBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Called before any early return, so every delivery reaches the auto-track hook
                // even when no request is waiting.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // Broadcasts that arrive while no listener is pending are dropped.
                if (mRequestPayListener != null) {
                    if (intent == null) {
                        return;
                    }

                    String action = intent.getAction();
                    // getStringExtra returns null when the extra is absent, and that null is
                    // passed on to the listener unchanged.
                    String response = intent.getStringExtra("response");

                    LogUtil.i(TAG, "action:" + action + ", response:" + response);

                    // Success is reported for any payload on this action; reading the response is
                    // left to the listener.
                    if (ACTION_PAY_RESPONSE.equals(action)) {
                        mRequestPayListener.onRequestPaySuccess(response);
                        // Clearing here means a repeated broadcast for the same payment does not
                        // notify the same listener twice.
                        mRequestPayListener = null;
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PAY_RESPONSE);
        // When VersionUtil.isT() holds, the overload taking RECEIVER_EXPORTED is used so
        // broadcasts sent by other apps are delivered; otherwise the older two-argument form is
        // used.
        if (VersionUtil.isT()) {
            AppUtil.getAppContext().registerReceiver(mPayBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            AppUtil.getAppContext().registerReceiver(mPayBroadcastReceiver, filter);
        }
    }

    /**
     * The null guard makes repeated calls harmless, since unregistering a receiver that is not
     * registered throws IllegalArgumentException. A pending listener is dropped without any
     * callback.
     */
    private void unRegister() {
        if (mPayBroadcastReceiver != null) {
            AppUtil.getAppContext().unregisterReceiver(mPayBroadcastReceiver);
            mPayBroadcastReceiver = null;

            if (mRequestPayListener != null) {
                mRequestPayListener = null;
            }
        }
    }

    /**
     * Clearing sInstance makes the next getInstance build a new manager with a freshly registered
     * receiver.
     */
    public void onDestroy() {
        unRegister();
        sInstance = null;
    }

    /**
     * A null string makes parseObject yield null, and malformed text throws; either way the
     * request ends in the catch block with a -1 failure.
     */
    public void requestPay(String payInfoJsonData, IRequestPayListener requestPayListener) {
        try {
            // Stored before anything that can throw, so the catch block can still report the
            // failure to this caller.
            this.mRequestPayListener = requestPayListener;

            JSONObject payInfoJsonObject = JSON.parseObject(payInfoJsonData);

            PayRequest payRequest = new PayRequest();
            payRequest.mPartnerId = payInfoJsonObject.containsKey(PAY_PARTNER_ID) ? payInfoJsonObject.getString(PAY_PARTNER_ID) : PAY_PARTNER_ID_DEFAULT;
            payRequest.mToken = AccountAgent.getToken(mAppContext, mAppCode);
            payRequest.mPackageName = AppUtil.getPackageName(mAppContext);
            payRequest.mAppCode = mAppCode;
            payRequest.mAppVersion = AppUtil.getAppVersionName(mAppContext);
            payRequest.mSource = AppUtil.getAppContext().getResources().getString(R.string.app_name);
            // Absent keys take defaults: input {"mAmount":9.9} gives country CN, currency CNY,
            // ratio 1.0, count 1, charge limit 0.01, request code 1001, amount 9.9, type 0 and
            // autoRenew 0. A key present with a null value passes containsKey, and the unboxing
            // call then throws, failing the request.
            payRequest.mCountryCode = payInfoJsonObject.containsKey("mCountryCode") ? payInfoJsonObject.getString("mCountryCode") : "CN";
            payRequest.mCurrencyCode = payInfoJsonObject.containsKey("mCurrencyCode") ? payInfoJsonObject.getString("mCurrencyCode") : "CNY";
            payRequest.mCurrencyName = payInfoJsonObject.containsKey("mCurrencyName") ? payInfoJsonObject.getString("mCurrencyName") : "人民币";
            payRequest.mExchangeRatio = payInfoJsonObject.containsKey("mExchangeRatio") ? payInfoJsonObject.getFloat("mExchangeRatio").floatValue() : 1.0f;
            payRequest.mCount = payInfoJsonObject.containsKey("mCount") ? payInfoJsonObject.getInteger("mCount").intValue() : 1;
            payRequest.mChargeLimit = payInfoJsonObject.containsKey("mChargeLimit") ? payInfoJsonObject.getFloat("mChargeLimit").floatValue() : 0.01f;
            payRequest.mRequestCode = payInfoJsonObject.containsKey("mRequestCode") ? payInfoJsonObject.getInteger("mRequestCode").intValue() : 1001;
            payRequest.mAmount = payInfoJsonObject.containsKey("mAmount") ? payInfoJsonObject.getDouble("mAmount").doubleValue() : 0.0d;
            payRequest.mType = payInfoJsonObject.containsKey("mType") ? payInfoJsonObject.getInteger("mType").intValue() : 0;
            payRequest.mAutoRenew = payInfoJsonObject.containsKey("mAutoRenew") ? payInfoJsonObject.getInteger("mAutoRenew").intValue() : 0;
            // These string fields have no defaults: a missing key leaves the field null.
            payRequest.mNotifyUrl = payInfoJsonObject.getString("mNotifyUrl");
            payRequest.mChannelId = payInfoJsonObject.getString("mChannelId");
            payRequest.mProductName = payInfoJsonObject.getString("mProductName");
            payRequest.mProductDesc = payInfoJsonObject.getString("mProductDesc");
            payRequest.mPartnerOrder = payInfoJsonObject.getString("mPartnerOrder");
            payRequest.mAutoOrderChannel = payInfoJsonObject.getString("mAutoOrderChannel");
            payRequest.signAgreementNotifyUrl = payInfoJsonObject.getString("signAgreementNotifyUrl");
            payRequest.mFactor = payInfoJsonObject.getString("mFactor");
            payRequest.mDiscountCode = payInfoJsonObject.getString("mDiscountCode");
            payRequest.mAcqAddnData = payInfoJsonObject.getString("mAcqAddnData");

            // The nested object is edited in place and then serialised back to a string. The
            // return package name is always written, overwriting any value the caller sent.
            if (payInfoJsonObject.containsKey("renewalExtra")) {
                JSONObject renewalExtraJsonObject = payInfoJsonObject.getJSONObject("renewalExtra");
                renewalExtraJsonObject.put("autoRenewReturnPkgName", AppUtil.getPackageName(mAppContext));
                // Each containsKey check keeps an existing value and writes "" otherwise:
                // {"signPartnerOrder":"A1"} becomes A1 plus empty atlasRenewProductCode and
                // mspRenewProductCode.
                renewalExtraJsonObject.put(SIGN_PARTNER_ORDER, renewalExtraJsonObject.containsKey(SIGN_PARTNER_ORDER) ?
                        renewalExtraJsonObject.getString(SIGN_PARTNER_ORDER) : "");
                renewalExtraJsonObject.put(ATLAS_RENEW_PRODUCT_CODE, renewalExtraJsonObject.containsKey(ATLAS_RENEW_PRODUCT_CODE) ?
                        renewalExtraJsonObject.getString(ATLAS_RENEW_PRODUCT_CODE) : "");
                renewalExtraJsonObject.put(MSP_RENEW_PRODUCT_CODE, renewalExtraJsonObject.containsKey(MSP_RENEW_PRODUCT_CODE) ?
                        renewalExtraJsonObject.getString(MSP_RENEW_PRODUCT_CODE) : "");
                payRequest.renewalExtra = renewalExtraJsonObject.toJSONString();
            }

            // Same normalisation as renewalExtra, for the two sub-user keys; a null extraInfo
            // value makes put throw and the request fail.
            if (payInfoJsonObject.containsKey("extraInfo")) {
                JSONObject extraInfoJsonObject = payInfoJsonObject.getJSONObject("extraInfo");
                extraInfoJsonObject.put(MSP_AUTORENEW_SUB_USERID, extraInfoJsonObject.containsKey
                        (MSP_AUTORENEW_SUB_USERID) ? extraInfoJsonObject.getString(MSP_AUTORENEW_SUB_USERID) : "");
                extraInfoJsonObject.put(MSP_AUTORENEW_SUB_USERNAME, extraInfoJsonObject.containsKey
                        (MSP_AUTORENEW_SUB_USERNAME) ? extraInfoJsonObject.getString(MSP_AUTORENEW_SUB_USERNAME) : "");
                payRequest.extraInfo = extraInfoJsonObject.toJSONString();
            }

            LogUtil.d(TAG, "pay json data:" + payInfoJsonData);

            // This callback only logs. The listener is resolved by the pay-response broadcast, so
            // it stays pending until that broadcast or onDestroy.
            PaySdk.pay(payRequest, new Callback<BizResponse<String>>() {
                @Override
                public void callback(BizResponse<String> booleanBizResponse) {
                    LogUtil.d(TAG, "booleanBizResponse: " + new Gson().toJson(booleanBizResponse));
                }
            });
        } catch (Exception e) {
            // Covers parse errors, null values and exceptions thrown while starting the SDK call;
            // all are reported with code -1.
            LogUtil.e(TAG, e.getMessage());

            if (mRequestPayListener != null) {
                mRequestPayListener.onRequestPayFail(-1, e.getMessage());
                mRequestPayListener = null;
            }
        }
    }
}
