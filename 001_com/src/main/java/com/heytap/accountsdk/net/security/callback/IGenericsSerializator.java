package com.heytap.accountsdk.net.security.callback;

/**
 * 把响应字符串转换为指定类型
 */
public interface IGenericsSerializator {

    <T> T transform(String response, Class<T> classOfT);
}
