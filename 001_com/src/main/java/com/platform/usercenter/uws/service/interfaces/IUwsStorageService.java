package com.platform.usercenter.uws.service.interfaces;

/**
 * uws 网页可读写的本地存储
 */
public interface IUwsStorageService {

    /**
     * Reached through UwsServiceManager.getStorageServiceProxy(), one instance shared by all
     * products.
     */
    int getSpInt(String key, int defValue);

    String getSpString(String key, String defValue);

    void putSpInt(String key, int value);

    void putSpString(String key, String value);
}
