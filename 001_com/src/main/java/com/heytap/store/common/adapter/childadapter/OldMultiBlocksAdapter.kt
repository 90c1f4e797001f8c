/*
 * Binds a list of ProductInfosBean blocks into a RecyclerView, choosing for each row between a
 * single-image layout and a two-image layout from the bean's type. setDataList replaces the
 * backing list, and setSensorData stores the module name and ad position that onCreateViewHolder
 * hands to each new holder. Each holder stores its bound bean as a view tag. Its click listener
 * reads that tag back to record a statistics click and to open the bean's deep link when the view
 * belongs to an Activity.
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
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.statistics.StatisticsUtil

class OldMultiBlocksAdapter : RecyclerView.Adapter<OldMultiBlocksAdapter.AbstractViewHolder> () {

    companion object {
        /**
         * View type values returned by getItemViewType; onCreateViewHolder tests the literal -5,
         * so MULTI_ONE has to stay -5.
         */
        const val MULTI_ONE = -5
        const val MULTI_TWO = -6
        const val TAG = "OldMultiBlocksAdapter"
    }

    /**
     * Analytics values that holders copy when they are created; both stay empty until
     * setSensorData is called.
     */
    private var moduleName = ""
    private var adPosition = ""

    /**
     * Type 1 or a null type gives MULTI_ONE, and any other type gives MULTI_TWO, e.g. type 2 or 7
     * gives -6; an out-of-range position also falls back to MULTI_TWO.
     */
    override fun getItemViewType(position: Int)=
            if (NullObjectUtil.isNullOrEmptyOrIndexOut(blocksList,position)) MULTI_TWO
            else when(blocksList[position]?.type){
                1,null->MULTI_ONE
                2->MULTI_TWO
                else-> MULTI_TWO
            }

    /**
     * Adapter-owned list: setDataList copies the caller's items into it, so later changes to the
     * caller's list have no effect here.
     */
    private val blocksList = arrayListOf<ProductInfosBean>()

    fun setDataList(list:List<ProductInfosBean>){
        blocksList.clear()
        blocksList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Holders copy these values when they are built, so holders that already exist keep the values
     * that were set at their creation.
     */
    fun setSensorData(pModuleName: String, pAdPosition: String){
        moduleName = pModuleName
        adPosition = pAdPosition
    }

    override
    fun onBindViewHolder(holder: AbstractViewHolder, position: Int) {
        if(!NullObjectUtil.isNullOrEmptyOrIndexOut(blocksList,position)) {
            blocksList[position]?.let { holder.setContent(it) }
        }
    }

    override
    /**
     * Type -5 inflates the single-image layout, and any other type inflates the two-image layout;
     * both holders get the current sensor values.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder =
            if(viewType==-5) OneItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_old_multi_blocks_item_1, parent, false), moduleName, adPosition) else
                TwoItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_old_multi_blocks_item_2, parent, false), moduleName, adPosition)


    override fun getItemCount(): Int {
        return blocksList.size
    }

    abstract class AbstractViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        abstract fun setContent(infoBean: ProductInfosBean)
    }

    class OneItemViewHolder(itemView: View, var moduleName: String = "", var adPosition: String = "") : AbstractViewHolder(itemView) {

        private val sDView: ImageView = itemView.findViewById(R.id.iv_item)

        init {
            sDView.setOnClickListener(object : View.OnClickListener {
                override
                fun onClick(view: View?) {
                    val tag = view?.getTag(R.id.key_tag_content)
                    val bean = if(tag is ProductInfosBean) tag else null
                    bean?.let {
                        StatisticsUtil.productListContentClick(this@OneItemViewHolder.moduleName, "${it.homeCubePosition}",
                                it.id.toLong().toString(), it.title, "")
                        // Navigation needs an Activity context and a non-empty link, while the
                        // statistic above is recorded even when neither holds.
                        if(view!!.context is Activity && !TextUtils.isEmpty(bean.link)) {
                            // A LoginInterceptor is attached only when isLogin equals 1, so a null
                            // or any other value opens the link without a login check.
                            val interceptor = if(bean.isLogin != null && bean.isLogin == 1) LoginInterceptor() else null
                            DeepLinkInterpreter(bean.link, interceptor).operate(view.context as Activity, null)
                        }
                    }
                }
            })
        }

        override fun setContent(infoBean: ProductInfosBean) {
            LogUtil.d(TAG,"setContent[OldMultiBlocksViewHolder]-OneItemViewHolder: ${infoBean.homeCubePosition}")
            run {
                if(!TextUtils.isEmpty(infoBean.url)) {
                    sDView.contentDescription = infoBean.title
                    GlideHolder
                            .load(infoBean.url)
                            .df(2)
                            .edgeOffset(24)
                            .needReLayout(true)
                            .intoTarget(sDView)
                }
            }
            // The tags are set on every bind so that the click listener reads the bean of the
            // current row and not one this recycled holder showed before.
            sDView.setTag(R.id.key_tag_content, infoBean)
            sDView.setTag(R.id.key_tag_position, 1)
        }
    }

    /**
     * Holder for two images side by side that share one click listener; each image carries its own
     * sub-bean as its tag.
     */
    class TwoItemViewHolder(itemView: View, var moduleName: String = "", var adPosition: String = "") : AbstractViewHolder(itemView) {

        private val sDView1: ImageView = itemView.findViewById(R.id.iv_item1)
        private val sDView2: ImageView = itemView.findViewById(R.id.iv_item2)

        private val onClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                val tag = view?.getTag(R.id.key_tag_content)
                val bean = (if(tag is ProductInfosBean) tag else null)
                bean?.let {
                    // When the condition holds, the sub-bean's link opens without an interceptor;
                    // the statistic for the clicked sub-bean is recorded either way.
                    if(view!!.context is Activity && !TextUtils.isEmpty(it.url))
                            DeepLinkInterpreter(it.link).operate(view.context as Activity, null)
                    StatisticsUtil.productListContentClick(this@TwoItemViewHolder.moduleName, "${it.homeCubePosition}",
                            it.id.toLong().toString(), it.title, "")
                }
            }
        }

        init {
            sDView1.setOnClickListener(onClickListener)
            sDView2.setOnClickListener(onClickListener)
        }

        override fun setContent(infoBean: ProductInfosBean) {
            val productInfosBean = infoBean.productInfosBean
            // Binds only when the bean holds exactly two sub-beans; with one or three, for
            // example, neither image view is updated.
            if(productInfosBean != null && productInfosBean.size == 2) {
                    LogUtil.d(TAG, "setContent[OldMultiBlocksViewHolder]-TwoItemViewHolder[left]: ${productInfosBean[0].homeCubePosition}")
                    LogUtil.d(TAG, "setContent[OldMultiBlocksViewHolder]-TwoItemViewHolder[left]: ${productInfosBean[1].homeCubePosition}")
                    // Both halves are updated only when both urls are non-empty; otherwise the
                    // views keep whatever they showed before.
                    if (!TextUtils.isEmpty(productInfosBean[0].url)&&!TextUtils.isEmpty(productInfosBean[1].url)) {
                        GlideHolder
                                .load(productInfosBean[0].url)
                                .edgeOffset(24)
                                .df(4)
                                .needReLayout(true)
                                .intoTarget(sDView1)
                        sDView1.contentDescription = productInfosBean[0].title
                        sDView1.setTag(R.id.key_tag_content, productInfosBean[0])
                        sDView1.setTag(R.id.key_tag_position, 0)

                        GlideHolder
                                .load(productInfosBean[1].url)
                                .edgeOffset(24)
                                .df(4)
                                .needReLayout(true)
                                .intoTarget(sDView2)
                        sDView2.contentDescription = productInfosBean[1].title
                        sDView2.setTag(R.id.key_tag_content, productInfosBean[1])
                        sDView2.setTag(R.id.key_tag_position, 1)
                    }
                }
        }
    }

}
