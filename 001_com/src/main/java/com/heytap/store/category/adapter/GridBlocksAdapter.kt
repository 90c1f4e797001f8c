/*
 * Shows a grid of product tiles in a RecyclerView. Each tile has an image, a title and an optional
 * coloured label taken from the first entry of the product's labels. The host calls setData to
 * replace the whole list and setSensorMsg to supply the reporting names, which stay empty strings
 * until then. Binding fills each tile, stores its position as a view tag and sends an exposure
 * report. One shared click listener reads that tag back to open the product's deep link and send a
 * click event with matching fields.
 */
package com.heytap.store.category.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.category.utils.CategoryReportUtil
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean

class GridBlocksAdapter constructor(val context: Context) : RecyclerView.Adapter<GridBlocksAdapter.GridViewHolder>() {
    /**
     * Reporting context set by setSensorMsg and read when binding and clicking; each field starts
     * as an empty string.
     */
    private var moduleId = ""
    private var moduleName = ""
    private var attachName = ""

    private val dataList = ArrayList<ProductInfosBean>()

    /**
     * Each label background is loaded once on first use, and that same drawable instance is then
     * set on every tile of that colour.
     */
    private val labelRedDrawable by lazy { context.getDrawable(R.drawable.category_product_label_red) }
    private val labelYellowDrawable by lazy { context.getDrawable(R.drawable.category_product_label_yellow) }
    private val labelGreenDrawable by lazy { context.getDrawable(R.drawable.category_product_label_green) }

    override fun getItemCount(): Int = dataList.size

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show here, then redraws every tile.
     */
    fun setData(dataList: List<ProductInfosBean>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setSensorMsg(name: String, id: String, attachName: String) {
        moduleName = name
        moduleId = id
        this.attachName = attachName
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        // Positions outside the list are skipped, so nothing is bound or reported for them.
        if (!NullObjectUtil.isIndexInOfBounds(dataList, position)) {
            return
        }
        val productBean = dataList[position]
        with(holder) {
            setContent(productBean, position)
            // The exposure report sends the position as a string and the first label's name; a
            // missing sku id or labels list passes null.
            CategoryReportUtil.exposureReport(itemView, moduleName, position.toString(), productBean.skuId?.toString(), productBean.labels?.firstOrNull()?.name, productBean.title, attachName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.shop_item_grid_blocks, parent, false)
        // Every item view gets the same listener, which finds the tapped product from the position
        // tag set in setContent rather than from the holder.
        v.setOnClickListener(clickListener)
        return GridViewHolder(v)
    }

    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // The tag is rewritten on each bind, so a recycled view resolves to its current
            // product; a view rebound at position 7 opens dataList[7].
            val position = view.getTag(R.id.key_tag_position) as Int
            if (!NullObjectUtil.isIndexInOfBounds(dataList, position)) return
            val productInfoBean = dataList[position]
            // An empty link skips navigation, but the click event below is still sent. An isLogin
            // of 1 passes a LoginInterceptor and any other value passes null.
            if (!TextUtils.isEmpty(productInfoBean.link)) {
                DeepLinkInterpreter(productInfoBean.link, if (productInfoBean.isLogin == 1) LoginInterceptor() else null).operate(view.context as Activity, null)
            }
            // The click event carries the same values as the exposure report, plus a fixed toolid.
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", moduleName)
            sensorsBean.setValue("toolid", "00000")
            sensorsBean.setValue("adPosition", position.toString())
            sensorsBean.setValue("adId", productInfoBean.skuId?.toString())
            sensorsBean.setValue("adName", productInfoBean.title)
            sensorsBean.setValue("addetail", productInfoBean.labels?.firstOrNull()?.name)
            sensorsBean.setValue("attach", attachName)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
        }
    }

    inner class GridViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val productImg: ImageView by lazy { view.findViewById<ImageView>(R.id.sv_product_cover) }
        private val productTitle: TextView by lazy { view.findViewById<TextView>(R.id.tv_product_title) }
        private val productLabel: TextView by lazy { view.findViewById<TextView>(R.id.tv_product_label) }
        fun setContent(productInfoBean: ProductInfosBean?, position: Int) {
            if (productInfoBean == null) {
                return
            }
            view.setTag(R.id.key_tag_position, position)
            GlideHolder.load(productInfoBean.url).placeholder(R.color.grid_item_place_holder_color).intoTarget(productImg)
            productTitle.text = productInfoBean.title
            // The label is hidden when there are no labels or when the first label's name is
            // empty; only labels[0] is ever shown.
            if (NullObjectUtil.isNullOrEmpty(productInfoBean.labels) || TextUtils.isEmpty(productInfoBean.labels[0].name)) {
                productLabel.visibility = View.GONE
            } else {
                // Names longer than one character get the pixel size from label_size_of_two_word;
                // a single character leaves the text size unchanged.
                if (productInfoBean.labels[0].name.length > 1) {
                    val fourDip = context.resources?.getDimensionPixelSize(R.dimen.label_size_of_two_word)!!
                    productLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fourDip.toFloat())
                }
                productLabel.text = productInfoBean.labels[0].name
                // Label colour codes: 201 red, 202 yellow, 203 green; anything else falls back to red.
                when (productInfoBean.labels[0].color?.toIntOrNull()) {
                    // The colour is held as a string, and toIntOrNull turns null or non-numeric
                    // text into null, so "202" gives yellow and "abc" gives red.
                    201 ->
                        productLabel.setBackground(labelRedDrawable)
                    202 ->
                        productLabel.setBackground(labelYellowDrawable)
                    203 ->
                        productLabel.setBackground(labelGreenDrawable)
                    else ->
                        productLabel.setBackground(labelRedDrawable)
                }
                // The label is made visible here because a recycled view may have been hidden by
                // an earlier product that had no label.
                productLabel.visibility = View.VISIBLE
            }
        }
    }
}
