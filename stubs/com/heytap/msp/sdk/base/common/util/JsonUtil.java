// Stand-in for the MSP SDK's com.heytap.msp.sdk.base.common.util.JsonUtil.
package com.heytap.msp.sdk.base.common.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return bean == null ? "" : GSON.toJson(bean);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
