/*
 * Drives a list of category tabs in which each tab shows an image, a highlighted image or a text
 * title depending on whether it is selected. Taps go through one shared click listener to
 * setItemSelected, which restyles the old and new tabs and logs a sensors click event. Each tab's
 * bound holder is kept in a SparseArray keyed by adapter position, so selection changes restyle
 * visible tabs without rebinding. lastSelectedPosition is the shared state that onBindViewHolder
 * reapplies when a tab is bound again. Module names for the click event come from the lists passed
 * to setSensorMsg.
 */
package com.heytap.store.category.adapter

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.sdk.R
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.widget.LoadImageView

class TabListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataList: MutableList<IconsDetailsBean> = mutableListOf()

    /**
     * Maps adapter position to the holder currently bound there; setItemSelected uses it to reach
     * visible tabs directly.
     */
    private var onItemSelectedListener = SparseArray<IOnItemSelectedListener>()
    /**
     * Starts at 0, so the first tab is shown selected when it is first bound.
     */
    private var lastSelectedPosition: Int = 0
    private var onTabClickListener: IOnTabClickListener? = null
    /**
     * Read lazily on first use and applied with COMPLEX_UNIT_PX, because getDimensionPixelSize
     * already returns pixels.
     */
    private val tabTextSizeSelected: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.tab_item_text_size_slected).toFloat()
    }

    private val tabTextSizeUnselected: Float by lazy {
        context.resources.getDimensionPixelSize(R.dimen.tab_item_text_size_unslected).toFloat()
    }

    private var moduleNameList = SparseArray<String>()

    private var moduleIdList = SparseArray<String>()

    /**
     * One listener serves every holder; it reads the position from the itemView tag set in
     * onBindViewHolder and updates the selection before telling the outer callback.
     */
    private var onClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            val position = view?.tag as Int
            setItemSelected(true , position)
            onTabClickListener?.onTabClick(position)
        }
    }

    /**
     * Called with the tapped position after the selection and its statistics event have been
     * handled.
     */
    interface IOnTabClickListener{
        fun onTabClick(position: Int)
    }

    fun setOnTabClickListener(listener: IOnTabClickListener){
        onTabClickListener = listener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the check flags the list or the position, the holder is returned unbound and not
        // registered in the position map.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(dataList , position)){
            return
        }
        (holder as TabItemViewHolder).setContent(dataList[position])
        // A recycled holder may still be registered under its old position. For example, a holder
        // bound at 2 and then rebound at 9 loses key 2 and gains key 9, so selecting position 2 no
        // longer restyles a view showing tab 9.
        val oldIndex = onItemSelectedListener.indexOfValue(holder)
        if (oldIndex >= 0) {
            onItemSelectedListener.removeAt(oldIndex)
        }
        onItemSelectedListener.put(position , holder)
        // Read back by onClickListener to find out which tab was tapped.
        holder.itemView.tag = position
        // Applied after setContent because setContent resets the holder's image flags that
        // onItemSelected depends on.
        holder.onItemSelected(position == lastSelectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.category_tab_item, parent, false)
        val tabItemViewHolder = TabItemViewHolder(inflate)
        tabItemViewHolder.itemView.setOnClickListener(onClickListener)
        return tabItemViewHolder
    }

    fun setData(dataList : List<IconsDetailsBean>){
        this.dataList.clear()
        this.dataList.addAll(dataList)
        // lastSelectedPosition is kept, so the same index stays selected in the new data.
        notifyDataSetChanged()
    }

    /**
     * Deselects the old holder first and then applies the new state; when position equals the old
     * one, the second call overrides the first. Off-screen positions have no holder and take their
     * state from lastSelectedPosition when bound. A statistics event is sent on every call,
     * including calls not caused by a tap.
     */
    fun setItemSelected(isSelected: Boolean , position: Int){
        onItemSelectedListener[lastSelectedPosition]?.onItemSelected(false)
        onItemSelectedListener[position]?.onItemSelected(isSelected)
        lastSelectedPosition = position
        sensorsStatics(position)
    }

    /**
     * sensors统计
     */
    private fun sensorsStatics(position: Int) {
        val sensorsBean = SensorsBean()
        // The module name is looked up by tab position; when no name is stored, the SparseArray
        // lookup yields null.
        sensorsBean.setValue("module", moduleNameList[position])
        sensorsBean.setValue("toolid", "00000")
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
    }

    /**
     * Keeps the passed arrays themselves, so later changes made by the caller are visible here.
     */
    fun setSensorMsg(nameList : SparseArray<String> , idList: SparseArray<String> ){
        moduleNameList = nameList
        moduleIdList = idList
    }

    inner class TabItemViewHolder(view: View) : RecyclerView.ViewHolder(view) , IOnItemSelectedListener{

        // 图标
        private val tabBgView = view.findViewById<View?>(R.id.category_tab_item_bg_view)
        private val tabNormalImgTitle = view.findViewById<LoadImageView>(R.id.category_tab_normal_img_title)
        private val tabFocusedImgTitle = view.findViewById<LoadImageView>(R.id.category_tab_focused_img_title)

        // 文字
        private val tabStrTitle = view.findViewById<TextView>(R.id.category_tab_str_title)

        // 底部下划线
        private val tabIndicator = view.findViewById<View>(R.id.category_tab_title_indicator)

        // 是否有选中图标
        private var hasFocusedImgTitle = false

        // 是否有未选中图标
        private var hasNormalImgTitle = false

        /**
         * Picks jsonUrl over url and jsonClickUrl over clickUrl, falling back to an empty string.
         * The flags are cleared first because holders are reused. A normal image hides the text, a
         * focused image is loaded but kept invisible until selected, and the title is always set
         * so text can be shown when images are missing.
         */
        fun setContent(data : IconsDetailsBean){
            tabBgView?.setSelected(false)
            //获取图标
            val normalUrl =
                if (!TextUtils.isEmpty(data.jsonUrl)){
                    data.jsonUrl
                } else if (!TextUtils.isEmpty(data.url)){
                    data.url
                }else{
                    ""
                }

            val focusedUrl =
                if (!TextUtils.isEmpty(data.jsonClickUrl)){
                    data.jsonClickUrl
                }else if (!TextUtils.isEmpty(data.clickUrl)){
                    data.clickUrl
                }else{
                    ""
                }

            hasNormalImgTitle = false
            hasFocusedImgTitle = false

            // 填充图标
            if (normalUrl.isNotEmpty()){
                tabNormalImgTitle.loadUrl(normalUrl).intoTarget()
                tabNormalImgTitle.visibility = View.VISIBLE
                tabStrTitle.visibility = View.GONE
                hasNormalImgTitle = true
            }

            if (focusedUrl.isNotEmpty()){
                tabFocusedImgTitle.loadUrl(focusedUrl).intoTarget()
                tabFocusedImgTitle.visibility = View.INVISIBLE
                hasFocusedImgTitle = true
            }

            tabStrTitle.text = data.title
        }

        /**
         * 处理点击状态，更新UI层
         */
        override fun onItemSelected(isSelected: Boolean) {
            // When selected, the tab shows the focused image if one exists; otherwise it shows
            // text at the selected size plus the indicator. When unselected, it shows the normal
            // image if one exists, or else text at the unselected size, and the indicator is
            // always hidden.
            tabBgView?.setSelected(isSelected)
            if (isSelected){
                // 未选中状态图标隐藏
                tabNormalImgTitle.visibility = View.INVISIBLE
                // 有选中状态图标
                if (hasFocusedImgTitle) {
                    tabFocusedImgTitle.visibility = View.VISIBLE
                    tabIndicator.visibility = View.INVISIBLE
                    tabStrTitle.visibility = View.INVISIBLE
                } else {
                    // 无选中状态图标 选中后显示文字信息
                    tabFocusedImgTitle.visibility = View.INVISIBLE
                    tabIndicator.visibility = View.VISIBLE
                    tabStrTitle.visibility = View.VISIBLE
                    tabStrTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX , tabTextSizeSelected)
                }
            }else{
                // 未选中状态
                tabFocusedImgTitle.visibility = View.INVISIBLE
                if (hasNormalImgTitle){
                    tabNormalImgTitle.visibility = View.VISIBLE
                    tabIndicator.visibility = View.INVISIBLE
                    tabStrTitle.visibility = View.INVISIBLE
                }else{
                    tabNormalImgTitle.visibility = View.INVISIBLE
                    tabIndicator.visibility = View.INVISIBLE
                    tabStrTitle.visibility = View.VISIBLE
                    tabStrTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX , tabTextSizeUnselected)
                }
            }
        }
    }


    /**
     * Implemented by TabItemViewHolder so the adapter can restyle any registered holder through
     * the position map.
     */
    interface IOnItemSelectedListener{
        fun onItemSelected(isSelected : Boolean)
    }
}
