/*
 * Builds the small text badges shown beside products; each is a TextView that differs only in its
 * background drawable and text color. Every public creator delegates to one private builder that
 * fixes size, padding and alignment. None of them sets the text, so callers such as
 * DiscountLabelLayout.updateLabels fill it in afterward. The credit, giveaway and price-cut
 * creators pass the same drawable and color, so their labels look identical.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.sdk.R

class DiscountLabelFactory {
    companion object {

        /**
         * bgRes must name a drawable resource. textColorRes must name a color resource, which is
         * resolved against the given context.
         */
        private fun createLabelImpl(context: Context, bgRes: Int, @ColorRes textColorRes: Int): TextView {
            return TextView(context).apply {
                // MarginLayoutParams is what DiscountLabelLayout.checkLayoutParams accepts, so
                // that layout keeps these params instead of converting them. The height fills the
                // parent row.
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.MATCH_PARENT
                )
                setPadding(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(3f), 0)
                gravity = Gravity.CENTER
                setBackgroundResource(bgRes)
                // Using DIP instead of SP keeps the 8-unit text from scaling with the user's
                // font-size setting.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
                setTextColor(ContextCompat.getColor(context, textColorRes))
            }
        }

        /**
         * 创建“抢”类型标签
         */
        @JvmStatic
        fun createCouponLabel(context: Context) = createLabelImpl(context, R.drawable.widget_coupon_bg, R.color.pf_product_base_color_red)

        /**
         * 创建“特”类型标签
         */
        @JvmStatic
        fun createCreditLabel(context: Context) = createLabelImpl(context, R.drawable.pf_product_red_stroke_fillet_bg, R.color.pf_product_base_color_red)

        /**
         * 创建“赠”类型标签
         */
        @JvmStatic
        fun createGiveawayLabel(context: Context) = createLabelImpl(context, R.drawable.pf_product_red_stroke_fillet_bg, R.color.pf_product_base_color_red)

        /**
         * 创建“Hey+”类型标签
         */
        @JvmStatic
        fun createHeytapVipLabel(context: Context) = createLabelImpl(context, R.drawable.widget_vip_icon, R.color.pf_product_heytap_vip_text_color)

        /**
         * 创建“分”类型标签
         */
        @JvmStatic
        fun createInterestFreeLabel(context: Context) = createLabelImpl(context, R.drawable.pf_product_blue_stroke_fillet_bg, R.color.pf_product_blue_stroke)

        /**
         * 创建“降”类型标签
         */
        @JvmStatic
        fun createPriceCutLabel(context: Context) = createLabelImpl(context, R.drawable.pf_product_red_stroke_fillet_bg, R.color.pf_product_base_color_red)

        /**
         * 创建“新”类型标签
         */
        @JvmStatic
        fun createNewArrivalLabel(context: Context) = createLabelImpl(context, R.drawable.pf_product_new_arrival_label_bg, R.color.pf_product_widget_label_new_text_color)

        /**
         * Inventory and live sell-point labels use white text on their own backgrounds.
         */
        @JvmStatic
        fun createInventoryLabel(context: Context) = createLabelImpl(context, R.drawable.pf_product_inventory_label_bg, R.color.pf_product_base_white)

        @JvmStatic
        fun createLiveSellPointLabel(context: Context) = createLabelImpl(context, R.drawable.pf_product_live_sell_point_label_bg, R.color.pf_product_base_white)
    }
}
