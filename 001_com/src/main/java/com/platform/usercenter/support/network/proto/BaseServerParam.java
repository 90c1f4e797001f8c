/*
 * Parameter base whose URL comes from UCURLProvider for the subclass's operation ID.
 */
package com.platform.usercenter.support.network.proto;

import com.platform.usercenter.support.network.UCURLProvider;

public abstract class BaseServerParam extends INetParam {

    @Override
    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }

}
