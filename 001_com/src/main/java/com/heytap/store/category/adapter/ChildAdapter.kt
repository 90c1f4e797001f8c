/*
 * Fills product rows from the list given to setList: the image, title, price and first label of
 * each product, plus an exposure report per bound row. Each item view carries its position as a
 * tag, and the single shared click listener reads that tag back to find the product, open its deep
 * link and send a click event. Both reports use the module name and attach name stored by
 * setSensorMsg, so that call should come before rows bind or are clicked, otherwise the reports
 * carry empty strings.
 */
package com.heytap.store.category.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.category.utils.CategoryReportUtil.exposureReport
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.widget.PriceTextView

/**
 * 商品列表的adapter
 */
internal class ChildAdapter(context: Context) : RecyclerView.Adapter<ChildAdapter.ChildViewHolder>() {
    /**
     * Starts empty and is only ever replaced whole, never edited in place.
     */
    private var dataList = listOf<ProductInfosBean>()
    private var moduleId: String = ""
    private var moduleName: String = ""
    private var attachName: String = ""
    /**
     * Each drawable is loaded on first use from the constructor's context, and that one instance
     * is then shared by every row.
     */
    private val labelRedDrawable by lazy { context.getDrawable(R.drawable.category_product_label_red) }
    private val labelYellowDrawable by lazy { context.getDrawable(R.drawable.category_product_label_yellow)  }
    private val labelGreenDrawable by lazy { context.getDrawable(R.drawable.category_product_label_green)  }
    /**
     * Pixel text size for labels longer than one character, read once in init.
     */
    private var labelSize = 0f

    init {
        labelSize = context.resources.getDimensionPixelSize(R.dimen.label_size_of_two_word).toFloat()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * A null list is ignored and keeps the current rows; an empty list clears them.
     */
    fun setList(list: List<ProductInfosBean>?) {
        if (list == null) {
            return
        }
        dataList = list
        notifyDataSetChanged()
    }

    fun setSensorMsg(name: String, id: String, attachName: String) {
        moduleName = name
        moduleId = id
        this.attachName = attachName
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        if (dataList.isEmpty()) return
        val bean = dataList[position]

        // 加载图片
        GlideHolder.load(bean.url)
            .intoTarget(holder.productImg)

        holder.productNameTv.text = bean.title

        // 没有市场价时才显示人民币符号
        val symbol = if (bean.marketPrice.isNullOrEmpty()) "￥" else ""
        // Only priceStr, originalPriceStr and the symbol vary per product; the other arguments are
        // fixed for every row.
        val config = PriceTextView.Config(
            "",
            bean.priceStr,
            false,
            "",
            bean.originalPriceStr,
            true,
            symbol
        )
        holder.productPriceTv.update(config)

        // Only the first label is shown. This check guards against a null or empty labels list and
        // a blank first name before index 0 is read.
        if (!NullObjectUtil.isNullOrEmpty(bean.labels) && !TextUtils.isEmpty(bean.labels[0].name)) {
            if (bean.labels[0].name.length > 1) {
                //两个字需要高压加回来
                holder.productLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize)
            }
            holder.productLabelTv.text = bean.labels[0].name
            // The color is a string parsed to Int. "201", "202" and "203" pick the red, yellow and
            // green drawables, while null, a non-numeric value such as "abc", or any other number
            // falls back to red.
            when (bean.labels[0].color?.toIntOrNull()) {
                201 -> holder.productLabelTv.setBackground(labelRedDrawable)
                202 -> holder.productLabelTv.setBackground(labelYellowDrawable)
                203 -> holder.productLabelTv.setBackground(labelGreenDrawable)
                else -> holder.productLabelTv.setBackground(labelRedDrawable)
            }
            holder.productLabelTv.visibility = View.VISIBLE

        } else {
            holder.productLabelTv.visibility = View.GONE
        }

        // onClickListener reads this tag. It is rewritten on every bind because a recycled view
        // may now show a different position.
        holder.itemView.setTag(R.id.key_tag_type, position)
        // The label name and skuId are passed as null when missing, rather than as text.
        exposureReport(
            holder.itemView,
            moduleName,
            position.toString(),
            bean.skuId?.toString(),
            bean.labels?.firstOrNull()?.name,
            bean.title,
            attachName
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        // Inflated with a null parent, so the inflater does not apply the root's XML layout
        // params.
        val childItemView = View.inflate(parent.context, R.layout.shop_right_child_item, null)
        val itemHolder = ChildViewHolder(childItemView)
        // One listener instance serves all rows and tells them apart only by the position tag.
        itemHolder.itemView.setOnClickListener(onClickListener)
        return itemHolder
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var productImg: ImageView = itemView.findViewById(R.id.iv_product_img) //右侧商品图片
        var productNameTv: TextView = itemView.findViewById(R.id.tv_product_name) // 右侧商品名称
        var productPriceTv: PriceTextView = itemView.findViewById(R.id.tv_product_price) //右侧商品价格
        var productLabelTv: TextView = itemView.findViewById(R.id.tv_product_label) // 商品标签
    }


    /**
     * As a property, this is created when the adapter is constructed, before any holder exists.
     */
    private val onClickListener = View.OnClickListener { view ->
        val position: Int = view.getTag(R.id.key_tag_type) as Int
        // Drops clicks whose tagged position is outside the current list, for example after
        // setList has shrunk it.
        if (NullObjectUtil.isIndexInOfBounds(dataList, position)) {
            val bean = dataList[position]
            if (!TextUtils.isEmpty(bean.link)) {
                // isLogin equal to 1 routes the link through LoginInterceptor; null or any other
                // value opens it without one.
                val interceptor = if (bean.isLogin != null && bean.isLogin == 1) LoginInterceptor() else null
                val interpreter = DeepLinkInterpreter(bean.link, interceptor)
                // The cast requires the item view's context to be an Activity.
                interpreter.operate(view.context as Activity, null)
            }
            // The click event is sent whether or not the product has a link.
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", moduleName)
            sensorsBean.setValue("toolid", "00000")
            sensorsBean.setValue("adPosition", position.toString())
            // Kotlin's toString on a null skuId yields the text "null" here, unlike the exposure
            // report, which gets a real null.
            sensorsBean.setValue("adId", bean.skuId.toString())
            sensorsBean.setValue("addetail", bean.labels?.firstOrNull()?.name)
            sensorsBean.setValue("adName", bean.title)
            sensorsBean.setValue("attach", attachName)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
        }
    }
}
