// Stand-in for the MSP base SDK's com.heytap.msp.sdk.base.AbstractSdkAgent: with no MSP app to hand the call to
// (shouldUseApp false), a business agent runs the call locally.
package com.heytap.msp.sdk.base;

import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;

public abstract class AbstractSdkAgent {

    public abstract String getSdkVersion();

    protected abstract int getSdkVersionCode();

    public abstract String getModuleMinVersion();

    public abstract int getModuleMinCode();

    public abstract String getAppMinVersion();

    public abstract int getAppMinCode();

    public abstract String getOriginAppPackage();

    public abstract String getBizNo();

    public abstract boolean shouldUseApp();

    protected abstract <T extends Response> void executeLocal(Request request, String methodName, Class<T> clazz);

    public void execute(Request request, String methodName) {
        executeLocal(request, methodName, Response.class);
    }
}
