/*
 * Exposes the mall component to the router as the /smartstore/interface node. It forwards store
 * deep links, coupon queries and store or order-page jumps to the OStore SDK singleton and to
 * JumpStoreUtil. Coupon results are reshaped from the SDK's CouponsBean into a link and a count,
 * which are handed to the caller's IStoreCouponCallback.
 */
package com.heytap.smarthome.mall.router;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mall.jump.JumpStoreUtil;
import com.heytap.smarthome.router.facade.annotation.RouteNode;
import com.heytap.smarthome.routerbase.StoreRouterInterface;
import com.heytap.smarthome.routerbase.store.IStoreCouponCallback;
import com.heytap.store.entity.CouponsBean;
import com.heytap.store.sdk.OStore;
import com.heytap.store.sdk.service.IStoreDataCallBack;

@RouteNode(path = "/smartstore/interface", desc = "商城组件接口")
public class StoreRouterInterfaceImpl implements StoreRouterInterface {
    private static final String TAG = "StoreRouterInterfaceImpl";

    public void init(Context context) {
    }

    public boolean dispatchJumpActionStore(Activity activity, String jumpKey, String jumpValue) {
        // Returns false for every activity, jump key and value.
        return false;
    }

    public void deepLinkInterpreter(Activity activity, String link) {
        OStore.Companion.getINSTANCE().deepLinkInterpreter(activity, link, null);
    }

    public void getCouponData(final IStoreCouponCallback iStoreCouponCallback) {
        // When the device has no mall or the callback is null, no SDK request is made and the
        // callback is never invoked.
        if (DeviceUtil.hasMall() && iStoreCouponCallback != null) {
            OStore.Companion.getINSTANCE().getCouponsData(new IStoreDataCallBack<CouponsBean>() {
                
                public void onFailure(Throwable th) {
                    if (iStoreCouponCallback != null) {
                        iStoreCouponCallback.onFailure(th);
                    } else {
                        LogUtil.d(StoreRouterInterfaceImpl.TAG, "get coupon callback null");
                    }
                }

                
                public void onResponse(CouponsBean couponsBean) {
                    if (iStoreCouponCallback == null) {
                        LogUtil.d(StoreRouterInterfaceImpl.TAG, "get coupon callback null");
                    } else if (couponsBean == null || couponsBean.getmCouponsDetail() == null) {
                        LogUtil.d(StoreRouterInterfaceImpl.TAG, "get coupon data empty");
                        iStoreCouponCallback.onResponse("", 0);
                    } else {
                        // Only the detail's link and its count, unboxed to int, are passed on; the
                        // rest of the bean is dropped.
                        iStoreCouponCallback.onResponse(couponsBean.getmCouponsDetail().getLink(), couponsBean.getmCouponsDetail().getCount().intValue());
                    }
                }
            });
        }
    }

    public void jumpMallOrdersActivity(Activity activity) {
        JumpStoreUtil.jumpMallOrdersActivity(activity);
    }

    public boolean jumpStore(Activity activity, String jumpFrom, String utm, String data, String link) {
        LogUtil.d(TAG, "jumpStore-link=" + link);
        return JumpStoreUtil.jumpStore(activity, jumpFrom, utm, data, link);
    }
}
