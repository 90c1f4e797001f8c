/*
 * Shows the checkout screen for one order and hands the chosen payment method to a payment
 * strategy. The order serial and channel come from the intent, and PaymentModel is asked for the
 * payment options and the location. Observers registered in createViewModel drive the screen: the
 * list result binds PaymentsAdapter and, after a short delay, fills in the price, countdown and
 * default selection. A prepare-order result either shows a message or passes payParams to the
 * strategy keyed by payMethod. payParams is one mutable object shared by the item click handler,
 * the default-selection code, the location observer and the pay button. isOnPay blocks repeat pay
 * taps until an observer clears it.
 */
package com.heytap.store.payment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.PathInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.store.base.core.activity.StoreSdkBaseActivity
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.util.DisplayUtil
import com.heytap.store.databinding.ActivityPaymentBinding
import com.heytap.store.payment.adapter.PaymentsAdapter
import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.payment.service.StorePayServiceImpl
import com.heytap.store.payment.strategy.PayStrategyFactory
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.reportDefaultPay
import com.heytap.store.payment.utils.reportElementClick
import com.heytap.store.payment.utils.reportPageView
import com.heytap.store.payment.utils.reportpayButtonClick
import com.heytap.store.payment.utils.Util
import com.heytap.store.payment.viewmodels.PaymentModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.sdk.R

@Route(path = "/payment/pay")
class PaymentActivity : StoreSdkBaseActivity<PaymentModel, ActivityPaymentBinding>() {

    override fun getLayoutId() = R.layout.activity_payment
    override fun getNeedLoadingView() = true
    override fun getNeedAppBar() = false
    /**
     * Intent extra keys read by onCreateActivityFragment.
     */
    private val INTENT_SERIAL = "serial"
    private val INTENT_CHANNELL = "channel"
    private var serial: String? = null
    private var countTime: CountTime? = null
    /**
     * Latest remaining time written by CountTime.onTick, so the leave dialog can open with a
     * current message.
     */
    private var millisUntilFinished = 0L
    private var details: PaymentsListBean? = null
    /**
     * Kept so each countdown tick can rewrite the message of an open leave dialog.
     */
    private var payDialog: AlertDialog? = null
    private val testSerial = "220124178383615779"
    private var orderUrl = "https://store.example/cn/app/order/list?type=2&us=wode"
    /**
     * Set when a limit button opens another page, so the next onResume reloads the list.
     */
    private var isTieButtonClicked = false
    /**
     * Tracks whether the per-day subtitle is shown, so the show and hide animations run only when
     * that state changes.
     */
    private var isFenqi = false
    /**
     * Stamped in onResume and onPause to measure visible time and the gap between visits.
     */
    private var visibleStartTime = 0L
    private var visibleEndTime = 0L

    override fun initBaseView() {
    }

    override fun sdkInitFinish() {
    }

    override fun isNeedFinishActivityWhenUnexpectedRecovery() = true

