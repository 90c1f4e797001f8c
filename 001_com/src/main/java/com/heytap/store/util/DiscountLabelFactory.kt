/*
 * Creates small promotional label TextViews in code. Each public factory picks a background
 * drawable and a text colour, then delegates to createLabelImpl, which applies the shared size,
 * padding and gravity. The credit, price-cut and giveaway labels share the same red stroke style.
 */
package com.heytap.store.util

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.heytap.store.sdk.R

class DiscountLabelFactory {
    companion object {

        @JvmStatic
        fun createCreditLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createCouponLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.base_juan, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createPriceCutLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createGiveawayLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.base_red_stroke_fillet_bg, R.color.base_color_red_stroke)
        }

        @JvmStatic
        fun createInterestFreeLabel(context: Context): TextView {
            // The interest-free label is the only one using the blue stroke style.
            return createLabelImpl(context, R.drawable.base_blue_stroke_fillet_bg, R.color.base_color_blue_stroke)
        }

        @JvmStatic
        fun createInventoryLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.inventory_label_bg, R.color.base_text_color_withe)
        }

        @JvmStatic
        fun createLiveSellPointLabel(context: Context): TextView {
            return createLabelImpl(context, R.drawable.live_sell_point_label_bg, R.color.base_text_color_withe)
        }

        /**
         * Each call returns a new, unattached TextView with no text; callers set it.
         * MarginLayoutParams with wrap-content width and match-parent height make the label fill
         * its row's height. It has 3dp horizontal padding and centred 8dp text; the size is in dp,
         * not sp, so it does not follow the system font scale. retId is the background drawable
         * resource.
         */
        private fun createLabelImpl(context: Context, retId: Int, colorId: Int): TextView {
            val textView = TextView(context)
            textView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            textView.setPadding(DisplayUtil.dip2px(context, 3f), 0, DisplayUtil.dip2px(context, 3f), 0)
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(retId)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
            textView.setTextColor(ContextCompat.getColor(context, colorId))
            return textView
        }
    }
}
