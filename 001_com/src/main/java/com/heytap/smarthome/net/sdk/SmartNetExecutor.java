/*
 * Runs HTTP queries through Retrofit and turns each outcome into a success or failure callback,
 * either asynchronously or by blocking the caller. Each query stores its NetBean and cache flag in
 * fields that an anonymous helper hands to the header interceptor, which builds the real URL,
 * headers and body when the request goes out. A response must have HTTP status 200, a non-empty
 * JSON body and a code field. A code of 412 on a first network attempt makes the executor read the
 * server's Date header, record that time in NtpManager, and resend once with a timestamp header.
 * Failures carry -10 for exceptions, -12 for an empty body, -13 for a missing code field, or the
 * HTTP status.
 */
package com.heytap.smarthome.net.sdk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.abstraction.SmartNetCallback;
import com.heytap.smarthome.net.abstraction.SmartNetExecInterface;
import com.heytap.smarthome.net.abstraction.SmartNetHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmartNetExecutor implements SmartNetExecInterface {

    private static final String TAG = "NetExecutor";

    private static final String NET_RESPONSE_KEY_CODE = "code";

    private SmartRxService mSmartRxService;
    private boolean mIsUseCache;
    /**
     * These hold the current query's bean and cache flag; the interceptor reads them when the
     * request is sent, not when the call is created.
     */
    private NetBean mNetBean;

    /**
     * Only the most recent call is kept, so cancel and isRequesting act on that one.
     */
    private Call<ResponseBody> mResponseCall;

    public SmartNetExecutor(String url, SmartNetHelper smartNetHelper) {
        // Bridges the caller's helper to the interceptor: URL, header and client-builder requests
        // go to that helper, while the bean and cache flag come from this executor's fields.
        SmartNetHelperWrapper smartNetHelperWrapper = new SmartNetHelperWrapper() {

            @Override
            public NetBean getNetBean() {
                return mNetBean;
            }

            @Override
            public boolean isUseCache() {
                return mIsUseCache;
            }

            @Override
            public Map<String, String> getFinalHeader(NetBean netBean) {
                return smartNetHelper.getFinalHeader(netBean);
            }

            @Override
            public String getFinalUrl(NetBean netBean) {
                return smartNetHelper.getFinalUrl(netBean);
            }

            @Override
            public OkHttpClient.Builder getHttpClientBuilder() {
                return smartNetHelper.getHttpClientBuilder();
            }
        };
        // The service is built once per executor, so all its queries share one OkHttp client and
        // interceptor.
        this.mSmartRxService = new SmartRetrofit(url, smartNetHelperWrapper).getRetrofit().create(SmartRxService.class);
    }

    @Override
    public <T> void queryDataAnotherThread(NetBean<T> netBean, SmartNetCallback<T> smartNetCallback, boolean isUseCache) {
        // -1 marks a first attempt with no timestamp header, which is the only case eligible for
        // the 412 retry.
        queryDataAnotherThread(-1, netBean, smartNetCallback, isUseCache);
    }

    @Override
    public <T> void queryDataCurrentThread(NetBean<T> netBean, SmartNetCallback<T> smartNetCallback, boolean isUseCache) {
        queryDataCurrentThread(-1, netBean, smartNetCallback, isUseCache);
    }

    @Override
    public void cancel() {
        if (mResponseCall != null) {
            mResponseCall.cancel();
        }
    }

    @Override
    public boolean isRequesting() {
        boolean isRequesting = false;
        if (mResponseCall != null) {
            // Retrofit's isExecuted stays true once the call has been started, even after it
            // completes, so this reports whether the last call was ever run.
            isRequesting = mResponseCall.isExecuted();
        }
        return isRequesting;
    }

    @SuppressWarnings("unchecked")
    private <T> void handleResponseBody(String data, Response<ResponseBody> response, String url, Class<T> clz, SmartNetCallback<T> callback) {
        try {
            Object responseData = data;
            // A null class or String.class passes the raw text through; any other class is parsed
            // with Gson, and parse errors become failure -10.
            if (clz != null && !clz.equals(String.class)) {
                responseData = new Gson().fromJson(data, clz);
            }

            LogUtilSmartHomeNet.v(TAG, "onResponse *******************************************" +
                    " data:" + responseData);
            callback.onSucceed((T) responseData);
        } catch (Throwable throwable) {
            LogUtilSmartHomeNet.e(TAG, "queryData onResponse Throwable:" + throwable.getMessage());
            callback.onFailed(new FailedException(-10, throwable.getMessage()));
        }
    }


    @Override
    public <T> void queryDataAnotherThread(final long timeStamp, final NetBean<T> netBean, final SmartNetCallback<T> tSmartNetCallback, final boolean isUseCache) {
        final String url = netBean.getHttpUrl();
        final Class<T> tClass = netBean.getTClass();
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                LogUtilSmartHomeNet.e(TAG, "queryData onFailure Throwable:" + throwable.getMessage());
                tSmartNetCallback.onFailed(new FailedException(-10, throwable.getMessage()));
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (tSmartNetCallback == null) {
                    LogUtilSmartHomeNet.w(TAG, "queryDataAnotherThread onResponse no Callback!");
                    return;
                }
                // Any status other than 200, including other 2xx codes, fails with the HTTP status
                // and reason phrase.
                if (response.code() != 200) {
                    LogUtilSmartHomeNet.d(TAG, "queryDataAnotherThread onResponse.code" + response.code());
                    tSmartNetCallback.onFailed(new FailedException(response.code(), response.message()));
                    return;
                }

                String data = null;
                try {
                    data = response.body().string();
                    LogUtilSmartHomeNet.d(TAG, "queryDataAnotherThread onResponse *******************************************" +
                            " url:" + url);
                    LogUtilSmartHomeNet.v(TAG, "queryDataAnotherThread onResponse" +
                            " data:" + data);
                    LogUtilSmartHomeNet.v(TAG, "queryDataAnotherThread onResponse *******************************************" +
                            " over data\uff01");
                    if (TextUtils.isEmpty(data)) {
                        tSmartNetCallback.onFailed(new FailedException(-12, "no response body"));
                        return;
                    }

                    // The body must be a JSON object; an array or non-JSON text throws here and is
                    // reported as -10.
                    JSONObject jsonObject = new JSONObject(data);
                    if (!jsonObject.has(NET_RESPONSE_KEY_CODE)) {
                        LogUtilSmartHomeNet.d(TAG, "queryDataAnotherThread response don't have code");
                        tSmartNetCallback.onFailed(new FailedException(-13, data));
                        return;
                    } else {
                        Object codeValue = jsonObject.get(NET_RESPONSE_KEY_CODE);
                        int code = -1;
                        // Only an integer code counts; a code given as the string "412" leaves
                        // code at -1 and skips the retry.
                        if (codeValue instanceof Integer) {
                            code = (Integer) codeValue;
                        }
                        // The retry happens only without cache and on a first attempt; the resent
                        // query carries a real timestamp, so a second 412 falls through to
                        // handleResponseBody as a normal result.
                        if (!mIsUseCache && timeStamp == -1 && code == 412) {
                            String dataString = response.headers().get("Date");
                            // If the Date header cannot be parsed, date is 0 and the retry still
                            // goes out with timestamp header 0; a missing header makes parseTime
                            // throw, which the catch below reports as -10.
                            long date = parseTime(dataString);
                            NtpManager.getInstance().setNtpTime(date);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            NtpManager.getInstance().setElapsedRealtime(elapsedRealtime);
                            LogUtilSmartHomeNet.v(TAG, "queryDataAnotherThread date=" + date + ",elapsedRealtime" + elapsedRealtime
                                    + ",curTime=" + System.currentTimeMillis() + ",mIsUseCache=" + mIsUseCache + ",dataString=" + dataString
                                    + ",url=" + netBean.getHttpUrl());
                            // The retry reuses this same executor, overwriting mNetBean and
                            // mResponseCall, so a later cancel targets the resent call.
                            queryDataAnotherThread(date, netBean, tSmartNetCallback, isUseCache);
                            return;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtilSmartHomeNet.e(TAG, "queryDataAnotherThread onResponse Throwable:" + e.getMessage());
                    tSmartNetCallback.onFailed(new FailedException(-10, e.getMessage()));
                    return;
                }
                // Every code value other than the retry case reaches here, so the callback
                // receives business-level error responses through onSucceed.
                handleResponseBody(data, response, url, tClass, tSmartNetCallback);
            }
        };

        // These must be set before the call is created and enqueued, since the interceptor reads
        // them when OkHttp sends the request.
        mNetBean = netBean;
        mIsUseCache = isUseCache;

        // The service paths do not decide the target: the interceptor replaces the whole URL, so
        // only the method and the optional timestamp header matter.
        if (netBean.isPostRequestType()) {
            if (timeStamp == -1) {
                mResponseCall = this.mSmartRxService.queryPost();
            } else {
                mResponseCall = this.mSmartRxService.queryPost("" + timeStamp);
            }
        } else {
            if (timeStamp == -1) {
                mResponseCall = this.mSmartRxService.queryGet();
            } else {
                mResponseCall = this.mSmartRxService.queryGet("" + timeStamp);
            }
        }
        mResponseCall.enqueue(callback);
    }


    @Override
    public <T> void queryDataCurrentThread(final long timeStamp, final NetBean<T> netBean, final SmartNetCallback<T> tSmartNetCallback, final boolean isUseCache) {
        mNetBean = netBean;
        mIsUseCache = isUseCache;

        if (netBean.isPostRequestType()) {
            if (timeStamp == -1) {
                mResponseCall = this.mSmartRxService.queryPost();
            } else {
                mResponseCall = this.mSmartRxService.queryPost("" + timeStamp);
            }
        } else {
            if (timeStamp == -1) {
                mResponseCall = this.mSmartRxService.queryGet();
            } else {
                mResponseCall = this.mSmartRxService.queryGet("" + timeStamp);
            }
        }
        try {
            // Blocks the calling thread; callbacks run on that same thread before this method
            // returns.
            Response<ResponseBody> response = mResponseCall.execute();
            if (tSmartNetCallback == null) {
                LogUtilSmartHomeNet.w(TAG, "queryDataCurrentThread onResponse no Callback!");
                return;
            }
            if (response.code() != 200) {
                LogUtilSmartHomeNet.d(TAG, "queryDataCurrentThread onResponse.code" + response.code());
                tSmartNetCallback.onFailed(new FailedException(response.code(), response.message()));
                return;
            }

            String data = null;
            try {
                data = response.body().string();
                LogUtilSmartHomeNet.d(TAG, "queryDataCurrentThread onResponse *******************************************" +
                        " url:" + netBean.getHttpUrl());
                LogUtilSmartHomeNet.v(TAG, "queryDataCurrentThread onResponse" +
                        " data:" + data);
                LogUtilSmartHomeNet.v(TAG, "queryDataCurrentThread onResponse *******************************************" +
                        " over data\uff01");
                if (TextUtils.isEmpty(data)) {
                    tSmartNetCallback.onFailed(new FailedException(-12, "no response body"));
                    return;
                }

                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.has(NET_RESPONSE_KEY_CODE)) {
                    LogUtilSmartHomeNet.d(TAG, "queryDataCurrentThread response don't have code");
                    tSmartNetCallback.onFailed(new FailedException(-13, data));
                    return;
                } else {
                    Object codeValue = jsonObject.get(NET_RESPONSE_KEY_CODE);
                    int code = -1;
                    if (codeValue instanceof Integer) {
                        code = (Integer) codeValue;
                    }
                    // Same single-retry rule as the asynchronous path, carried out by a recursive
                    // blocking call.
                    if (!mIsUseCache && timeStamp == -1 && code == 412) {
                        String dataString = response.headers().get("Date");
                        long date = parseTime(dataString);
                        NtpManager.getInstance().setNtpTime(date);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        NtpManager.getInstance().setElapsedRealtime(elapsedRealtime);
                        LogUtilSmartHomeNet.v(TAG, "queryDataCurrentThread date=" + date + ",elapsedRealtime" + elapsedRealtime
                                + ",curTime=" + System.currentTimeMillis() + ",mIsUseCache=" + mIsUseCache + ",dataString=" + dataString
                                + ",url=" + netBean.getHttpUrl());
                        queryDataCurrentThread(date, netBean, tSmartNetCallback, isUseCache);

                        return;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtilSmartHomeNet.e(TAG, "queryDataCurrentThread queryData onResponse Throwable:" + e.getMessage());
                tSmartNetCallback.onFailed(new FailedException(-10, e.getMessage()));
                return;
            }
            handleResponseBody(data, response, netBean.getHttpUrl(), netBean.getTClass(), tSmartNetCallback);
        } catch (Throwable tb) {
            tSmartNetCallback.onFailed(new FailedException(-10, tb.getMessage()));
        }
    }

    /**
     * Converts an HTTP Date header to epoch milliseconds in GMT, returning 0 when the text cannot
     * be parsed.
     */
    private static long parseTime(String dateString) {
        // The zone text and any brackets are stripped because the pattern has no zone field; the
        // time zone is set explicitly below, and the leftover trailing space is ignored because
        // parse stops after the matched text.
        dateString = dateString.replace("GMT", "").replace("[", "").replace("]", "");
        // The English locale is needed so that day and month names parse the same way on every
        // device language.
        DateFormat dataFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.ENGLISH);
        dataFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        long date;
        try {
            date = dataFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            date = 0;
            e.printStackTrace();
        }
        return date;
    }
}
