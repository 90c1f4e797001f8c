package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.heytap.store.product.productdetail.data.OrderButtonDataBean

/**
 * The order buttons of the SKU selection dialog: the buttons of the product page, of which the dialog shows the one
 * it was opened from (weak type 2: the main button, 1: the sub button, otherwise both); tells how many show.
 */
class DialogOrderButtonView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) :
    OrderButtonView(context, attr, def) {

    private var weakType = 0
    private var data: OrderButtonDataBean? = null
    private var buttonVisibleNumberChangeListener: ((Int) -> Unit)? = null

    fun setButtonVisibleNumberChangeListener(listener: (Int) -> Unit) {
        buttonVisibleNumberChangeListener = listener
    }

    fun setData(weakType: Int, data: OrderButtonDataBean) {
        this.weakType = weakType
        this.data = data
        // reset reports the visible count at once, so the listener has to be set before this call
        // to hear it.
        reset()
    }

    /** Back to the buttons of the data (after the laser engraving was dropped or is out of stock). */
    fun reset() {
        // Nothing happens before the first setData.
        val data = data ?: return
        // Redraws from the data first, then hides the button the weak type drops.
        setData(data)
        if (weakType == 1) {
            binding.pfProductMainButton.visibility = View.GONE
        } else if (weakType == 2) {
            binding.pfProductSubButton.visibility = View.GONE
        }
        // The count is taken after hiding, so with weak type 1 or 2 it is at most 1.
        val count = listOf(binding.pfProductMainButton, binding.pfProductSubButton).count { it.visibility == View.VISIBLE }
        buttonVisibleNumberChangeListener?.invoke(count)
    }

    /** The laser engraving button in place of the main one. */
    fun updateLdButton() {
        val data = data ?: return
        updateLdButton(data)
        binding.pfProductMainButton.visibility = View.VISIBLE
        binding.pfProductSubButton.visibility = View.GONE
        // Only the main button shows now.
        buttonVisibleNumberChangeListener?.invoke(1)
    }
}
