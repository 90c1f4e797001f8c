/*
 * Auth business agent with fixed version values and biz number "100000". It asks for the app path
 * only when the installed app meets the minimum code and BaseSdkAgent reports the app installed.
 * Its local path answers every request with success at once, without running any check.
 */
package com.heytap.msp.sdk.agent;

import com.heytap.msp.auth.base.BizAuthResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.AbstractSdkAgent;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;

public class AuthSdkAgent extends AbstractSdkAgent {
    private static final String TAG = "AuthSdkAgent";

    @Override
    protected int getSdkVersionCode() {
        return 110110;
    }

    @Override
    protected String getSdkVersion() {
        return "1.10.11";
    }

    @Override
    public String getModuleMinVersion() {
        return "1.0.1";
    }

    @Override
    public int getModuleMinCode() {
        return 1;
    }

    @Override
    public String getAppMinVersion() {
        return "1.5.0";
    }

    @Override
    public int getAppMinCode() {
        return 1050000;
    }

    @Override
    protected String getBizNo() {
        return "100000";
    }

    /**
     * Both must hold: the app version must be at least 1050000 (a reported 1049999 fails), and
     * isInstallAppCustom must be true.
     */
    @Override
    public boolean shouldUseApp() {
        return getAppMinCode() <= AppUtils.getMspAppVersionCode(BaseSdkAgent.getInstance().getContext())
                && BaseSdkAgent.getInstance().isInstallAppCustom(BaseSdkAgent.getInstance().getContext());
    }

    @Override
    public String getOriginAppPackage() {
        return "";
    }

    @Override
    protected <T extends Response> void executeLocal(final Request request, final String methodName, final Class<T> clazz) {
        // Any method name and clazz are ignored: the reply is always code 0 with a JSON
        // BizAuthResponse holding true.
        BaseSdkAgent.getInstance().notifyInnerCallback(request, Response.create(0, "", JsonUtil.beanToJson(new BizAuthResponse(true, "")))); // 本地直接返回鉴权成功
    }

}
