package com.heytap.store.payment.service

import android.app.Activity
import android.net.Uri
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.pay.IStorePayService
import com.heytap.store.payment.applike.DEEP_LINK_PAYMENT_PAGE
import com.heytap.store.payment.const_.CHANNEL
import com.heytap.store.payment.const_.SERIAL
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils

/** The payment module's service: opens the payments page of an order, and HeyTap pay's instalment page. */
@Route(path = "/payment/payservice")
class StorePayServiceImpl : IStorePayService {

    /**
     * Opens a HeyTap pay web page in the store's in-app browser, with the SDK data as a query
     * parameter if given.
     */
    override fun startHeytapPayWeb(activity: Activity, url: String?, sdk: String?) {
        // A null or empty url opens nothing.
        if (url.isNullOrEmpty()) return
        // Without sdk the url goes as it is; otherwise sdk is appended as the "sdk" query
        // parameter, encoded by Uri.Builder.
        val link = if (sdk.isNullOrEmpty()) url else Uri.parse(url).buildUpon().appendQueryParameter("sdk", sdk).build().toString()
        ActivityStartUtil.startInnerWebBrowser(activity, link, "", -1, "")
    }

    fun startHeytapPayWeb(activity: Activity, url: String?, sdk: PaymentsListBean.DetailsBean.PaymentListFormBean.HeytapSdkFormBean?) {
        // A null bean adds no parameter; otherwise the bean goes as its Gson JSON.
        startHeytapPayWeb(activity, url, sdk?.let { GsonUtils.toJson(it) })
    }

    override fun startPayMainPage(activity: Activity, orderNo: String?, channel: String?) {
        // A null order number or channel still adds its parameter, with an empty value.
        val link = Uri.parse(DEEP_LINK_PAYMENT_PAGE).buildUpon()
            .appendQueryParameter(SERIAL, orderNo ?: "")
            .appendQueryParameter(CHANNEL, channel ?: "")
            .build().toString()
        HTAliasRouter.getInstance().navigation(link, activity)
    }
}
