package com.heytap.store.payment.strategy

import android.app.Activity
import com.client.platform.opensdk.pay.PayRequest
import com.heytap.msp.bean.BizResponse
import com.heytap.msp.sdk.PaySdk
import com.heytap.msp.sdk.base.callback.Callback
import com.heytap.store.payment.api.PayParams

/** HeyTap pay and its instalments: the HeyTap pay service with the order. */
class HeytapPayStrategy : PayStrategy() {

    override fun pay(activity: Activity, params: PayParams) {
        val request = PayRequest()
        request.mPartnerOrder = params.serial
        request.mAmount = params.amount
        request.mPackageName = activity.packageName
        // The answer is moved onto the page's UI thread before checkPay. A null response reports
        // an empty message.
        PaySdk.pay(request, Callback<BizResponse<String>> { response ->
            activity.runOnUiThread { checkPay(params, response?.message ?: "") }
        })
    }
}
