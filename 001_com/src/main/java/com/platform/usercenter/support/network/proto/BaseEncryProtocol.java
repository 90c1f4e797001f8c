/*
 * Older request base class that posts the parameter object as JSON encrypted by RsaCoder. It lets
 * the subclass parse the reply in the background step, then hands getParserResult() to the
 * listener. Subclasses must fill mResult in parseData for the listener to receive a value.
 */
package com.platform.usercenter.support.network.proto;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.support.net.toolbox.PerformError;
import com.platform.usercenter.support.net.toolbox.Request;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.net.toolbox.Response;
import com.platform.usercenter.support.net.toolbox.StringRequest;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.security.RsaCoder;

/**
 * @Desc 网络协议基类
 */
@Deprecated
public abstract class BaseEncryProtocol<T> {

    protected T mResult;

    /**
     * Returns null for an empty or null string, so no body is built. Otherwise it encrypts with a
     * fixed key string and turns the result into bytes with the platform default charset.
     */
    public byte[] getParamBytes(String paramJsonStr) {

        if (TextUtils.isEmpty(paramJsonStr)) {
            return null;
        }
        return RsaCoder.encrypt(paramJsonStr, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6" +
                "/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+" +
                "/K96uF5MsDtOFUBw7VlOclIjcYTv" +
                "/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")
                .getBytes();

    }

    protected abstract void parseData(String json);

    /**
     * 留给子类重写这个方法
     */
    protected T getParserResult() {
        return mResult;
    }

    public void sendRequestByJson(int requestCode, final INetParam param,
         final INetResult<T> listener) {
        Response.IResponseListener<String> rl = new Response.IResponseListener<String>() {

            @Override
            public void onResponse(String jsonStr) {
                UCLogUtil.d("callback success onResponse = " + param.getUrl());
                // Runs after doInbackground has already called parseData, so mResult holds the
                // parsed value by now.
                listener.onSuccess(getParserResult());
            }

            @Override
            public void onErrorResponse(PerformError error) {
                // A null error reaches no listener callback; any other error maps to the fixed
                // code 3.
                if (error != null) {
                    listener.onFail(3);
                }
            }
        };

        Request<String> requst = new StringRequest("POST", param.getUrl(), rl) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response,

                    Response<String> r) {
                // Parsing runs before the base class builds its response, so the result is ready
                // when onResponse fires.
                BaseEncryProtocol.this.parseData(r.result);
                return super.doInbackground(response, r);
            }

            @Override
            public byte[] getBody() {
                return BaseEncryProtocol.this.getParamBytes(param.toJSONString());
            }

        };
        requst.setShouldCache(false);
        requst.setTag(requestCode);
        RequestManager.getRequestProtocol().request(requst);
    }
}
