package com.heytap.store.product.productdetail.widget.sku

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.widget.newsku.SkuItemView
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus

/**
 * 一组规格选项：标题 + 可点选的选项（单选）
 */
class SkuItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The title sits above the options, and the options wrap onto more lines as needed.
     */
    private val titleView = TextView(context)
    private val optionsLayout = FlexboxLayout(context)
    private val itemViews = mutableListOf<SkuItemView>()
    private var listener: (position: Int, isChecked: Boolean, attribute: SkuAttribute) -> Unit = { _, _, _ -> }

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(optionsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        optionsLayout.flexWrap = com.google.android.flexbox.FlexWrap.WRAP
    }

    fun buildItemLayout(position: Int, title: String, values: List<String>) {
        titleView.text = title
        // An empty title hides the title line, so only the options show.
        titleView.isVisible = title.isNotEmpty()
        // A rebuild drops the old options and their views, so earlier indexes no longer apply.
        optionsLayout.removeAllViews()
        itemViews.clear()
        values.forEachIndexed { index, value ->
            val attribute = SkuAttribute(title, value)
            val itemView = SkuItemView(context)
            // The 12dp end and bottom margins space the options both within a wrapped line and
            // between lines.
            itemView.layoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.marginEnd = SizeUtils.dp2px(12f)
                it.bottomMargin = SizeUtils.dp2px(12f)
            }
            itemView.skuAttribute = attribute
            // Every option starts unselected; optionItemViewSelectStatus marks the chosen one.
            itemView.status = SkuStatus.Unselected
            itemView.setOnClickListener {
                // Tapping the option that is already selected reports isChecked false. The tap
                // itself changes no status; the listener's owner must call
                // optionItemViewSelectStatus.
                val isChecked = itemView.status != SkuStatus.Selected
                listener(position, isChecked, attribute)
            }
            optionsLayout.addView(itemView)
            itemViews.add(itemView)
        }
    }

    fun setListener(listener: (position: Int, isChecked: Boolean, attribute: SkuAttribute) -> Unit) {
        this.listener = listener
    }

    /**
     * 选中第 index 个选项，其余置为未选
     */
    fun optionItemViewSelectStatus(index: Int) {
        // An index outside the options, such as -1, leaves every option unselected.
        itemViews.forEachIndexed { i, view ->
            view.status = if (i == index) SkuStatus.Selected else SkuStatus.Unselected
        }
    }
}
