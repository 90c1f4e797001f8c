package com.heytap.store.product.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.listener.ICountTimeListener
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.util.TimeUtil
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {
    private var productBottomPrice: TextView? = null
    private var productPingtuanGou: TextView? = null
    private var productRemindtext: TextView? = null
    private var refreshRequestListener: IProductRefreshRequestListener? = null

    fun setRefreshRequestListener(refreshRequestListener: IProductRefreshRequestListener?) {
        this.refreshRequestListener = refreshRequestListener
    }

    // Counts down the bottom price view and the stock refresh reminder text.
    class CountTime(
        productBottomPrice: TextView?,
        productRemindText: TextView?,
        millisInFuture: Long,
        countDownInterval: Long,
        icountTimeListener: ICountTimeListener?
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        private val productBottomPrice = WeakReference(productBottomPrice)
        private val productRemindText = WeakReference(productRemindText)
        private val requestListener = WeakReference(icountTimeListener)
        var countTimeListener: ICountTimeListener?

        init {
            this.countTimeListener = icountTimeListener
        }

        override fun onFinish() {
            val now = productBottomPrice.get()
            if (now != null) {
                if (now.visibility == View.VISIBLE) {
                    productBottomPrice.get()?.visibility = View.GONE
                }
            }
            val iCountTimeListener = requestListener.get()
            iCountTimeListener?.timeFinish()
        }

        override fun onTick(time: Long) {
            val day = TimeUtil.getTimeDay(time)
            if (day) {
                productBottomPrice.get()?.text = TimeUtil.getTime4(time)
            } else {
                productBottomPrice.get()?.text = TimeUtil.getTime2(time)
            }
            val product = productRemindText.get()
            val resultStr = "还有用户下单未付款，${time / 1000}秒后刷新库存"
            if (product != null) {
                product.text = resultStr
            }
        }

    }

    // Counts down the remaining time of the group purchase and asks for a refresh when it ends.
    class CountTime1(
        productPingtuanGou: TextView?, millisInFuture: Long,
        countDownInterval: Long,
        irefreshRequestListener: IProductRefreshRequestListener?
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        private val productPingtuanGou = WeakReference(productPingtuanGou)
        private val requestListener = WeakReference(irefreshRequestListener)
        var refreshRequestListener: IProductRefreshRequestListener?

        init {
            this.refreshRequestListener = irefreshRequestListener
        }

        override fun onFinish() {
            val productPingtuanGou1 = productPingtuanGou.get()
            productPingtuanGou1?.text = "剩余 00:00:00"
            val iRefreshRequestListener = requestListener.get()
            iRefreshRequestListener?.onRefresh()
        }

        override fun onTick(time: Long) {
            val day = TimeUtil.getTimeDay(time)
            if (day) {
                productPingtuanGou.get()?.text = "剩余 " + TimeUtil.getTime4(time)
            } else {
                val time2 = TimeUtil.getTime2(time)
                productPingtuanGou.get()?.text = "剩余 " + time2
            }

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
