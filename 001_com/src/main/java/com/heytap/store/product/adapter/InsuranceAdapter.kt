/*
 * Shows a product's insurance services as a list in which each service type is a row of selectable
 * price tags, and keeps a type-keyed map of what the user has picked. convert fills four shared
 * maps per type: the picked InsuranceInfo, the comma-separated types it repels, its tag layout and
 * its description view. When a tag is checked, the pick is stored, every repelled type is dropped
 * from the picks and its tags cleared, each description's visibility is redone, and the change
 * listener is told. Holders report tag clicks back through IViewHolderChildClick, and a few listed
 * types take a full row while the rest are laid two per row.
 */
package com.heytap.store.product.adapter

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.listener.IInsServiceChangeListener
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.InsuranceInfo
import com.heytap.store.protobuf.productdetail.InsuranceServiceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DecimalFormatUtils
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.widget.flexcheckbox.TagFlexboxAdapter
import com.heytap.widget.flexcheckbox.TagFlexboxLayout
import com.heytap.widget.flexcheckbox.TagView
import java.util.concurrent.ConcurrentHashMap

class InsuranceAdapter : BaseQuickAdapter<InsuranceServiceForm, BaseViewHolder>(
    R.layout.product_insurance_service_item_view) {

    /**
     * Service type to the comma-separated types it cannot be bought with, taken from the type's
     * first detail entry; for example "a" to "b,c".
     */
    val mRepelServiceMap = HashMap<String, String>()
    /**
     * Service type to the tag layout recorded for it, used to clear that type's checked tags.
     */
    val mAllInsServiceMap = HashMap<String, View>()
    /**
     * Service type to the single InsuranceInfo picked for it; at most one pick per type.
     */
    val mCurrentSelectInsMap = ConcurrentHashMap<String, InsuranceInfo>()
    /**
     * Service type to its "service intro" text view, whose visibility follows whether that type
     * has a pick.
     */
    val mAllDescViewMap = HashMap<String, TextView>()
    private var  mListener: IInsServiceChangeListener? = null
    var mPage = ""
    var mGoodsDetailForm:GoodsDetailForm ?= null

    /**
     * Clears the checked tags of every type that has a pick; only the views change, and
     * mCurrentSelectInsMap keeps its entries.
     */
    fun clearAllSelectState() {
        for (entry: MutableMap.MutableEntry<String, InsuranceInfo> in mCurrentSelectInsMap) {
            val type = entry.key
            val view = mAllInsServiceMap[type]
            if (view is TagFlexboxLayout) {
                view.clearAllCheckedState()
            }
        }
    }

    /**
     * For each picked type, clears the tags of every type it repels. Example: with "a" picked and
     * repel string "b,c", the layouts stored for "b" and "c" lose their checks.
     */
    private fun changeInsuranceServiceBtnState() {
        for (value: MutableMap.MutableEntry<String, InsuranceInfo> in mCurrentSelectInsMap) {
            val key = value.key
            val repelStr = mRepelServiceMap[key]
            if (!TextUtils.isEmpty(repelStr)) {
                val repelArray = repelStr!!.split(",")
                for (repelType in repelArray) {
                    val view = mAllInsServiceMap[repelType]
                    if (view is TagFlexboxLayout) {
                        view.clearAllCheckedState()
                    }
                }
            }
        }
    }

    /**
     * Drops from the picks each type that the given type repels, so with "a" repelling "b,c",
     * picks for "b" and "c" are removed.
     */
    private fun changeSelectedMapData(type: String) {
        val repelStr = mRepelServiceMap[type]
        if (!TextUtils.isEmpty(repelStr)) {
            val repelArray = repelStr!!.split(",")
            for (repelType in repelArray) {
                mCurrentSelectInsMap.remove(repelType)
            }
        }
    }

    private fun isSelectForCurrentType(type: String): Boolean {
        return mCurrentSelectInsMap.containsKey(type)
    }

    /**
     * Both holder kinds inflate the same layout; they differ only in class and computed width.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        if (ONE_IN_ROW == viewType) {
            val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.product_insurance_service_item_view, parent, false)
            return SingleViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.product_insurance_service_item_view, parent, false)
            return MultipleViewHolder(itemView)
        }
    }

    /**
     * The five listed types return ONE_IN_ROW and get a SingleViewHolder; any other type is laid
     * two per row.
     */
    override fun getDefItemViewType(position: Int): Int {
        return when (data[position].type) {
            "owyou", "oewyou", "htredwyou", "oppocare", "oppocare+" -> ONE_IN_ROW
            else -> TWO_IN_ROW
        }
    }

    override fun convert(holder: BaseViewHolder, info: InsuranceServiceForm) {
        val flexboxLayout = holder.getView<TagFlexboxLayout>(R.id.fx_ins_item)
        // Title is the service name followed by promoteInfo, or by nothing when promoteInfo is
        // null.
        holder.setText(R.id.tv_insurance_title, "${info.name}${info.promoteInfo ?: ""}")
        // MultipleViewHolder extends SingleViewHolder, so this branch runs for holders of both
        // view types.
        if (holder is SingleViewHolder) {
            holder.insuranceDesClickListener = object :View.OnClickListener{
                override fun onClick(view: View?) {
                    // Tapping the description logs a page click, then opens the service's appUrl
                    // through the deep link interpreter.
                    ProductStatisticsUtils.getInstance()
                        .productPageClick("服务介绍",
                            info.name,"",
                            mPage,mGoodsDetailForm)
                    DeepLinkInterpreter(info.appUrl).operate(view?.context as Activity?, null)
                }
            }
            val insType = info.type
            holder.onBind(info, isSelectForCurrentType(insType))
            // Only the first view bound for a type is kept in the map.
            if (!mAllDescViewMap.containsKey(info.type)) {
                mAllDescViewMap[info.type] = holder.itemView.findViewById(R.id.tv_insurance_des)
            }
            holder.setViewHolderChildClickListener(object : IViewHolderChildClick {
                override fun onClick(isCheck: Boolean, position: Int) {
                    // 处理选中和未选中状态逻辑
                    val data = info.detail[position]
                    // The map is updated before changeSelectedMapData and
                    // changeInsuranceServiceBtnState, so a newly checked type stays picked while
                    // the types it repels are dropped and their tags cleared.
                    if (isCheck) {
                        mCurrentSelectInsMap[info.type] = data
                        changeSelectedMapData(info.type)
                    } else {
                        mCurrentSelectInsMap.remove(info.type)
                    }
                    changeInsuranceServiceBtnState()
                    // 对于"服务介绍"文本状态部分的判断
                    for (descMap in mAllDescViewMap) {
                        val type = descMap.key
                        val descView = descMap.value
                        if (isSelectForCurrentType(type)) {
                            descView.visibility = View.VISIBLE
                        } else {
                            descView.visibility = View.INVISIBLE
                        }
                    }
                    mListener?.onChange()
                }
            })
        }
        // Reads info.detail[0], so detail must not be empty; a null repelType is stored as an
        // empty string, which repels nothing.
        if (!mRepelServiceMap.containsKey(info.type)) {
            val repelArray = info.detail[0]
            mRepelServiceMap[info.type] = repelArray.repelType ?: ""
        }
        if (!mAllInsServiceMap.containsKey(info.type)) {
            mAllInsServiceMap[info.type] = flexboxLayout
        }
    }

    fun setInsStateChangeListener(listener: IInsServiceChangeListener) {
        mListener = listener
    }

    private fun setInsUnitViewEnable(viewGroup: ViewGroup, enable: Boolean) {
        val view = viewGroup.getChildAt(0)
        if (view is TextView) {
            viewGroup.isEnabled = enable
            return
        }
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            viewGroup.getChildAt(i).isEnabled = enable
        }
    }

    /**
     * Holds one row's tag layout; tags can be unchecked again, and each check change is passed on
     * to the adapter's listener.
     */
    open class SingleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private var adapter: TagFlexboxAdapter<InsuranceInfo>? = null
        private var listener: IViewHolderChildClick? = null
        private var mInsType: String? = null
        var insuranceDesClickListener :View.OnClickListener ? = null
        /**
         * Row width is screen width minus two 17dp side margins and an 11dp gap.
         */
        open var width = DeviceInfoUtil.screenWidth - DisplayUtil.dip2px(
            itemView.context, 17F) * 2 - DisplayUtil.dip2px(
            itemView.context, 11F)

        init {
            initContentView(width)
        }

        open fun initContentView(defWidth : Int) {
            val flexboxLayout = itemView.findViewById<TagFlexboxLayout>(R.id.fx_ins_item)
            flexboxLayout.setCanCancel(true)
            adapter =
                object : TagFlexboxAdapter<InsuranceInfo>(null) {
                    // Each tag wraps its content with a 6dp right margin and no left margin.
                    override fun getView(parent: TagView?, item: InsuranceInfo?, position: Int): View {
                        val itemView1 = LayoutInflater.from(itemView.context)
                            .inflate(R.layout.product_insurance_service_tag_view, parent, false)
                        val layoutParams = itemView1.layoutParams as FrameLayout.LayoutParams
                        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
                        layoutParams.rightMargin = DisplayUtil.dip2px(itemView.context, 6F)
                        layoutParams.leftMargin = 0
                        itemView1.layoutParams = layoutParams
                        setItemContent(getItem(position), itemView1)
                        return itemView1
                    }
                }
            flexboxLayout.adapter = adapter
            flexboxLayout.setOnCheckChangeListener(object : TagFlexboxLayout.OnCheckChangeListener {
                override fun onCheckChange(isChecked: Boolean, position: Int) {
                    // With no listener set, check changes are ignored.
                    listener?:let {
                        return
                    }
                    listener?.onClick(isChecked, position)
                }
            })
        }

        /**
         * Shows description and promoted price; the original fee is shown, struck through, only
         * when it is non-null, above zero and differs from promotedFee. Example: fee 199 and
         * promotedFee 149 show both prices, while fee 149 and promotedFee 149 hide tv_fee.
         */
        private fun setItemContent(data: InsuranceInfo, parent: View) {
            val tv_promoted_fee = parent.findViewById<TextView>(R.id.tv_promoted_fee)
            val tv_fee = parent.findViewById<TextView>(R.id.tv_fee)
            val promotedFeeDesc = data.description
            val promotedFee = data.promotedFee
            val feeText = "$promotedFeeDesc ￥${DecimalFormatUtils.toPrice(promotedFee)}"
            tv_promoted_fee.text = feeText
            val fee = data.fee
            if (fee != null && fee > 0 && data.fee != data.promotedFee) {
                tv_fee.visibility = View.VISIBLE
                val feeTextStr = "￥${DecimalFormatUtils.toPrice(fee)}"
                tv_fee.text = feeTextStr
                val tvPaint = tv_fee.paint
                // Assigning flags puts STRIKE_THRU_TEXT_FLAG in place of the paint's existing
                // flags rather than adding it to them.
                tvPaint?.flags= Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                tv_fee.visibility = View.GONE
            }
        }

        /**
         * Loads the tags and sets the description view: INVISIBLE when appUrl is empty, VISIBLE
         * when this type has a pick, and otherwise unchanged.
         */
        fun onBind(data: InsuranceServiceForm, isHaveSelect: Boolean) {
            mInsType = data.type
            adapter?.setNewData(data.detail)
            itemView?.also {
                val tv_insurance_des = it.findViewById(R.id.tv_insurance_des) as View?
                tv_insurance_des?.setOnClickListener(insuranceDesClickListener)
                if (TextUtils.isEmpty(data.appUrl)) {
                    tv_insurance_des?.visibility = View.INVISIBLE
                } else if (isHaveSelect) {
                    tv_insurance_des?.visibility = View.VISIBLE
                }
            }
        }

        //添加子选项监听器
        fun setViewHolderChildClickListener(listener: IViewHolderChildClick) {
            this.listener = listener
        }
    }

    /**
     * Half-width holder for types laid two per row.
     */
    class MultipleViewHolder(itemView: View) : SingleViewHolder(itemView) {
        /**
         * Two 17dp margins and a 12dp gap are removed and the rest split in half; with 3 px per dp
         * on a 1080 px screen, (1080 - 102 - 36) / 2 = 471 px.
         */
        override var width = (DeviceInfoUtil.screenWidth - DisplayUtil.dip2px(
            itemView.context, 17F) * 2 - DisplayUtil.dip2px(
            itemView.context, 12F)) / 2
        init {
            initContentView(width)
        }
    }

    /**
     * Carries a tag's new checked state and its index in info.detail from the holder to the
     * adapter.
     */
    interface IViewHolderChildClick {
        fun onClick(isCheck: Boolean, position: Int)
    }

    companion object {
        /**
         * View type values returned by getDefItemViewType and read by onCreateDefViewHolder.
         */
        const val ONE_IN_ROW = 1
        const val TWO_IN_ROW = 2
    }
}
