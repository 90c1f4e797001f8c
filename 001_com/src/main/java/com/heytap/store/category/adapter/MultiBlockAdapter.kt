/*
 * Binds a list of ProductInfosBean entries to two row kinds: entries of type 2 show a pair of
 * images from their nested productInfosBean list, and all others show one image. Each bound image
 * carries its row kind, adapter position and, for pairs, slot index as view tags. The shared click
 * listener reads those tags back to find the clicked entry, opens its link and sends a click
 * event. Binding also files an exposure report per row. setSensorMsg supplies the module name and
 * attach text used by both reports, and setData replaces the list and redraws every row.
 */
package com.heytap.store.category.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.heytap.store.category.utils.CategoryReportUtil
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.GlideUtils
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean

/***
 * 多页面多区块的适配器
 */
class MultiBlockAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is called, and getItemCount then reports 0.
     */
    private var dataList: List<ProductInfosBean>? = null

    /**
     * 模块id
     */
    private var moduleId = ""

    /**
     * 模块名称
     */
    private var moduleName = ""

    /**
     *附加字段
     */
    private var attachName = ""

    /**
     * 父布局宽
     */
    private var parentWidth = (DisplayUtil.getScreenWidth(context) * 0.75 - context.resources.getDimensionPixelSize(com.heytap.store.sdk.R.dimen.heytap_store_base_padding_12) * 2).toInt()

    /**
     * 间距值
     */
    private var spaceWidth: Int = DisplayUtil.dip2px(6f)

    /**
     * 圆角像素
     */
    private var radius = context.resources.getDimensionPixelSize(com.heytap.store.sdk.R.dimen.shop_card_corner)

    override fun getItemViewType(position: Int): Int {
        // A missing list or an out-of-range position falls back to the two-image type. Otherwise
        // type 2 picks two images, and any other value, including null, picks one.
        return if (NullObjectUtil.isNullOrEmptyOrIndexOut(dataList, position)) TYPE_TWO_ITEM else if (dataList?.get(position)?.type == 2) TYPE_TWO_ITEM else TYPE_ONE_ITEM
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (TYPE_ONE_ITEM == viewType) {
            // Single-image rows use a bare ImageView with wrap-content size, not an inflated
            // layout.
            val img = ImageView(parent.context)
            img.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
            )
            OneItemViewHolder(img)
        } else {
            val view = LayoutInflater.from(
                parent.context
            ).inflate(R.layout.multi_block_of_two_item, parent, false)
            TwoItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val infoBean = dataList?.get(position)
        if (holder is OneItemViewHolder) {
            holder.setContent(position, infoBean)
        } else if (holder is TwoItemViewHolder) {
            holder.setContent(position, infoBean)
        }
        //埋个曝光点
        val exposureReport = CategoryReportUtil
        // Sent on every bind, even when the holder skipped loading for a missing URL. The position
        // is the carousel index, and the first label's name is the detail.
        val reportView = holder.itemView
        val moduleName = moduleName
        val carouselPosition = position.toString()
        val skuId = infoBean?.skuId?.toString()
        val addDetail = infoBean?.labels?.firstOrNull()?.name
        val adName = infoBean?.title
        exposureReport.exposureReport(reportView, moduleName, carouselPosition, skuId, addDetail, adName, attachName)
    }

    /**
     * 一张图的viewHolder
     */
    inner class OneItemViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
        private var img = itemView

        init {
            // Reads the adapter's listener field when the holder is created; holders are only
            // created after the adapter is built, so the field is already set.
            itemView.setOnClickListener(onClickListener)
        }

        @SuppressLint("CheckResult")
        fun setContent(position: Int, infoBean: ProductInfosBean?) {
            // An entry without a URL skips all binding, including the tags the click listener
            // needs, so a click on that view does nothing.
            if (TextUtils.isEmpty(infoBean?.url)) return
            img.contentDescription = infoBean?.title
            // These tags let the shared listener map the view back to its entry; single images
            // need no slot tag.
            img.setTag(R.id.key_tag_type, TYPE_ONE_ITEM)
            img.setTag(R.id.key_tag_position, position)
            GlideUtils.loadImageBySize(img, infoBean!!.url, parentWidth, 1, spaceWidth, radius, 0)
        }
    }

    /**
     * 两张图的viewHolder
     */
    inner class TwoItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var itemFirst: ImageView = itemView.findViewById(R.id.item_first)
        private var itemSecond: ImageView = itemView.findViewById(R.id.item_second)

        init {
            itemFirst.setOnClickListener(onClickListener)
            itemSecond.setOnClickListener(onClickListener)
        }

        @SuppressLint("CheckResult")
        fun setContent(position: Int, infoBean: ProductInfosBean?) {
            // A null nested list, or one with fewer than two entries, skips binding; only the
            // first two nested entries are shown.
            if ((infoBean?.productInfosBean?.size ?: 0) < 2) return
            val productInfosBean = infoBean?.productInfosBean
            val url = productInfosBean?.get(0)?.url
            val url2 = productInfosBean?.get(1)?.url
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url2)) return
            val options = RequestOptions()
                .placeholder(R.drawable.category_shop_grid_blocks_bg)
            itemFirst.contentDescription = productInfosBean?.get(0)?.title
            itemFirst.setTag(R.id.key_tag_type, TYPE_TWO_ITEM)
            itemFirst.setTag(R.id.key_tag_position, position)
            // Slot 0 or 1 picks the nested entry when clicked.
            itemFirst.setTag(R.id.key_tag_location, 0)
            GlideUtils.loadImageBySize(itemFirst, url, parentWidth, 2, spaceWidth, radius, R.drawable.category_card_holder)

            itemSecond.contentDescription = productInfosBean?.get(1)?.title
            itemSecond.setTag(R.id.key_tag_type, TYPE_TWO_ITEM)
            itemSecond.setTag(R.id.key_tag_position, position)
            itemSecond.setTag(R.id.key_tag_location, 1)
            GlideUtils.loadImageBySize(itemSecond, url2, parentWidth, 2, spaceWidth, radius, R.drawable.category_card_holder)
        }

    }

    //点击事件
    private var onClickListener: View.OnClickListener? = View.OnClickListener { v ->
        val type = v.getTag(R.id.key_tag_type) as? Int ?: return@OnClickListener
        val position = v.getTag(R.id.key_tag_position) as? Int ?: return@OnClickListener
        // The position tag was set at bind time, so it is checked against the current list in case
        // setData has since shortened it.
        if (!NullObjectUtil.isIndexInOfBounds(dataList, position)) return@OnClickListener
        var productInfosBean: ProductInfosBean? = null
        if (TYPE_ONE_ITEM == type) {
            productInfosBean = dataList?.get(position)
        } else {
            // Both slot views receive this tag together with the type tag, so a view that reached
            // this branch has it set.
            val location = v.getTag(R.id.key_tag_location) as Int
            // The slot is checked again because the nested list may have changed since binding.
            if (!NullObjectUtil.isIndexInOfBounds(dataList?.get(position)?.productInfosBean, location)) {
                return@OnClickListener
            }
            productInfosBean = dataList?.get(position)?.productInfosBean?.get(location)
        }
        // Entries with an empty link open nothing, but the click event below is still sent.
        if (!TextUtils.isEmpty(productInfosBean?.link)) {
            val isLogin = productInfosBean?.isLogin == 1
            // isLogin equal to 1 routes the link through a LoginInterceptor; any other value opens
            // it without one.
            val temp: LoginInterceptor? = if (isLogin) LoginInterceptor() else null
            val deepLinkInterpreter = DeepLinkInterpreter(productInfosBean?.link, temp)
            // The cast requires the clicked view to sit in an Activity context.
            deepLinkInterpreter.operate(v.context as Activity, null)
        }
        //埋个点击点
        val map = SensorsBean()
        map.setValue("module", moduleName)
        map.setValue("toolid", "00000")
        // If no entry was found, toString turns these values into the text "null".
        map.setValue("adPosition", productInfosBean?.homeCubePosition.toString())
        map.setValue("adId", productInfosBean?.skuId.toString())
        map.setValue("addetail", productInfosBean?.labels?.firstOrNull()?.name)
        map.setValue("adName", productInfosBean?.title)
        map.setValue("attach", attachName)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", map)
    }

    /**
     * 处理from数据
     * @param dataList List<ProductInfosBean> 数据集
     */
    fun setData(dataList: List<ProductInfosBean>) {
        this.dataList = dataList
        // Stores the caller's list itself and rebinds every row, which also sends the exposure
        // reports again.
        notifyDataSetChanged()
    }

    /**
     * 设置埋点信息
     * @param name String
     * @param id String
     * @param attachName String
     * @return Unit
     */
    fun setSensorMsg(name: String, id: String, attachName: String) {
        // Applies only to exposures and clicks reported after this call; rows that are already
        // bound are not rebound.
        this.moduleName = name
        this.moduleId = id
        this.attachName = attachName
    }

    companion object {
        /**
         * getItemViewType returns only these two values, and onCreateViewHolder treats anything
         * other than TYPE_ONE_ITEM as two images.
         */
        private const val TYPE_ONE_ITEM = 10000
        private const val TYPE_TWO_ITEM = 10001
    }
}
