package com.heytap.store.payment.strategy

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.heytap.store.payment.api.PayParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Alipay and its Huabei instalments: the Alipay SDK's cashier with the prepay answer as the order string. */
class AliPayStrategy : PayStrategy() {

    override fun pay(activity: Activity, params: PayParams) {
        // payV2 blocks until the cashier closes, so it runs on the io scheduler, and checkPay runs
        // on the main thread. The memo is reported if present, else the result status; an error
        // reports its message.
        Observable.fromCallable { PayTask(activity).payV2(params.payMsg, true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> checkPay(params, result["memo"] ?: result["resultStatus"] ?: "") },
                { checkPay(params, it.message ?: "") })
    }
}
