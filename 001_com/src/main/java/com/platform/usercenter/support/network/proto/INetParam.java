/*
 * Request parameters: subclasses give an operation ID that picks the server URL, and the object
 * itself is turned into JSON by JsonUtils.
 */
package com.platform.usercenter.support.network.proto;

import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.utils.JsonUtils;

/**
 * @Desc 网络请求参数的基类
 */
public abstract class INetParam {

    protected abstract int getOpID();

    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }

}
