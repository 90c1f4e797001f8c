/*
 * Selects the "account" route entry for requests without the business-scene header; all the
 * routing is done in BaseDomainInterceptor.
 */
package com.heytap.usercenter.accountsdk.http.intercept;

import com.heytap.annotation.UCInterceptor;
import com.heytap.usercenter.accountsdk.http.config.UCSystemConfigManager;
import com.platform.usercenter.annotation.Keep;

@UCInterceptor(priority = 1)
@Keep
public class AccountDomainInterceptor extends BaseDomainInterceptor {

    @Override
    public String getBusinessType() {
        return UCSystemConfigManager.ACCOUNT_BUSINESS_TYPE;
    }
}
