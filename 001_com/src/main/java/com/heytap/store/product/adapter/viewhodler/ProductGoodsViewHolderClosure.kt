/*
 * Click handler for a goods item: once the user-center login check reports success, it opens the
 * holder's VIP deep link, records a product page click and posts a "vip_refresh" event on RxBus.
 * The animation duration is only handed to the NoFastClickListener base.
 */
package com.heytap.store.product.adapter.viewhodler

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.RxBus
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductGoodsViewHolderClosure(private val holder: ProductGoodsViewHolder, animationDuration: Long) :
    NoFastClickListener(animationDuration) {

    /**
     * 点击事件
     *
     * @param v
     */
    override fun onNoFastClick(v: View?) {
        UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
            override fun onLoginSuccessed(userInfo: String?) {
                // Nothing happens when vipUrl is null or empty, so no statistics or refresh event
                // is sent in that case.
                if (!TextUtils.isEmpty(holder.vipUrl)) {
                    val interpreter = DeepLinkInterpreter(holder.vipUrl)
                    interpreter.operate(v?.context as Activity, null)
                    // 自定义事件统计
                    ProductStatisticsUtils.getInstance().productPageClick("引导开通会员", "", "")
                    RxBus.get().post(RxBus.Event("vip_refresh", ""))
                }
            }

            // A failed login leaves the page unchanged.
            override fun onLoginFailed() {}
        })
    }
}
