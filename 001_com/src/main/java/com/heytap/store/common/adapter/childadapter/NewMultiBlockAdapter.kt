/*
 * Builds the cards of a home-page multi-block module for a RecyclerView and reports clicks and
 * exposures for them. setDataList fills the list, and getItemViewType picks one of three layouts:
 * the horizontal one when rvType is 24, otherwise a single card or a vertical pair.
 * onCreateViewHolder sizes each item from the screen-width calculation. The view holders tag every
 * card with its type, position and slot and share one click listener. That listener reads the tags
 * back to find the bean, opens its link and then calls dataReport, which sends the click event.
 */
package com.heytap.store.common.adapter.childadapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.deeplink.interceptor.LoginInterceptor
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.exposure.HomeExposureJson
import com.heytap.store.util.exposure.StoreExposureUtils
import com.heytap.store.util.statistics.StatisticsUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.store.widget.MultiBlockCardView
import java.text.SimpleDateFormat

class NewMultiBlockAdapter(private val rvType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View types returned by getItemViewType and switched on in onCreateViewHolder; the click
         * listener also compares the type tag against TYPE_VERTICAL_ONE_ITEM.
         */
        const val TYPE_VERTICAL_ONE_ITEM = 1
        const val TYPE_VERTICAL_TWO_ITEM = 2
        const val TYPE_HORIZONTAL_LAYOUT = 3

        /**
         * Values of ProductInfosBean.cardInfoType that pick the seckill or live rendering and
         * report fields; any other value is treated as a plain product.
         */
        const val CAR_CONTENT_TYPE_SECKILL = 1
        const val CAR_CONTENT_TYPE_LIVE = 2

        /**
         * Height-to-width ratios applied to smallItemWidth for the vertical item height and the
         * horizontal item height.
         */
        private const val SCALE_ITEM = 1.390f
        private const val SCALE_HORIZONTAL_ITEM = 0.671f
    }

    // 选项卡名称
    private var moduleName: String = ""

    // 选项卡主键id
    private var omsId = ""

    /**
     * Adapter-owned copy of the items; setDataList replaces its contents and never keeps the
     * caller's list.
     */
    private var dataList: MutableList<ProductInfosBean> = mutableListOf()

    /**
     * Gap in pixels applied to each side of the join between the two cards of a pair, so the cards
     * end up 2 × margin apart.
     */
    private val margin = DisplayUtil.dip2px(4f)

    // 屏幕宽度
    private val screenWidth: Int by lazy(NewMultiBlockAdapterScreenWidthClosure2)

    private val liveCardName: String by lazy {
        ContextGetter.getContext().getString(R.string.live_card_name)
    }

    /**
     * The lazy initializers here are supplied by the objects named in the calls, and run only on
     * first access.
     */
    private val seckillCardName: String by lazy(NewMultiBlockAdapterSeckillCardNameClosure2)

    private val liveStatusArray: Array<String> by lazy(NewMultiBlockAdapterLiveStatusArrayClosure2)

    /**
     * Passed unchanged to every seckill card at bind time, so assign it before data is bound; it
     * stays -1 until assigned.
     */
    var requestElapsedRealtime = -1L

    @SuppressLint("SimpleDateFormat")
    private fun dataReport(infoBean: ProductInfosBean, context: Context, realPosition:Int) {
        val sensorsBean = SensorsBean()
        var addetail = ""
        when (infoBean.cardInfoType) {
            CAR_CONTENT_TYPE_SECKILL -> {
                sensorsBean.setValue("module", moduleName)
                var adId = ""
                var adName = ""
                val isNullData = infoBean.secKill.goods == null || infoBean.secKill.goods.isEmpty()
                if (!isNullData) {
                    for (skillSpecBean in infoBean.secKill.goods) {
                        // Each id and title is prefixed with a comma, so skuIds 11 and 12 produce
                        // ",11,12" and titles build up the same way.
                        adId = "$adId,${skillSpecBean.skuId}"
                        adName = "$adName," + skillSpecBean.title
                    }
                }
                // The seckill start time is formatted to minute precision, e.g. "2020-01-05
                // 14:30"; a null start time gives an empty string.
                val startDate =
                    if (infoBean.secKill?.startAt == null) ""
                    else {
                        // 时间格式化
                        // 代表含义：年，月，日，小时，分，秒，其中表示月份是大写的“M”,表示分钟则是小写的“m”
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                        dateFormat.format(infoBean.secKill.startAt).toString()
                    }
                addetail = startDate
                sensorsBean.setValue("adId", adId)
                sensorsBean.setValue("adName", adName)
                sensorsBean.setValue("adStatus", infoBean.secKill?.status)
                sensorsBean.setValue("addetail", addetail)
            }
            CAR_CONTENT_TYPE_LIVE -> {
                sensorsBean.setValue("module", moduleName)
                sensorsBean.setValue("adId", infoBean.liveRoomFormVT?.roomId?.toString())
                sensorsBean.setValue("adName", infoBean.liveRoomFormVT?.title)
                sensorsBean.setValue(
                    "adStatus",
                    liveStatusArray[infoBean.liveRoomFormVT?.status ?: 0]
                )
                sensorsBean.setValue("addetail", infoBean.liveRoomFormVT?.steamId?.toString())

            }
            else -> {
                sensorsBean.setValue("module", moduleName)
                sensorsBean.setValue("adId", infoBean.skuId.toString())
                sensorsBean.setValue("adName", infoBean.title)
            }
        }
        sensorsBean.setValue("adPosition", realPosition.toString())
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
    }


    /**
     * Shared by every card. It rebuilds the target bean from the view tags set in the holders'
     * setContent, so a card must be bound before it can be clicked.
     */
    private var onClickListener: View.OnClickListener = View.OnClickListener { v ->
        val type = v.getTag(R.id.key_tag_type) as Int
        val position = v.getTag(R.id.key_tag_position) as Int
        val productInfosBean: ProductInfosBean
        // 合法性判断
        if (NullObjectUtil.isIndexInOfBounds(dataList, position)) {
            // 2卡
            if (TYPE_VERTICAL_ONE_ITEM != type) {
                // 卡位
                val localtion = v.getTag(R.id.key_tag_location) as Int
                if (!NullObjectUtil.isIndexInOfBounds(
                        dataList[position].productInfosBean,
                        localtion
                    )
                ) {
                    // A slot beyond the pair's sub-list ends the click quietly, with no navigation
                    // and no report.
                    return@OnClickListener
                }
                productInfosBean = dataList[position].productInfosBean[localtion]
            } else {
                // 1卡
                productInfosBean = dataList[position]
            }
            // The link opens only from an Activity context and only when non-empty; beans flagged
            // isLogin == 1 route it through a LoginInterceptor first.
            if (v.context is Activity && !TextUtils.isEmpty(productInfosBean.link)) {
                DeepLinkInterpreter(
                    productInfosBean.link, if (productInfosBean.isLogin == 1)
                        LoginInterceptor()
                    else null
                ).operate(v.context as Activity, null)
            }
            // 数据上报 多品类上报原始定位 只有横向流类型使用的是子集内部的位置，其他类型均为多品类模块在首页的位置
            val pos = if (getItemViewType(position) == TYPE_HORIZONTAL_LAYOUT) {
                position
            } else {
                productInfosBean.homeCubePosition
            }
            // The report still runs when the link was skipped.
            dataReport(productInfosBean, v.context, pos)
        }
    }

    // 每个卡片宽度
    private val smallItemWidth = (screenWidth - DisplayUtil.dip2px(32)) / 2
    /**
     * With a 492 px width, this height is (492 × 1.390).toInt() = 683 and smallItemHeight is (492
     * × 0.671).toInt() = 330.
     */
    private val largeItemHeight = (smallItemWidth * SCALE_ITEM).toInt()
    private val smallItemHeight = (smallItemWidth * SCALE_HORIZONTAL_ITEM).toInt()

    /**
     * Used for both the single-card and the horizontal view types, so the type tag it sets is
     * always TYPE_VERTICAL_ONE_ITEM.
     */
    inner class OneCardViewHolder(multiBlockCardView: MultiBlockCardView) :
        RecyclerView.ViewHolder(multiBlockCardView) {
        fun setContent(infoBean: ProductInfosBean, position: Int) {
            val cardItemView = itemView as MultiBlockCardView

            itemView.setTag(R.id.key_tag_type, TYPE_VERTICAL_ONE_ITEM)
            itemView.setTag(R.id.key_tag_position, position)
            itemView.setOnClickListener(onClickListener)
            // A single card always uses the generic setData. Only horizontal items switch to the
            // seckill or live renderers.
            if (getItemViewType(position) == TYPE_VERTICAL_ONE_ITEM) {
                cardItemView.setData(infoBean)
                return
            }
            when (infoBean.cardInfoType) {
                CAR_CONTENT_TYPE_SECKILL -> {
                    setSecKillContent(infoBean, cardItemView)
                }
                CAR_CONTENT_TYPE_LIVE -> {
                    // 直播卡片
                    setLiveCardViewContent(infoBean, cardItemView)
                }
                else ->
                    cardItemView.setData(infoBean)

            }
        }
    }

    /**
     * The two cards are created once per holder and rebound on each setContent, which keeps
     * recycling from adding views to the LinearLayout again.
     */
    inner class TwoCardViewHolder(itemParent: LinearLayout) :
        RecyclerView.ViewHolder(itemParent) {
        private val firstCard: MultiBlockCardView = MultiBlockCardView(itemParent.context)
        private val secondCard: MultiBlockCardView = MultiBlockCardView(itemParent.context)

        init {

            val itemWeight = 1f
            // A zero height with equal weights splits the parent's height evenly between the two
            // cards.
            val itemCard0Params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                itemWeight
            )
            val itemCard1Params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                itemWeight
            )
            itemCard0Params.setMargins(0, 0, 0, margin)
            // 卡片0
            itemParent.addView(firstCard, itemCard0Params)
            itemCard1Params.setMargins(0, margin, 0, 0)
            // 卡片1
            itemParent.addView(secondCard, itemCard1Params)

            itemParent.orientation = LinearLayout.VERTICAL
        }

        /**
         * Expects infoBean.productInfosBean to hold at least two entries, since indices 0 and 1
         * are read directly.
         */
        fun setContent(infoBean: ProductInfosBean, position: Int) {
            val productInfoList = infoBean.productInfosBean
            firstCard.setTag(R.id.key_tag_type, TYPE_VERTICAL_TWO_ITEM)
            firstCard.setTag(R.id.key_tag_position, position)
            // The location tag, 0 or 1, is what the click listener uses to pick the sub-item.
            firstCard.setTag(R.id.key_tag_location, 0)
            firstCard.setOnClickListener(onClickListener)
            secondCard.setTag(R.id.key_tag_type, TYPE_VERTICAL_TWO_ITEM)
            secondCard.setTag(R.id.key_tag_position, position)
            secondCard.setTag(R.id.key_tag_location, 1)
            secondCard.setOnClickListener(onClickListener)
            when (productInfoList[0].cardInfoType) {
                CAR_CONTENT_TYPE_SECKILL -> {
                    setSecKillContent(productInfoList[0], firstCard)
                }
                CAR_CONTENT_TYPE_LIVE -> {
                    setLiveCardViewContent(productInfoList[0], firstCard)
                }
                else ->
                    firstCard.setData(productInfoList[0])
            }
            when (productInfoList[1].cardInfoType) {
                CAR_CONTENT_TYPE_SECKILL -> {
                    setSecKillContent(productInfoList[1], secondCard)
                }
                CAR_CONTENT_TYPE_LIVE -> {
                    setLiveCardViewContent(productInfoList[1], secondCard)
                }
                else ->
                    secondCard.setData(productInfoList[1])
            }
        }
    }

    /**
     * A non-empty jsonUrl makes the background animated, with url passed alongside; otherwise url
     * is used as a static image.
     */
    private fun setLiveCardViewContent(infoBean: ProductInfosBean, cardItemView: MultiBlockCardView) {
        cardItemView.setBgColor(infoBean.backColor)
        if (!infoBean.jsonUrl.isNullOrEmpty()) {
            cardItemView.setAnimationBg(infoBean.jsonUrl, infoBean.url)
        } else {
            cardItemView.setBgImg(infoBean.url)
        }
        // 直播卡片
        cardItemView.setLiveContent(infoBean)
    }

    /**
     * Same background rule as the live card, followed by the seckill data and
     * requestElapsedRealtime.
     */
    private fun setSecKillContent(
        infoBean: ProductInfosBean,
        cardItemView: MultiBlockCardView
    ) {
        cardItemView.setBgColor(infoBean.backColor)
        if (!infoBean.jsonUrl.isNullOrEmpty()) {
            cardItemView.setAnimationBg(infoBean.jsonUrl, infoBean.url)
        } else {
            cardItemView.setBgImg(infoBean.url)
        }
        // 秒杀卡片
        cardItemView.setSecKillContent(infoBean.secKill, requestElapsedRealtime)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to the base adapter's type, 0, which onCreateViewHolder
        // handles in its else branch as a horizontal item.
        return if (NullObjectUtil.isIndexInOfBounds(dataList, position)) {
            // 横向流样式
            if (rvType == 24) {
                TYPE_HORIZONTAL_LAYOUT
            } else {
                // A type of exactly 1 gives a single card; a null type or any other value gives a
                // pair.
                if (dataList[position].type != null && dataList[position].type == 1) {
                    TYPE_VERTICAL_ONE_ITEM
                } else {
                    TYPE_VERTICAL_TWO_ITEM
                }
            }
        } else super.getItemViewType(position)
    }

    /**
     * Exposure is attached to the whole item using the top-level bean's id and title, even when
     * the item shows a pair of sub-items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 合法性判断
        if (NullObjectUtil.isIndexInOfBounds(dataList, position)) {
            val dataJson = HomeExposureJson()
            dataJson.module = moduleName
            dataJson.toolid = "0000"
            // The exposure position is the adapter position, counted from 0.
            dataJson.setAdPosition(position.toString() + "")
            val infoBean = dataList[position]
            dataJson.setAdId(infoBean.skuId?.toString())
            dataJson.setAdName(infoBean.title)
            dataJson.setAddetail(StoreExposureUtils.getAdDetail(infoBean))
            dataJson.setAttach("")
            //曝光
            StoreExposureUtils.attachHomePageExposure(
                holder.itemView,
                dataJson,
                null
            )
            if (holder is OneCardViewHolder) {
                holder.setContent(infoBean, position)
            } else if (holder is TwoCardViewHolder) {
                holder.setContent(infoBean, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The single-card and pair types share one size, smallItemWidth × largeItemHeight; only
        // the horizontal type uses the shorter smallItemHeight.
        val params =
            RecyclerView.LayoutParams(smallItemWidth, largeItemHeight)
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_VERTICAL_ONE_ITEM -> {
                // 1卡结构
                val multiBlockCardView = MultiBlockCardView(parent.context)
                multiBlockCardView.layoutParams = params
                viewHolder = OneCardViewHolder(multiBlockCardView)
            }
            TYPE_VERTICAL_TWO_ITEM -> {
                // 2卡结构
                val itemParent = LinearLayout(parent.context)
                itemParent.layoutParams = params
                viewHolder = TwoCardViewHolder(itemParent)
            }
            else -> {
                // 横向流结构
                val horizontalParams =
                    RecyclerView.LayoutParams(smallItemWidth, smallItemHeight)
                val multiBlockCardView = MultiBlockCardView(parent.context)
                multiBlockCardView.layoutParams = horizontalParams
                viewHolder = OneCardViewHolder(multiBlockCardView)
            }
        }
        return viewHolder
    }

    /**
     * Null or empty input leaves the adapter empty. The full notifyDataSetChanged rebinds every
     * item, which reattaches exposure and refreshes the click tags.
     */
    fun setDataList(data: List<ProductInfosBean>?) {
        dataList.clear()
        data?.let {
            if (data.isNotEmpty()) {
                dataList.addAll(data)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The module name is read at bind and click time, so set it before data is bound for it to
     * appear in exposure events.
     */
    fun setModuleName(moduleName: String) {
        this.moduleName = moduleName
    }

    fun setOmsId(omsId: String) {
        this.omsId = omsId
    }
}
