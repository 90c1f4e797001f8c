package com.heytap.store.product.ui

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.listener.ICountTimeListener
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.protobuf.productdetail.ButtonForm
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.sdk.R
import com.heytap.store.util.LogUtil
import com.heytap.store.util.TimeUtil

class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(),
    IProductContact.View {

    private var adapter: ProductDetailAdapter? = ProductDetailAdapter()
    private var mainStatus: Int = 0
    private var skuId: String? = ""
    private var productRemind: LinearLayout? = null

    private var productRemindtext: TextView? = null
    private var productRemindSp: LinearLayout? = null
    private var productRemindTextSp: TextView? = null

    private var productPingtuan: LinearLayout? = null
    var productMainTextCl: ConstraintLayout? = null
    private var productMainText: TextView? = null
    var productSubTextCl: ConstraintLayout? = null
    private var productSubText: TextView? = null
    var productBuyBottom: ConstraintLayout? = null
    private var productBuyPrice:TextView?= null
    private var productBuyAddCartPrice:TextView?=null
    private var productBottomTitle:TextView?=null
    private var productBottomPrice:TextView?=null

    private var detailForm:GoodsDetailForm?=null


    private var mMainStatus = 0
    private var mSubStatus = 0
    private var mMainText = ""
    private var mSubText = ""
    private var mCountTime: CountTime? = null
    private var mCountTime1: CountTime? = null

    var refreshRequestListener:IProductRefreshRequestListener?=null

    // Applies the button form to the bottom bar, the reminder views and the countdowns
    fun setButton(button: ButtonForm){
        LogUtil.d("ProductDetailFragment", "setButton: $button" )
        mainStatus = button.mainStatus
        var mainText = button.mainText
        val subText = button.subText
        val subStatus = button.subStatus
        productRemind?.visibility = View.GONE
        productRemindSp?.visibility = View.GONE
        productPingtuan?.visibility = View.GONE
        productBottomPrice?.visibility = View.GONE
        productSubText?.text = subText
        productBottomTitle?.text = mainText
        splitString(mainText,productBuyPrice,productMainText)
        splitString(subText,productBuyAddCartPrice,productSubText)
        splitString(mainText,productBottomPrice,productBottomTitle)
        mCountTime?.let {
            if (mCountTime != null) {
                mCountTime!!.cancel()
            }
        }
        mCountTime1?.let {
            if (mCountTime1 != null) {
                mCountTime1!!.cancel()
            }
        }
        if (TextUtils.isEmpty(mainText) || TextUtils.isEmpty(subText)){
            productMainTextCl?.visibility = View.GONE
            productSubTextCl?.visibility = View.GONE
            productBuyBottom?.visibility = View.VISIBLE
        }else{
            productMainTextCl?.visibility = View.VISIBLE
            productSubTextCl?.visibility = View.VISIBLE
            productBuyBottom?.visibility = View.GONE
            if (mainStatus == 16 || (subStatus != null && subStatus == 15)) {
                if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                    productMainTextCl?.visibility = View.GONE
                    productSubTextCl?.visibility = View.GONE
                    productBuyBottom?.visibility = View.VISIBLE
                    productBottomTitle?.text = "立即支持"
                }
            }
        }
        mMainStatus = mainStatus
        mMainText = mainText

        productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
        productMainTextCl?.isEnabled = true
        productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
        productBuyBottom?.isEnabled = true

        when (mainStatus) {
            3 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
                val startTime = detailForm?.startTime
                val nowTime = detailForm?.nowTime
                if (startTime != null && nowTime != null) {
                    productBottomPrice?.visibility = View.VISIBLE
                    if (mCountTime1 != null) {
                        mCountTime1!!.cancel()
                        mCountTime1 = null
                    }
                    val timeDay = TimeUtil.getTimeDay(startTime - nowTime)
                    if (timeDay) {
                        productBottomPrice?.text = TimeUtil.getTime4(startTime - nowTime)
                    } else {
                        mCountTime1 = CountTime(productBottomPrice,null,startTime - nowTime,1000,object :
                        ICountTimeListener{
                            override fun timeFinish() {
                                if (mainStatus == 24) {
                                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
                                    productMainTextCl?.isEnabled = true
                                    refreshRequestListener?.onRefreshExchangeEnable()
                                }else {
                                    refreshRequestListener?.onRefresh()
                                }
                            }

                        })
                        mCountTime1!!.start()
                    }
                }

            }
            4, 8, 10, 11, 17, 18 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
            }

            12 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
                val flashSale = detailForm?.activity?.flashSale
                if (flashSale != null) {
                    productRemind?.visibility = View.VISIBLE
                    val flashTime = flashSale.flashTime
                    if (flashTime != null) {
                        val text = "还有用户下单未付款，" + flashTime + "秒后刷新库存"
                        productRemindtext?.text = text

                        if (mCountTime != null) {
                            mCountTime!!.cancel()
                            mCountTime = null
                        }
                        mCountTime = CountTime(null,productRemindtext,flashTime * 1000L,1000,object : ICountTimeListener{
                            override fun timeFinish() {
                                if (mainStatus == 24) {
                                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
                                    productMainTextCl?.isEnabled = true
                                    refreshRequestListener?.onRefreshExchangeEnable()
                                }else {
                                    refreshRequestListener?.onRefresh()
                                }
                            }

                        })
                        mCountTime!!.start()
                    }
                }
            }

            15 -> {
                if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                    productMainTextCl?.visibility = View.GONE
                    productSubTextCl?.visibility = View.GONE
                    productBuyBottom?.visibility = View.VISIBLE
                    productBuyBottom?.isEnabled = true
                    productBottomTitle?.text = "立即支持"
                }
            }
            16 -> {
                if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                    productMainTextCl?.visibility = View.GONE
                    productSubTextCl?.visibility = View.GONE
                    productBuyBottom?.visibility = View.VISIBLE
                    productBuyBottom?.isEnabled = true
                    productBottomTitle?.text = "立即支持"
                }
            }
            19 -> {
                if (subStatus == 15){
                    if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                        productMainTextCl?.visibility = View.GONE
                        productSubTextCl?.visibility = View.GONE
                        productBuyBottom?.visibility = View.VISIBLE
                        productBuyBottom?.isEnabled = true
                        productBottomTitle?.text = "立即支持"
                    }
                }else{
                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productMainTextCl?.isEnabled = false
                    productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productBuyBottom?.isEnabled = false
                }
            }

            22 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
            }

            21 -> {
                val text = detailForm?.getCreditsLink
                if (text == null || text.isEmpty()){
                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productMainTextCl?.isEnabled = false
                    productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productBuyBottom?.isEnabled = false
                }
            }
            24, 25 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
            }
            else -> {}
        }

        if (subStatus != null) {
            mSubStatus = subStatus
            mSubText = subText
        }
        if (mainStatus != 12){
            if (mainStatus == 5 || mainStatus == 19){
                if (!TextUtils.isEmpty(detailForm?.noticeMessage)) {
                    productRemindSp?.visibility = View.VISIBLE
                    productRemindTextSp?.text =  detailForm?.noticeMessage
                } else {
                    productRemindSp?.visibility = View.GONE
                }
            }else{
                if (!TextUtils.isEmpty(detailForm?.noticeMessage)) {
                    productRemind?.visibility = View.VISIBLE
                    productRemindtext?.text =  detailForm?.noticeMessage
                } else {
                    productRemind?.visibility = View.GONE
                }
            }
        }

        val pingouType = detailForm?.activity?.pingou?.pingouType
        if (mainStatus == 0 && pingouType != null && pingouType == 1 && mvpPresenter != null){
            mvpPresenter?.pingouQuick(skuId.toString())
        }
        val couponsData = detailForm?.getCoupons
        if (couponsData != null && couponsData == 1 && mvpPresenter != null){
            mvpPresenter?.getCouponsData(skuId.toString())
        }

        adapter?.updataCouponText("详情")

    }

}