    override fun createViewModel(): PaymentModel {
        // Every screen update flows from the observers registered here, so they must be in place
        // before onCreateActivityFragment fires the requests.
        val model = getActivityScopeViewModel(PaymentModel::class.java)
        model.payListData.observe(this, { bean ->
            details = bean
            bindListData(bean)
            // Runs 150 ms later on the list's queue, after the new adapter is set. setPayTimeTips
            // dereferences selectForm with !!, so the adapter must have a selected form by then or
            // it throws.
            binding.payRecyclerview.postDelayed({
                setPayTimeTips(bean)
            }, 150)
            hideLoadingView()
        })
        // Errors before any list has loaded get one automatic reload; retry then becomes 1, and
        // any later error shows the network error view and hides the pay button.
        model.error.observe(this, {
            isOnPay = false
            if (paymentsAdapter == null) {
                if (retry == 0) {
                    reload()
                    retry++
                    return@observe
                } else {
                    showNetWorkErrorView()
                    binding.payToPay.visibility = View.GONE
                }
            }
            // Toasts the message for every error, and for the order-timeout text also shows the
            // dialog that leads to the order list.
            if (it != null) {
                ToastUtils.show(it)
                if ("订单支付超时" == it) {
                    showHintDialog("温馨提示", "订单已超时，请重新下单", "完成")
                }
            }
        })
        // Clears isOnPay so the pay button can be tapped again.
        model.tokenIsAvailable.observe(this, {
            ToastUtils.show(it)
            isOnPay = false
        })
        model.orderLink.observe(this, {
            orderUrl = it
        })
        // An empty msg marks a failed prepare: meta.errorMessage is toasted and, if it says the
        // order is already paid, the strategy is asked for its post-payment link. A non-empty msg
        // is either a cancelled or paid status or the payload that the strategy's toPay consumes.
        model.prepareOrder.observe(this, {
            isOnPay = false
            if (TextUtils.isEmpty(it.msg)) {
                val errorMessage = it.meta?.errorMessage ?: ""
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.show(errorMessage)
                }
                if ("订单已支付" == errorMessage || "订单已经支付" == errorMessage) {
                    PayStrategyFactory.instance.getStrategy(payParams.payMethod)
                        ?.getPaySuccessMoreLink(payParams.serial)
                }
            } else {
                when (it.msg) {
                    "订单已取消" -> {
                        showHintDialog("温馨提示", "订单已超时，请重新下单", "完成")
                    }
                    "订单已支付" -> {
                        ToastUtils.show(it.msg)
                        PayStrategyFactory.instance.getStrategy(payParams.payMethod)
                            ?.getPaySuccessMoreLink(payParams.serial)
                    }
                    else -> {
                        // The message is stored in payParams so toPay receives it with the rest of
                        // the selection.
                        payParams.payMsg = it.msg
                        PayStrategyFactory.instance.getStrategy(payParams.payMethod)
                            ?.toPay(this, payParams)

                    }
                }

            }
        })
        // Expects at least two values, latitude first and longitude second; they are stored as
        // strings on payParams.
        model.location.observe(this, {
            payParams.latitude = it[0].toString()
            payParams.longitude = it[1].toString()
        })

