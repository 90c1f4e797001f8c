/*
 * Shows a short toast whose custom view is inflated from a layout, given a rounded background in a
 * fixed fill color and filled with the given message text.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.sdk.R

/**
 * Shows the order result message in a custom rounded toast.
 */
 fun showOrderResultToast(context: Context, message: String) {
    Toast(context).also { toast ->
        LayoutInflater.from(context).inflate(R.layout.pf_product_product_detail_order_result_toast, null).also { toastView ->
            val drawable = GradientDrawable()
            drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            val corners = Corners()
            // Dividing by 1.0f yields a Float radius equal to 15 dp in pixels, which applies to
            // all corners through render.
            corners.radius = SizeUtils.dp2px(15f) / 1.0f
            drawable.cornerRadii = corners.render()
            drawable.setShapeSolidColor(Color.parseColor("#B3000000"))
            toastView.background = drawable
            toastView.findViewById<TextView>(R.id.pf_product_product_detail_order_result_toast_content).text = message
            // The inflated view replaces the toast's default content before the toast is shown for
            // the short duration.
            toast.view = toastView
            toast.duration = Toast.LENGTH_SHORT
            toast.show()

        }
    }
}
