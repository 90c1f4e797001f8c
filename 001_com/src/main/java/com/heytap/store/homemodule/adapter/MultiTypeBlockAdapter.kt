/*
 * Shows a list of HomeItemDetail as either two-card cells or in-box grid cells, chosen by the
 * rvType given to the constructor, because every position reports that one view type. setDataList
 * replaces the list and refreshes everything. tabName, moduleName and id are attached to the
 * exposure report sent on each bind and to the click event. All holders share one click listener:
 * it reads the position from the clicked view's tag, opens the item's deep link (adding a login
 * interceptor when the item requires login) and then sends the click event.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.homemodule.adapter.viewholder.MultiTypeTwoCardViewHolder
import com.heytap.store.homemodule.adapter.viewholder.TwoCardInBoxViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.exposeDataReport
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.widget.MultiBlockCardView
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.sdk.R

class MultiTypeBlockAdapter(val tabName:String,private val rvType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var moduleName = ""
    var id = ""
    private val dataList: MutableList<HomeItemDetail> = mutableListOf()
    /**
     * Read from app resources the first time an 836 holder is created, and used as that row's
     * fixed height.
     */
    private val itemHeight by lazy { ContextGetterUtils.getApp().resources.getDimension(R.dimen.pf_home_multi_type_block_height).toInt() }

    /**
     * Copied into each MultiTypeTwoCardViewHolder only when it is created, so set it before the
     * list is laid out; holders that already exist keep the old value, and -1 is passed on if it
     * was never set.
     */
    var requestElapsedRealtime = -1L
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Because every position returns rvType, an adapter instance holds only one kind of cell, and
     * onCreateViewHolder branches on that value.
     */
    override fun getItemViewType(position: Int): Int {
        return rvType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips positions that no longer fall inside dataList, for example after the list shrank.
        if (!NullObjectUtil.isIndexInOfBounds(dataList, position)) {
            return
        }
        val data = dataList[position]
        if (holder is MultiTypeTwoCardViewHolder) {
            holder.apply {
                setContent(data)
                setOnclickListener(onClickListener)
            }
        } else if (holder is TwoCardInBoxViewHolder) {
            holder.apply {
                setContent(data)
                setOnclickListener(onClickListener)
            }
        }
        //埋点
        data.exposeDataReport(holder.itemView,position,tabName,moduleName,id)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any viewType other than 836 inflates the in-box grid layout; 836 builds a
        // MultiBlockCardView in code, full width and itemHeight tall.
        return if(viewType != 836){
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_item_card_grid_in_box_layout,parent,false)
            TwoCardInBoxViewHolder(view)
        }else {
            val layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            val convertView = MultiBlockCardView(parent.context)
            convertView.layoutParams = layoutParams
            MultiTypeTwoCardViewHolder(convertView).apply {
                setRequestElapsedRealtime(this@MultiTypeBlockAdapter.requestElapsedRealtime)
            }
        }
    }

    /**
     * Expects the clicked view to carry an Int position under pf_home_item_pos_key, otherwise the
     * cast throws; the bounds check then guards against stale positions.
     */
    private val onClickListener = View.OnClickListener {
        val position = it.getTag(R.id.pf_home_item_pos_key) as Int
        if (!NullObjectUtil.isIndexInOfBounds(dataList, position)) {
            return@OnClickListener
        }
        val infoBean = dataList[position]
        // Navigation needs an Activity context and a non-empty link, but the click event below is
        // sent in either case.
        if (it.context is Activity && infoBean.link.isNotEmpty() ) {
            (it.context as Activity).jumpDeepLink(
                infoBean.link,
                if (infoBean.isLogin) LoginInterceptor() else null
            )
        }

        //埋点
        clickDataReport(infoBean,it.context,position)

    }

    private fun clickDataReport(infoBean: HomeItemDetail, context: Context, position: Int){
        val bean = SensorsBean()
        bean.setValue("module", StoreExposureUtils.getModuleName(context,tabName,moduleName))
        bean.setValue("adPosition", position.toString())
        // Only for types 814 and 836 are adId and adName added; a missing goodsForm or skuId gives
        // adId "0".
        if(rvType == 814 || rvType == 836){
            bean.setValue("adId", infoBean.goodsForm?.skuId?.toString()?:"0")
            bean.setValue("adName", infoBean.title)
        }
        bean.setValue("attach", infoBean.title)
        bean.setValue("attach2", infoBean.link)
        bean.setValue("module_code", id)
        //埋点
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
    }

    fun setModuleName(moduleName: String) {
        this.moduleName = moduleName
    }

    /**
     * Passing null or an empty list leaves the adapter empty; each call redraws every row through
     * notifyDataSetChanged.
     */
    fun setDataList(dataList: List<HomeItemDetail>?) {
        this.dataList.clear()
        if (dataList != null && dataList.isNotEmpty()) {
            this.dataList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    companion object{
        const val TYPE_TWO_IN_A_ROW = 1
        const val TYPE_BLOCK_IN_BOX = 2
    }
}