        return model
    }

    override fun onCreateActivityFragment() {
        setUpToolbar()
        // Falls back to testSerial when there are no extras or the serial extra is missing. reload
        // calls this method again, so the toolbar setup and both requests are repeated.
        serial = intent.extras?.getString(INTENT_SERIAL, testSerial) ?: testSerial
        payParams.serial = serial!!
        val channel = intent.extras?.getString(INTENT_CHANNELL, "") ?: ""
        payParams.channel = channel

        if (UrlConfig.DEBUG) Log.d("payTest", "get intent serial:${serial},channel:${channel}")
        val usercenterApkVersion = Util.getUsercenterApkVersion()
        val walletApkVersion = Util.getWalletApkVersion()
        viewModel.getPaymentListFormData(
            serial!!,
            usercenterApkVersion,
            walletApkVersion,
            channel
        )
        viewModel.getLocation()
    }

    /**
     * Builds a new adapter on each call, so a reload replaces the old list and its selection.
     */
    private fun bindListData(details: PaymentsListBean) {
        binding.payRecyclerview.layoutManager = LinearLayoutManager(this)
        paymentsAdapter = PaymentsAdapter()
        binding.payRecyclerview.adapter = paymentsAdapter
        paymentsAdapter?.setData(details)

        paymentsAdapter?.setOnItemClickLitener(object : PaymentsAdapter.OnItemClickLitener {
            override fun onItemClick(
                payForm: PaymentsListBean.DetailsBean.PaymentListFormBean,
                fenQiParams: PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean?
            ) {
                // Copies the tapped form and its installment choice into payParams, then refreshes
                // the button label and subtitle.
                Util.packPayParams(payForm, fenQiParams, payParams)
                if (UrlConfig.DEBUG) Log.d("payTest", "select pay:${GsonUtils.toJson(payParams)}")
                setBottomButton(
                    payForm.paymentCode,
                    Util.priceUtil(payForm.amount),
                    fenQiParams?.perDayAmount ?: ""
                )
            }

            // Logs the click, marks isTieButtonClicked so the list reloads on return, and opens
            // jumpUrl. The installment method goes through the payment service's web page; any
            // other code goes through the alias router.
            override fun getLimit(payForm: PaymentsListBean.DetailsBean.PaymentListFormBean) {
                viewModel.clickTieButton(payParams.serial)
                isTieButtonClicked = true
                if (PayType.HEYTAP_FQ_PAY.getPayMethod() == payForm.paymentCode) {
                    StorePayServiceImpl().startHeytapPayWeb(
                        this@PaymentActivity,
                        payForm.jumpUrl,
                        payForm.sdk
                    )
                } else
                    HTAliasRouter.getInstance()
                        .navigation(payForm.jumpUrl, this@PaymentActivity)
            }
        })

        binding.payToPay.visibility = View.VISIBLE
        // isOnPay is set after the request is sent. The error, tokenIsAvailable and prepareOrder
        // observers clear it, so a second tap in between does nothing.
        binding.payToPay.setOnClickListener {
            if (UrlConfig.DEBUG) Log.d("payTest", "click to pay:${GsonUtils.toJson(payParams)}")
            if (isOnPay)
                return@setOnClickListener
            reportpayButtonClick(payParams)
            viewModel.getPrepayOrder(payParams.toMap())
            isOnPay = true
        }
    }

    /**
     * Example: selecting a form with perDayAmount "3.20" while isFenqi is false sets the subtitle
     * and runs animShowFenqi once. Then selecting a form with no installments runs animHideFenqi
     * and resets the flag. A repeat selection of the same kind animates nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun setBottomButton(
        firstPayFormPaymentCode: String,
        firstPayFormAmount: String,
        fenQiPerDayAmount: String
    ) {
        val payName = Util.getPayAliasName(firstPayFormPaymentCode)
        binding.payBtnText.text = "$payName ¥ $firstPayFormAmount"
        if (fenQiPerDayAmount.isNotEmpty()) {
            binding.payBtnSubText.text = "低至${fenQiPerDayAmount}元/天"
            if (!isFenqi) {
                animShowFenqi()
                isFenqi = true
            }
        } else {
            if (isFenqi) {
                animHideFenqi()
                isFenqi = false
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setPayTimeTips(details: PaymentsListBean) {
        val detail = details.details[0]
        val endTime = Util.getStringToMills(detail.endTime)
        val nowTime = Util.getStringToMills(detail.nowTime)
        payParams.startTime = nowTime
        payParams.endTime = endTime
        payParams.firstPrice = (detail.totalAmount - detail.secondFee)
        payParams.lastPrice = detail.secondFee
        payParams.amount = detail.totalAmount

        val firstItem = paymentsAdapter?.selectForm!!
        val fenQiItem = paymentsAdapter?.getInnerItem(paymentsAdapter?.selectHolder)

        if (UrlConfig.DEBUG) Log.d("payTest", "default select firstPayForm:${firstItem},fenQiParamsForm:${fenQiItem}")

        // Packs the adapter's default selection, so payParams is valid even if the user never taps
        // an item.
        Util.packPayParams(firstItem, fenQiItem, payParams)

        val orderPrice = Util.priceUtil(payParams.amount)
        if (!TextUtils.isEmpty(orderPrice)) {
            // Splits the formatted price so the decimals can use their own view. For "199.00",
            // payPrice shows "199" and payPriceEnd shows ".00"; for "199", payPriceEnd is hidden.
            if (orderPrice.contains(".")) {
                val split = orderPrice.split("\\.".toRegex()).toTypedArray()
                if (split.isNotEmpty()) {
                    binding.payPrice.text = split[0]
                }
                if (split.size > 1) {
                    binding.payPriceEnd.visibility = View.VISIBLE
                    binding.payPriceEnd.text = (".${split[1]}")
                }
            } else {
                binding.payPrice.text = orderPrice
                binding.payPriceEnd.visibility = View.GONE
            }
        }
        binding.payPrice.paint.apply {
            isFakeBoldText = true
        }
        binding.payPriceEnd.paint.apply {
            isFakeBoldText = true
        }
        binding.payPriceMart.paint.apply {
            isFakeBoldText = true
        }
        // The remaining time is in milliseconds. The timer is created only once, so a reload does
        // not start a second one; a gap below 1 ms shows the timeout dialog instead.
        val different = endTime - nowTime
        if (different >= 1) {
            binding.payTime.text = "支付剩余时间  ${Util.getTime(different)}"
            if (countTime == null) {
                countTime = CountTime(different, 1000)
                countTime!!.start()
            }
        } else {
            showHintDialog("温馨提示", "订单已超时，请重新下单", "完成")
        }
        if (UrlConfig.DEBUG) Log.d("payTest", "支付信息:${payParams}")
        setBottomButton(payParams.payMethod, orderPrice, fenQiItem?.perDayAmount ?: "")

        val paymentListForm = detail.paymentListForm
        if (paymentListForm != null) {
            val stringBuilder = StringBuilder()
            for (i in paymentListForm.indices) {
                stringBuilder.append(paymentListForm[i].paymentDisplayName)
                if (i < paymentListForm.size - 1) {
                    stringBuilder.append(";")
                }
            }
            // Seconds since enterTime, less 200 ms. For example, 5,200 ms elapsed gives (5200 -
            // 200) / 1000 = 5.
            val paySpand =
                (System.currentTimeMillis() - enterTime - 200) / 1000
            reportDefaultPay(payParams, paySpand, stringBuilder.toString())
        }
    }

    private fun setUpToolbar() {
        binding.toolbar.title = getString(R.string.pay_page_name)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Ticks once per second. Each tick updates the countdown text and any open leave dialog; on
     * finish it shows the timeout dialog that sends the user to the order list.
     */
    inner class CountTime(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            showHintDialog("温馨提示", "订单已超时，请重新下单", "确定")
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            this@PaymentActivity.millisUntilFinished = millisUntilFinished
            binding.payTime.text = ("支付剩余时间  " + Util.getTime(millisUntilFinished))
            payDialog?.setMessage(Util.getLeaveTime(millisUntilFinished))
        }
    }

    /**
     * The key listener returns true for every key, so back cannot dismiss the dialog; only its
     * buttons close it. Leaving opens orderUrl and finishes, while continuing only dismisses.
     */
    private fun showLeavePayDialog() {
        payDialog = NearAlertDialog.Builder(this)
            .setTitle(R.string.pay_dialog_title)
            .setMessage(Util.getLeaveTime(millisUntilFinished))
            .setNegativeButton(
                R.string.pay_dialog_negativebutton
            ) { dd, _ ->
                reportElementClick("弹窗-放弃付款-确认离开")
                HTAliasRouter.getInstance().navigation(orderUrl, this)
                dd.dismiss()
                finish()
            }
            .setPositiveButton(
                R.string.pay_dialog_positivebutton
            ) { dd, _ ->
                reportElementClick("弹窗-放弃付款-继续支付")
                dd.dismiss()
            }
            .setOnKeyListener { _, _, _ ->
                true
            }
            .create()
        payDialog?.show()
    }

    /**
     * Over 200 ms, moves the button text down 9 dp into the centre while the subtitle shrinks and
     * fades to nothing. animShowFenqi plays the same steps in reverse with the same curve.
     */
    private fun animHideFenqi() {

        val textAnim = ObjectAnimator.ofFloat(
            binding.payBtnText, "translationY", *floatArrayOf(
                0f, DisplayUtil.dip2px(9f).toFloat()
            )
        )
        textAnim.interpolator = PathInterpolator(0.4F, 0F, 0.2F, 1F)
        textAnim.duration = 200L
        textAnim.start()

        val subAnim = AnimatorSet()
        val scaleYAnim =
            ObjectAnimator.ofFloat(binding.payBtnSubText, "scaleY", *floatArrayOf(1f, 0f))
        val scaleXAnim =
            ObjectAnimator.ofFloat(binding.payBtnSubText, "scaleX", *floatArrayOf(1f, 0f))
        val alphaAnim =
            ObjectAnimator.ofFloat(binding.payBtnSubText, "alpha", *floatArrayOf(1f, 0f))

        subAnim.interpolator = PathInterpolator(0.4F, 0F, 0.2F, 1F)
        subAnim.playTogether(scaleYAnim, scaleXAnim, alphaAnim)
        subAnim.setDuration(200L).start()
    }

    private fun animShowFenqi() {
        val textAnim = ObjectAnimator.ofFloat(
            binding.payBtnText, "translationY", *floatArrayOf(
                DisplayUtil.dip2px(9f).toFloat(), 0f
            )
        )
        textAnim.interpolator = PathInterpolator(0.4F, 0F, 0.2F, 1F)
        textAnim.duration = 200L
        textAnim.start()

        val subAnim = AnimatorSet()
        val scaleYAnim =
            ObjectAnimator.ofFloat(binding.payBtnSubText, "scaleY", *floatArrayOf(0f, 1f))
        val scaleXAnim =
            ObjectAnimator.ofFloat(binding.payBtnSubText, "scaleX", *floatArrayOf(0f, 1f))
        val alphaAnim =
            ObjectAnimator.ofFloat(binding.payBtnSubText, "alpha", *floatArrayOf(0f, 1f))

        subAnim.interpolator = PathInterpolator(0.4F, 0F, 0.2F, 1F)
        subAnim.playTogether(scaleYAnim, scaleXAnim, alphaAnim)
        subAnim.setDuration(200L).start()
    }

    private fun showHintDialog(
        dialogTitle: String,
        dialogMessage: String,
        dialogconfirmText: String
    ) {
        // Skips the dialog once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (isFinishing) {
            return
        }
        // Confirming opens orderUrl and finishes the activity; the key listener swallows back
        // presses, so confirming is the only way out.
        NearAlertDialog.Builder(this)
            .setTitle(dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveButton(dialogconfirmText) { dd, _ ->
                reportElementClick("弹窗-订单超时确定")
                HTAliasRouter.getInstance().navigation(orderUrl, this)
                dd.dismiss()
                finish()
            }
            .setOnKeyListener { _, _, _ ->
                true
            }
            .create().show()
    }

    /**
     * With no list loaded, goes straight to the order list. Otherwise it requests a fresh order
     * link, which the orderLink observer stores in orderUrl, and asks the user to confirm leaving.
     */
    override fun onBackPressed() {
        if (paymentsAdapter == null) {
            HTAliasRouter.getInstance().navigation(orderUrl, this)
            super.onBackPressed()
        } else {
            viewModel.getOderLink()
            showLeavePayDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        visibleStartTime = System.currentTimeMillis()
        // Acts only after more than 3 seconds away. Because visibleEndTime starts at 0, the first
        // resume always passes. It reloads after a limit page and lets the current strategy react.
        if (visibleStartTime - visibleEndTime > 3000) {
            if (isTieButtonClicked) {
                if (UrlConfig.DEBUG) Log.d("payTest", "paymentActivity reload")
                reload()
                isTieButtonClicked = false
            }
            PayStrategyFactory.instance.getStrategy(payParams.payMethod)?.onResume()
        }
        if (UrlConfig.DEBUG) Log.d("payTest", "paymentActivity onResume")
    }

    override fun onPause() {
        super.onPause()
        visibleEndTime = System.currentTimeMillis()
        // Reports the whole seconds the page was visible since the last onResume.
        reportPageView((visibleEndTime - visibleStartTime) / 1000)
        if (UrlConfig.DEBUG) Log.d("payTest", "paymentActivity onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the strategies and stops the countdown. GlobalParams.APK_VERSION is cleared
        // when Util.isStoreAPP returns false.
        PayStrategyFactory.instance.onDestroy()
        if (null != countTime) {
            countTime!!.cancel()
        }
        if (!Util.isStoreAPP(this)) {
            GlobalParams.APK_VERSION = ""
        }
    }

    /**
     * Runs the base reload, then repeats the intent reading and both requests.
     */
    override fun reload() {
        super.reload()
        onCreateActivityFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the strategy for the current payMethod, so the method selected at
        // launch time must still be selected when the result returns.
        PayStrategyFactory.instance.getStrategy(payParams.payMethod)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stays null until the first list arrives. The error observer and onBackPressed use that to
     * tell a failed first load from a loaded screen.
     */
    var paymentsAdapter: PaymentsAdapter? = null
    /**
     * Counts error-triggered reloads; only the first error before a list loads retries.
     */
    private var retry = 0
    /**
     * Single request object filled by the selection, the default form, the price and the location,
     * and sent by the pay button.
     */
    private var payParams = PayParams()
    private var isOnPay = false


}
