package com.heytap.smarthome.routerbase;

import android.app.Activity;

import com.heytap.smarthome.router.core.IRouterInterface;
import com.heytap.smarthome.routerbase.store.IStoreCouponCallback;

/**
 * Component interface of the store module, path "/smartstore/interface".
 */
public interface StoreRouterInterface extends IRouterInterface {
    boolean dispatchJumpActionStore(Activity activity, String jumpKey, String jumpValue);

    void deepLinkInterpreter(Activity activity, String link);

    void getCouponData(IStoreCouponCallback callback);

    void jumpMallOrdersActivity(Activity activity);

    boolean jumpStore(Activity activity, String yellowPageUrl, String storePageUrl, String requestMethod, String postData);
}
