package com.heytap.store.payment.strategy

import android.app.Activity
import android.content.Intent
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.data.Operation
import com.heytap.store.payment.data.PaySuccessMoreLink
import com.heytap.store.payment.data.PaymentRepository
import com.heytap.store.payment.utils.reportPayResult
import com.heytap.store.payment.utils.setLatestPayOrderTime
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.util.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * How the payments page pays with one kind of pay method: hands the prepay answer to the pay SDK, then asks the store
 * server whether the order is paid; paid, it opens the order's pay-result page, unpaid it says so and the page stays.
 */
abstract class PayStrategy {

    /**
     * Weak, so a strategy kept by the factory singleton does not keep the payments page alive
     * after it closes.
     */
    protected var activityRef: WeakReference<Activity>? = null
    protected var payParams: PayParams? = null

    /** Pays [params]'s order with the pay SDK (params.payMsg: the prepay answer). */
    fun toPay(activity: Activity, params: PayParams) {
        // Set before pay, so the success path can find the page to navigate from and finish.
        activityRef = WeakReference(activity)
        payParams = params
        pay(activity, params)
    }

    protected abstract fun pay(activity: Activity, params: PayParams)

    open fun onResume() {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * After this, a late pay result can no longer open the result page or finish the page.
     */
    open fun onDestroy() {
        activityRef = null
    }

    /** Asks the store server whether the order is paid, after the pay SDK answered ([result]: its answer). */
    protected fun checkPay(params: PayParams, result: String) {
        // The SDK's answer alone does not decide. The server's check does, and a failed check
        // counts as unpaid.
        PaymentRepository.checkPay(params.serial, object : Observer<Operation> {
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                payFailed(params, result)
            }

            override fun onNext(t: Operation) {
                // Only the exact message "SUCCESS" counts as paid.
                if (SUCCESS == t.msg) {
                    reportPayResult(params, true, result)
                    setLatestPayOrderTime()
                    // RxBus listeners for "paySuccess" receive the order serial.
                    RxBus.get().post(RxBus.Event("paySuccess", params.serial))
                    // Done last, since this may finish the page.
                    getPaySuccessMoreLink(params.serial)
                } else {
                    payFailed(params, result)
                }
            }
        })
    }

    /**
     * Reports the failure with the SDK's answer and shows a toast; the page stays open for another
     * try.
     */
    private fun payFailed(params: PayParams, result: String) {
        reportPayResult(params, false, result)
        ToastUtils.show(PAY_FAILED)
    }

    /** Opens the paid order's pay-result page and closes the payments page. */
    fun getPaySuccessMoreLink(serial: String) {
        PaymentRepository.getMoreLink(serial, object : Observer<PaySuccessMoreLink> {
            override fun onSubscribe(d: Disposable) {}
            override fun onComplete() {}
            // A failed lookup leaves the payments page open.
            override fun onError(e: Throwable) {}

            override fun onNext(t: PaySuccessMoreLink) {
                // The page is already gone, so nothing opens.
                val activity = activityRef?.get() ?: return
                // link is preferred over moreLink; with neither, the page stays open.
                val link = t.details?.link ?: t.details?.moreLink ?: return
                HTAliasRouter.getInstance().navigation(link, activity)
                // Finished only after the result page has been started.
                activity.finish()
            }
        })
    }

    companion object {
        const val SUCCESS = "SUCCESS"
        const val PAY_FAILED = "支付失败，请重新支付"
    }
}
