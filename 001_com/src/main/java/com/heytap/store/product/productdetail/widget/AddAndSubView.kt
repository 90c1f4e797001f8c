/*
 * Quantity stepper that inflates a layout with add and subtract buttons and a count text, and
 * moves mCurrentNum between 1 and mMaxNum on clicks. Each step goes through the mCurrentNum
 * setter, which updates the text and marks a button selected when its bound is reached, and then
 * mListener is told the new value. A click past either bound shows a toast instead. mMaxNum
 * defaults to 1, so adding does nothing until a caller raises it. When
 * ProductDetailDataReport.isJfConvertProduct is true at inflation, both buttons are disabled.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * description： 数量加减控件
 */
class AddAndSubView : LinearLayout,View.OnClickListener{

    companion object{
        const val MIN_PURCHASE_NUM = 1
    }

    private var mNumAddView: View? = null
    private var mNumSubtractionView: View? = null
    private var mBuyAmount: TextView? = null
    var mCurrentNum:Int = MIN_PURCHASE_NUM
    set(value) {
        field = value
        mBuyAmount?.text = value.toString()
        mNumSubtractionView?.isSelected = value == MIN_PURCHASE_NUM
        mNumAddView?.isSelected = value == mMaxNum
    }
    var mMaxNum:Int = MIN_PURCHASE_NUM
    var mListener: OnNumChangeListener? = null

    /**
     * With a null context nothing is inflated, the child views stay null, and every ?. call on
     * them does nothing.
     */
    constructor(context: Context?) : super(context) {
        context?.run { initView(this) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        context?.run { initView(this) }
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pf_product_product_detail_add_sub_view,this)
        mNumAddView = view.findViewById(R.id.iv_num_add)
        mNumSubtractionView = view.findViewById(R.id.iv_num_subtraction)
        // The initializer writes the backing field directly and skips the setter, so the subtract
        // button's starting selected state has to be set by hand.
        if(mCurrentNum==1){
            mNumSubtractionView?.isSelected = true
        }
        mBuyAmount = view.findViewById(R.id.tv_num_count)
        mNumAddView?.setOnClickListener(this)
        mNumSubtractionView?.setOnClickListener(this)
        if (ProductDetailDataReport.isJfConvertProduct) setViewNoClick()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_num_add -> addPurchase()
            R.id.iv_num_subtraction -> reducePurchase()
        }
        // Tracking runs after the click is handled, for any clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun addPurchase() {
        if(mCurrentNum< mMaxNum){
            // The increment goes through the setter, so the text and selection are refreshed
            // before the listener receives the new count.
            mCurrentNum++
            mListener?.onNumChange(mCurrentNum)
            mBuyAmount?.text = mCurrentNum.toString()
        }else{
            toast("不能再多了，已达到购买数量上限")
        }
    }

    private fun reducePurchase() {
        // The floor here is the literal 1, which matches MIN_PURCHASE_NUM.
        if(mCurrentNum>1){
            mCurrentNum--
            mListener?.onNumChange(mCurrentNum)
            mBuyAmount?.text = mCurrentNum.toString()
        }else{
            toast("不能再少了")
        }
    }

    /**
     * 积分换购商品,数量不可点
     */
    private fun setViewNoClick() {
        // Selected gives both buttons their bound-reached look, and disabling them means onClick
        // never runs for them.
        mNumAddView?.isSelected = true
        mNumSubtractionView?.isSelected = true
        mNumAddView?.isEnabled = false
        mNumSubtractionView?.isEnabled = false
    }

    interface OnNumChangeListener{
        fun onNumChange(num:Int)
    }
}
