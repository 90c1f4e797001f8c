package com.platform.usercenter.uws.manager;

import com.platform.usercenter.uws.service.interfaces.IUwsAndroidBasicService;
import com.platform.usercenter.uws.service.interfaces.IUwsJumpService;
import com.platform.usercenter.uws.service.interfaces.IUwsStorageService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * uws 各业务注入的服务实现, 按产品 id 保存
 */
public class UwsServiceManager {
    private static volatile UwsServiceManager sInstance;
    private final Map<String, IUwsAndroidBasicService> mAndroidBasicServices = new ConcurrentHashMap<>();
    private final Map<String, IUwsJumpService> mJumpServices = new ConcurrentHashMap<>();
    private IUwsStorageService mStorageService;

    private UwsServiceManager() {
    }

    public static UwsServiceManager getInstance() {
        if (sInstance == null) {
            synchronized (UwsServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new UwsServiceManager();
                }
            }
        }
        return sInstance;
    }

    public IUwsAndroidBasicService getAndroidBasicServiceFromMap(String productId) {
        return mAndroidBasicServices.get(productId);
    }

    public IUwsJumpService getJumpServiceMap(String productId) {
        return mJumpServices.get(productId);
    }

    public IUwsStorageService getStorageServiceProxy() {
        return mStorageService;
    }
}
