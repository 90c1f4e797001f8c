/*
 * Shows a list of product banner images and opens each product's link when an image is tapped.
 * setDataList replaces the backing list and redraws it. setSensorData stores the module name that
 * the click statistics call reports, so it takes effect only for clicks after it runs. Binding
 * stores each product and its position as view tags, and one shared click listener reads them back
 * to record the click and run the deep link, adding a login step when the product asks for it.
 */
package com.heytap.store.common.adapter.childadapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil

class BeltAdapter(var context: Context) : RecyclerView.Adapter<BeltAdapter.ViewHolder>() {
    /**
     * Backing list, replaced as a whole by setDataList; its size is the item count.
     */
    private val beltList = ArrayList<ProductInfosBean>()
    private var moduleName = ""
    private var adPosition = ""

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return beltList.size
    }

    fun setDataList(list: List<ProductInfosBean>) {
        beltList.clear()
        beltList.addAll(list)
        this.notifyDataSetChanged()
    }

    fun setSensorData(pModuleName: String, pAdPosition: String) {
        moduleName = pModuleName
        adPosition = pAdPosition
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (!NullObjectUtil.isNullOrEmptyOrIndexOut(beltList, position)) {
            val mData: ProductInfosBean = beltList[position]
            // Items with an empty image url are hidden and get no tags or click listener. The else
            // branch is needed because recycled views may still be hidden from an earlier item.
            if(TextUtils.isEmpty(mData.url)){
                holder.itemView.visibility=View.GONE
                return
            }else{
                holder.itemView.visibility=View.VISIBLE
            }
            // The image is loaded only when the inflated item root is itself an ImageView.
            if (holder.itemView is ImageView) {
                GlideHolder.load(mData.url).df(1).needReLayout(true).edgeOffset(0)
                    .intoTarget(holder.itemView as ImageView)
            }
            holder.itemView.setTag(R.id.key_tag_content, mData)
            holder.itemView.setTag(R.id.key_tag_position, position)
            holder.itemView.setOnClickListener(onItemClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.home_belt_layout_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * One listener serves all items and depends on the tags set in onBindViewHolder; a view
     * without a product tag does nothing, and a missing position tag is reported as "-1".
     */
    private val onItemClickListener = View.OnClickListener { v ->
        val product = v.getTag(R.id.key_tag_content) as? ProductInfosBean
        if (product != null) {
            StatisticsUtil.productListContentClick(
                moduleName, v.getTag(R.id.key_tag_position)?.toString() ?: "-1",
                product.id.toString(), product.title, ""
            )
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context. An isLogin value of 1 puts a LoginInterceptor in front of the link.
            DeepLinkInterpreter(
                product.link,
                if (product.isLogin == 1) LoginInterceptor() else null
            ).operate(context as Activity, null)
        }
    }

}
