package com.heytap.store.product.productdetail

import android.app.Application
import com.heytap.store.product.businessbase.data.newdata.AttributesItems
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.product.productdetail.widget.newsku.SkuLayout
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * SKU selection: the dialog's option rows mark each option by the SKUs left with the other rows' choices
 * (selected, out of stock, or not selectable), and a choice in every row names the SKU.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SkuSelectionTest {

    /**
     * Two rows of two options give four combinations; only three have a SKU below, so White 12+256
     * has none.
     */
    private val colour = SkuBean("Colour", listOf(SkuAttribute("Colour", "Black"), SkuAttribute("Colour", "White")))
    private val memory = SkuBean("Memory", listOf(SkuAttribute("Memory", "8+128"), SkuAttribute("Memory", "12+256")))

    @Test
    fun choosingOptionsNamesTheSkuAndMarksTheRest() {
        val layout = SkuLayout(RuntimeEnvironment.getApplication())
        var chosen = ""
        var missing = "-"
        layout.onSkuSelectListener = { chosen = it }
        layout.unSelectAttributesChangeListener = { missing = it }
        // The current SKU "1" preselects its options, Black and 8+128.
        layout.setData(
            listOf(colour, memory),
            listOf(
                AttributesItems("Black", "8+128", skuId = "1", stock = true),
                AttributesItems("Black", "12+256", skuId = "2", stock = false),
                AttributesItems("White", "8+128", skuId = "3", stock = true)
            ),
            "1", null
        )
        // the current SKU's options are chosen; Black 12+256 exists but is sold out
        assertEquals(listOf(SkuStatus.Selected, SkuStatus.Unselected), colour.list.map { it.status })
        // Black 12+256 exists but has stock = false, so it stays choosable and is marked out of
        // stock rather than not selectable.
        assertEquals(listOf(SkuStatus.Selected, SkuStatus.UnselectedOutOfStock), memory.list.map { it.status })
        // An empty message means every row has a choice.
        assertEquals("", missing)

        // checkListener takes the row index, the option and whether it is now checked.
        val rows = layout.adapter as CommonAdapter
        (rows[0] as NewSkuViewHolder).checkListener(0, "White", true)
        // White with the kept 8+128 names SKU "3".
        assertEquals("3", chosen)
        // With White chosen, 12+256 has no SKU at all, so it cannot be chosen.
        assertEquals(SkuStatus.NotSelectable, memory.list[1].status)

        // taking back a choice leaves that row to choose
        (rows[1] as NewSkuViewHolder).checkListener(1, "8+128", false)
        // Unchecking a row makes the message name that row's title, and no SKU is selected until
        // it is chosen again.
        assertEquals("请选择 Memory", missing)
        assertEquals(null, layout.findSelectedSku())
    }
}
