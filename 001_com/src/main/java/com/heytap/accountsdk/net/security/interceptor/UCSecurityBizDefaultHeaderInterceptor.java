package com.heytap.accountsdk.net.security.interceptor;

import com.platform.usercenter.common.security.IBizHeaderManager;
import com.platform.usercenter.common.security.UCDefaultBizHeader;

public class UCSecurityBizDefaultHeaderInterceptor extends UCAbsSecurityBizHeaderInterceptor {
    /**
     * One manager instance per interceptor, shared by every request and by both header versions.
     */
    private IBizHeaderManager mBizHeaderManager = new UCDefaultBizHeader();

    @Override
    protected IBizHeaderManager getBizHeader() {
        return mBizHeaderManager;
    }
}
