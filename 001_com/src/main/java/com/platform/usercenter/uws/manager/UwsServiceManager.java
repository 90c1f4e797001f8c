package com.platform.usercenter.uws.manager;

import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;
import com.platform.usercenter.uws.service.interfaces.IUwsAndroidBasicService;
import com.platform.usercenter.uws.service.interfaces.IUwsBasicInfoService;
import com.platform.usercenter.uws.service.interfaces.IUwsJumpService;
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService;
import com.platform.usercenter.uws.service.interfaces.IUwsStorageService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * uws 各业务注入的服务实现, 按产品 id 保存
 */
public class UwsServiceManager {
    /**
     * It is volatile for the double-checked locking in getInstance.
     */
    private static volatile UwsServiceManager sInstance;
    /**
     * ConcurrentHashMap takes no null key, so a null productId throws NullPointerException on put
     * and get.
     */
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

    /**
     * This drops the services of every product, not just one.
     */
    public void init() {
        mAndroidBasicServices.clear();
        mJumpServices.clear();
    }

    /** The services a product sets up (UwsAgent.Builder); the pages use its Android basic and jump services. */
    public void setServiceImpl(String productId, IUwsAccountService accountService,
            IUwsBasicInfoService basicInfoService, IUwsJumpService jumpService,
            IUwsStatisticService statisticService, IUwsAndroidBasicService androidBasicService,
            IUwsJumpService.IInstantService instantService) {
        // A null service leaves the product's earlier one in place. A non-null one replaces it.
        if (androidBasicService != null) {
            mAndroidBasicServices.put(productId, androidBasicService);
        }
        if (jumpService != null) {
            mJumpServices.put(productId, jumpService);
        }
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
