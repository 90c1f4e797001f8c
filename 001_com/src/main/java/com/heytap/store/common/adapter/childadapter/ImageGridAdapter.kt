/*
 * Feeds a RecyclerView of product images in which each cell's root view is the image itself.
 * setDataList replaces the whole list. onBindViewHolder loads the image and tags the view with its
 * bean and position. One shared click listener reads those tags to open the product link and
 * report the click under moduleName.
 */
package com.heytap.store.common.adapter.childadapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil

class ImageGridAdapter() : RecyclerView.Adapter<ImageGridAdapter.ViewHolder>() {
    private var infoBeans = ArrayList<ProductInfosBean>()
    private var moduleName = ""
    private var adPosition = ""
    /**
     * One instance serves every cell, so it relies only on the tags. A view without a
     * ProductInfosBean tag is ignored. The link and the statistics call both happen only when the
     * view's context is an Activity, with position "-1" when the position tag is missing.
     */
    private val onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val productInfosBean = v.getTag(R.id.key_tag_content) as? ProductInfosBean ?: return
            if (v.context is Activity) {
                val interpreter = DeepLinkInterpreter(productInfosBean.link)
                interpreter.operate(v.context as Activity, null)
                StatisticsUtil.productListContentClick(moduleName,
                        v.getTag(R.id.key_tag_position)?.toString() ?: "-1",
                        productInfosBean.id.toString(),
                        productInfosBean.title, "")
            }
        }
    }

    override fun getItemCount(): Int {
        return infoBeans.size
    }

    /**
     * Unlike IconsAdapter, this copies every item with no size cap, then redraws all cells.
     */
    fun setDataList(list: List<ProductInfosBean>) {
        infoBeans.clear()
        infoBeans.addAll(list)
        notifyDataSetChanged()
    }

    fun setSensorData(pModuleName: String, pAdPosition: String){
        this@ImageGridAdapter.moduleName = pModuleName
        this@ImageGridAdapter.adPosition = pAdPosition
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout's root must be an ImageView; if it is not, or url is empty, nothing
         * is loaded.
         */
        fun setContent(productInfosBean: ProductInfosBean) {
            val imageView = itemView as? ImageView
            if (imageView == null || TextUtils.isEmpty(productInfosBean.url)) {
                return
            }
            GlideHolder.load(productInfosBean.url).edgeOffset(24).df(3).needReLayout(true).intoTarget(imageView)
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Out-of-range positions leave the cell untouched.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(infoBeans, position)) {
            return
        }
        holder.setContent(infoBeans[position])
        holder.itemView.setTag(R.id.key_tag_content, infoBeans[position])
        holder.itemView.setTag(R.id.key_tag_position, position)
        holder.itemView.setOnClickListener(onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_hor_three_image_grid_item, parent, false)
        return ViewHolder(view)
    }

    companion object {
        const val DEFAULT_SPAN_COUNT = 3
        const val TAG = "ImageGridAdapter"
    }
}
