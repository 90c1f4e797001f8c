/*
 * Builds the small coloured tag views used for product discount labels. Each public method only
 * picks a background drawable and a text colour resource and hands them to one shared builder,
 * which applies the padding, centring, text size and layout params common to all labels. Credit,
 * giveaway and price-cut labels get the same red stroke style, so they look identical. The
 * returned TextView has no text; the caller sets it, as DiscountLabelLayout.updateLabels does.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.heytap.store.util.DisplayUtil
import com.heytap.store.sdk.R

class DiscountLabelFactory {
    companion object {
        @JvmStatic
        fun createCreditLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createInterestFreeLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_base_blue_stroke_fillet_bg, R.color.base_color_blue_stroke)
        }

        @JvmStatic
        fun createGiveawayLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createPriceCutLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createCouponLabel(context: Context): TextView {
            // Uses the same red text colour as the stroke labels but a different background
            // drawable.
            return createLabelImpl(context, R.drawable.pf_home_base_juan, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createNewArrivalLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_new_arrival_label_bg, R.color.pf_home_keep_white_dark)
        }

        @JvmStatic
        fun createHeytapVipLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_base_vip, R.color.pf_home_heytap_vip_text_color)
        }

        @JvmStatic
        fun createInventoryLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_inventory_label_bg, R.color.pf_home_keep_white_dark)
        }

        @JvmStatic
        fun createLiveSellPointLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.pf_home_live_sell_point_label_bg, R.color.pf_home_keep_white_dark)
        }

        /**
         * Every factory method ends here, so a change to padding, size or gravity affects all
         * label types at once.
         */
        private fun createLabelImpl(context: Context, @DrawableRes bgRes: Int, @ColorRes textColorRes: Int): TextView {
            val label = TextView(context).apply {
                // MATCH_PARENT height lets the label take the height the parent's spec offers, so
                // labels in one row share a height when the parent gives a definite height.
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Horizontal padding is 3dp on each side; vertical padding is zero, so the height
                // comes from the text or from the parent.
                setPadding(DisplayUtil.dip2px(context, 3f), 0, DisplayUtil.dip2px(context, 3f), 0)
                gravity = Gravity.CENTER
                setBackgroundResource(bgRes)

                // The Kotlin textSize setter goes through setTextSize(float), which reads the
                // value as sp, so this is 10sp.
                textSize = 10f
                // The colour is resolved through the given context, so that context's
                // configuration chooses the resource variant.
                setTextColor(ContextCompat.getColor(context, textColorRes))
            }
            return label
        }
    }
}
