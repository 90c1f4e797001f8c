/*
 * Base class for JSON POST requests sent through UserCenterSecurityRequest. sendRequestByJson
 * stores the parameters in mParam, builds a request whose background step calls parseData with the
 * raw reply, and queues it with RequestManager. The response callback then reports
 * getParserResult() as success, or reports an error code as failure. parseData must store its
 * outcome where getParserResult can read it, because the result is read only after parsing has
 * run.
 */
package com.platform.usercenter.support.network.proto;

import android.text.TextUtils;

import com.platform.usercenter.common.constants.EnvConstantManager;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.support.net.toolbox.PerformError;
import com.platform.usercenter.support.net.toolbox.Request;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.net.toolbox.Response;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.utils.NoNetworkUtil;

import java.util.Map;

/**
 * @Desc 网络协议基类
 */
public abstract class SecurityProtocol<T> {

    protected INetParam mParam;

    /**
     * Converts the JSON to bytes with the platform default charset; an empty or null string gives
     * a null body. In debug builds the plain parameters are logged.
     */
    public byte[] getParamBytes(String paramJsonStr) {
        if (EnvConstantManager.getInstance().DEBUG()) {
            UCLogUtil.d("param = " + paramJsonStr);
        }
        if (TextUtils.isEmpty(paramJsonStr)) {
            return null;
        }
        return paramJsonStr.getBytes();

    }

    protected abstract void parseData(String json);

    /**
     * 留给子类重写这个方法
     */
    protected abstract T getParserResult();

    public String getCusBodyContentType() {
        return null;
    }

    protected Map<String, String> getCustomHeader() {
        return null;
    }

    public void sendRequestByJson(int requestCode, final INetParam param,
         final INetResult<T> listener) {

        // Kept in a field so subclasses can reach the parameters of the latest call; each new call
        // on the same instance replaces it.
        mParam = param;

        Response.IResponseListener<String> rl = new Response.IResponseListener<String>() {

            @Override
            public void onErrorResponse(PerformError error) {

                // A null error produces no listener callback at all.
                if (error != null) {

                    // Code 3 is the fallback for any error that is not a NetWorkStatusError, which
                    // carries its own netError code.
                    int errorCode = 3;

                    if (error instanceof NetWorkStatusError) {
                        errorCode = ((NetWorkStatusError) error).netError;
                    }
                    if (EnvConstantManager.getInstance().DEBUG()) {
                        UCLogUtil.d("callback onErrorResponse param：" + param.toJSONString());
                    }
                    UCLogUtil.d("callback onErrorResponse error = " + param.getOpID()
                            + " , errorCode = " + errorCode + " , msg = " + NoNetworkUtil
                            .getNetStatusMessage(BaseApp.mContext, errorCode));

                    listener.onFail(errorCode);
                }
            }

            @Override
            public void onResponse(String jsonStr) {
                if (EnvConstantManager.getInstance().DEBUG()) {
                    UCLogUtil.d("callback success onResponse = " + param.getUrl() + "\nresponse="
                                      + jsonStr + "");
                }
                if (!TextUtils.isEmpty(jsonStr)) {
                    // A reply containing "success":false is only logged; it still goes to
                    // onSuccess with the parsed result.
                    if (jsonStr.contains("\"success\":false")) {
                        if (EnvConstantManager.getInstance().DEBUG()) {
                            UCLogUtil.d("callback success = false param：" + param.toJSONString());
                        }
                        UCLogUtil.d("callback success = false onResponse = " + param.getUrl()
                                            + "\nresponse=" + jsonStr + "");
                    }
                }
                // getParserResult runs after doInbackground has already called parseData on this
                // reply.
                listener.onSuccess(getParserResult());
            }
        };

        Request<String> requst = new UserCenterSecurityRequest("POST", param.getUrl(),
                rl) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response,
                    Response<String> response1) {
                if (EnvConstantManager.getInstance().DEBUG()) {
                    UCLogUtil.d("onParseResponse json = " + response1.result);

                }
                // Parsing happens here in the background step, and the response object is returned
                // unchanged.
                SecurityProtocol.this.parseData(response1.result);
                return response1;
            }

            @Override
            protected String getRequestBody() {
                // The body is the parameters' plain JSON string, with no encryption applied here.
                return param.toJSONString();
            }
        };
        requst.setShouldCache(false);
        requst.setTag(requestCode);
        RequestManager.getRequestProtocol().request(requst);
    }
}
