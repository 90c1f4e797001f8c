/*
 * Global-layout listener that passes the layout's x to jiFenValueView's width check. This happens
 * only when the layout has width, ends 18dp from the screen's right edge, and the view is visible.
 */
package com.heytap.store.product.adapter.viewhodler

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.heytap.store.config.ContextGetter
import com.heytap.store.util.DisplayUtil

class ProductGoodsViewHolderSetCountDownInlinedApplyLambda1(private val layout: LinearLayout, private val holder: ProductGoodsViewHolder): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // With a 1080px screen, dip2px(18f) giving 54 and a width of 300, the check passes only
        // when x is 726.
        if (DisplayUtil.getScreenWidth(ContextGetter.getContext()) - DisplayUtil.dip2px(18f) - layout.width == layout.x.toInt()) {
            if (layout.width != 0 && holder.jiFenValueView.visibility == View.VISIBLE) {
                //满减文字是否会与价格view重叠
                holder.jiFenValueView.checkTextWidthChangeViewVisible(layout.x.toInt())
            }
        }
    }

}
