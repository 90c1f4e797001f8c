/*
 * Gives Java callers static entry points for jumping between modules through SmartRouter. Most
 * methods fetch a router interface by path, "/smartstore/interface" for store actions and
 * "/smartmain/interface" for main-app pages. They downcast it with as? and forward the arguments
 * unchanged. If the lookup returns nothing or an object of another type, the call does nothing,
 * and jumpStore returns false. jumpHomeGroupManageActivity instead starts a routed activity
 * directly by its path.
 */
package com.heytap.smarthome.me.router

import android.app.Activity
import android.content.Context
import com.heytap.smarthome.router.api.SmartRouter
import com.heytap.smarthome.routerbase.MainRouterInterface
import com.heytap.smarthome.routerbase.StoreRouterInterface
import com.heytap.smarthome.routerbase.store.IStoreCouponCallback

/**
 * @Description java跳转kotlin跳转的中转类，这个类的方法主要供java调用
 */
object MeRouterJumpUtil {

    /**
     * 获取优惠券数据
     * */
    @JvmStatic
    fun getCouponData(context: Context?, callback: IStoreCouponCallback?) {
        (SmartRouter.getInstance().getRouterInterface(
            context,
            "/smartstore/interface"
        ) as? StoreRouterInterface)?.getCouponData(callback)
    }

    @JvmStatic
    fun jumpHomeGroupManageActivity(context: Context?) {
        // Starts the activity registered at this path directly, with no interface lookup.
        SmartRouter.getInstance().startRouterActivity(context, "/smartmain/homegroupmanager", null)
    }

    /**
     * The same Activity is used both to look up the store interface and as the target passed to
     * the jump.
     */
    @JvmStatic
    fun jumpMallOrdersActivity(context: Activity?) {
        (SmartRouter.getInstance().getRouterInterface(
            context,
            "/smartstore/interface"
        ) as? StoreRouterInterface)?.jumpMallOrdersActivity(context)
    }

    /**
     * configNetwork is passed unchanged to the main module's manual add-device jump.
     */
    @JvmStatic
    fun jumpManuAddDevice(context: Context?, configNetwork: Boolean) {
        (SmartRouter.getInstance().getRouterInterface(
            context,
            "/smartmain/interface"
        ) as? MainRouterInterface)?.jumpManuAddDevice(
            context,
            configNetwork,
        )
    }

    @JvmStatic
    fun jumpStore(
        activity: Activity?,
        jumFrom: String?,
        utm: String?,
        data: String?,
        link: String?,
    ): Boolean {
        // Returns the store interface's own result; when the lookup is null or not a
        // StoreRouterInterface, the safe call yields null and the elvis turns it into false.
        return (SmartRouter.getInstance().getRouterInterface(
            activity,
            "/smartstore/interface"
        )
                as? StoreRouterInterface)?.jumpStore(
            activity,
            jumFrom,
            utm,
            data,
            link
        ) ?: false
    }

    /**
     *直接打开已经有的web
     * */
    @JvmStatic
    fun jumpWebViewActivity(
        context: Context?,
        url: String?,
        hasStatusBar: Boolean,
        title: String?,
        pageId: String?
    ) {
        (SmartRouter.getInstance().getRouterInterface(
            context,
            "/smartmain/interface"
        ) as? MainRouterInterface)?.jumpWebViewActivity(
            context,
            url,
            hasStatusBar,
            title,
            pageId
        )
    }

    /**
     * 跳转UX用户体验页面
     * */
    fun jumpUserExperiencePlanActivity(
        context: Context?,
        needLaunch: Boolean
    ) {
        (SmartRouter.getInstance().getRouterInterface(
            context,
            "/smartmain/interface"
        ) as? MainRouterInterface)
            ?.jumpUserExperiencePlanActivity(context, needLaunch)
    }

}
