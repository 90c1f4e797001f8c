/*
 * Binds one home-feed card that offers to buy back the user's phone. bindData hides the item when
 * there is no device data. Otherwise it shows the header, picks a container through getTarget,
 * then calls updateContainerVisibility and updateDataImpl to fill it. The phone views are looked
 * up eagerly, while the accessories views sit behind a ViewStub that is inflated only when the
 * ACCESSORIES target is chosen. bindPhoneData builds the styled price line, wires clicks to deep
 * links plus click statistics, and registers exposure. The switchable flag, cleared in init,
 * decides whether the switch views are shown and respond to clicks.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.base.widget.view.InterceptLinearLayout
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.DeviceRecycleBean
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.statistics.statisticAdClick
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.view.NoInterceptViewPager
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.sdk.R

import java.text.DecimalFormat

/**
 * moduleName comes from the HomeEnvironment tab name given to create and feeds both exposure and
 * click statistics.
 */
class HomeRecycleViewHolder(
    view: View,
    private val moduleName: String,
    private val omsId: String
) :
    BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {

    /**
     * Selects which of the two containers is shown; getTarget produces it and both
     * updateContainerVisibility and updateDataImpl switch on it.
     */
    enum class ContainerType {
        PHONE, ACCESSORIES
    }

    /**
     * 配件容器，可能为空
     */
    private var accessoriesContainer: ConstraintLayout? = null
    /**
     * These accessories fields stay null until inflateAccessories runs, and they are filled only
     * if the stub inflates to a ConstraintLayout.
     */
    private var accessoriesList: RecyclerView? = null
    private var accessoriesListAdapter: HomeRecyclerAccessoriesAdapter? = null
    private var accessoriesListLm: LinearLayoutManager? = null
    private var accessoriesListFooter: View? = null
    private var accessoriesTitle: TextView? = null
    private var accessoriesSwitch: TextView? = null
    private var accessoriesListWrapper: InterceptLinearLayout? = null

    /**
     * 手机容器，永远存在
     */
    private val phoneContainer: ConstraintLayout? = getView(R.id.home_store_recycler_item_phone)
    /**
     * Looked up at construction from the inflated item layout, so these ids must exist in it.
     */
    private val phoneTitle: TextView = getView(R.id.home_store_recycler_item_phone_title)
    private val phoneSwitch: TextView = getView(R.id.home_store_recycler_item_phone_switch)
    private val phoneImage: ImageView = getView(R.id.home_store_recycler_item_phone_image)
    private val phoneLabel: TextView = getView(R.id.home_store_recycler_item_phone_label)
    private val phoneModel: TextView = getView(R.id.home_store_recycler_item_phone_model)
    private val phonePrice: TextView = getView(R.id.home_store_recycler_item_phone_price_info)
    private val phoneBtn: TextView = getView(R.id.home_store_recycler_item_phone_btn)


    /**
     * The whole card: disableAccessories sets its height, and its click opens the recycle link.
     */
    private val container: ViewGroup = getView(R.id.home_store_recycler_item_layout)
    private val header: HomeProductHeaderLayout = getView(R.id.home_store_recycler_item_title)
    private val accessoriesStub: ViewStub = getView(R.id.home_store_recycler_item_accessories_stub)
    /**
     * Lazy, so the resource lookup and colour parsing run only on the first bind that draws the
     * price.
     */
    private val themeColor by lazy { ContextCompat.getColor(context, R.color.widget_base_theme_color) }
    private val lightGrayColor by lazy { ThemeUtils.parseColorSafely("#FFB3B3B3", Color.BLACK) }
    private val darkGrayColor by lazy { ThemeUtils.parseColorSafely("#FF6C6C6C", Color.WHITE) }

    /**
     * Starts on the phone container; the !! means construction throws if the layout lacks it.
     */
    private var displayedContainer: ViewGroup = phoneContainer!!

    /**
     * Guards the ViewStub, which can be inflated only once; it is set even when inflation yields
     * no ConstraintLayout, so inflation is not retried.
     */
    private var accessoriesInflated = false

    /**
     * Cleared by disableAccessories in init; onSwitchClicked and updateSwitchDisplay read it.
     */
    private var switchable = true

    init {
        // Runs at construction so every holder starts with the phone-only height and with the
        // phone title and switch hidden.
        disableAccessories()
    }

    private fun disableAccessories() {
        // Only the height changes, and only when the view already has layout params.
        container.layoutParams?.let {
            it.height =
                this.context.resources.getDimensionPixelSize(R.dimen.pf_home_recycler_phone_only_height)
        }
        switchable = false
        phoneTitle?.let {
            it.visibility = View.GONE
        }
        phoneSwitch?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * 延迟加载配件列表数据
     */
    private fun inflateAccessories() {
        // inflate swaps the stub out of the hierarchy; the safe cast leaves the container null if
        // the inflated root is not a ConstraintLayout.
        accessoriesContainer = accessoriesStub.inflate() as? ConstraintLayout
        accessoriesContainer?.let {
            accessoriesTitle =
                it.findViewById(R.id.home_store_recycler_item_accessories_title)
            accessoriesSwitch =
                it.findViewById(R.id.home_store_recycler_item_accessories_switch)
            accessoriesListWrapper =
                it.findViewById(R.id.home_store_recycler_item_accessories_list_wrapper)
            accessoriesList = it.findViewById(R.id.home_store_recycler_item_accessories_list)

            accessoriesListAdapter = HomeRecyclerAccessoriesAdapter()
            // Horizontal and not reversed, so items and then the footer run left to right.
            accessoriesListLm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            accessoriesList?.setTag(NoInterceptViewPager.DO_NOT_INTERCEPT_KEY, "do_not_intercept")
            accessoriesList?.adapter = accessoriesListAdapter
            accessoriesList?.layoutManager = accessoriesListLm
            accessoriesListWrapper?.setHorizontalRecyclerView(accessoriesList)

            //设置尾部查看更多View
            accessoriesListAdapter?.setFooterView(getFooterView(), 0, LinearLayout.HORIZONTAL)
        }
        accessoriesInflated = true
    }

    private fun getFooterView(): View {
        // The footer is created once and reused on later calls; its sizes are raw pixels (150
        // wide, 30 padding per side), not dp.
        if (accessoriesListFooter == null) {
            accessoriesListFooter = TextView(context).apply {
                gravity = Gravity.CENTER
                maxLines = 2
                text = "查 看\n更 多"
                layoutParams = ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT)
                setPadding(30, 0, 30, 0)
            }
        }
        return accessoriesListFooter!!
    }

    /**
     * 绑定配件列表数据
     */
    private fun bindAccessoriesData() {
    }

    /**
     * 绑定手机列表数据
     */
    private fun bindPhoneData() {
        val isNightMode = NearDarkModeUtil.isNightMode(context)
        // Returns with nothing bound when there is no data or no device data.
        val data = this.data ?: return
        val deviceData = data.deviceData ?: return
        try {
            // Any exception from the Glide load, such as one for a destroyed activity, is
            // swallowed so the rest of the card still binds.
            Glide.with(context).load(deviceData.productLogo).into(phoneImage)
        } catch (e: Exception) {
        }
        phoneModel.text = deviceData.productName
        val recyclePrice = toPrice(deviceData.recyclePrice)
        // The tips text appears only for a positive subsidy; otherwise addTips is empty and its
        // spans below have zero length.
        val addTips = if (deviceData.discountMoney > 0) {
            " 含补贴 ¥ ${deviceData.discountMoney}"
        } else {
            ""
        }
        // The span offsets below depend on this exact layout: 4 label chars (0 to 4), " ¥ " (4 to
        // 7), then the price. With recyclePrice "1999" the price spans 7 to 11 and the tips run
        // from 11 to the end. Changing the literal text means changing these offsets too.
        val price = "最高可卖 ¥ $recyclePrice$addTips"
        val spannableString = SpannableStringBuilder(price)
        // The label and the currency sign shrink to 75%, the sign and the price take the theme
        // colour, and the tips shrink to 60% in grey, darker in night mode.
        spannableString.setSpan(RelativeSizeSpan(0.75f), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(0.75f), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(themeColor), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(themeColor), 7,  7 + recyclePrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(RelativeSizeSpan(0.6f), 7 + recyclePrice.length, 7 + recyclePrice.length + addTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(if (isNightMode) darkGrayColor else lightGrayColor), 7 + recyclePrice.length, 7 + recyclePrice.length + addTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        phonePrice.text = spannableString
        // The button delegates to the card's click, so both open the recycle link and log the same
        // event.
        phoneBtn.setOnClickListener {
            container.callOnClick()
        }
        // Casts the item's context to Activity, so the holder must be inflated with an Activity
        // context.
        container.setOnClickListener {
            (itemView.context as Activity).jumpDeepLink(deviceData.recycleLink)
            bindPhoneDataStatistic(this, deviceData,false)
        }
        // Tapping the model name opens the product link instead and logs the click with isTitle
        // true.
        phoneModel.setOnClickListener {
            (itemView.context as Activity).jumpDeepLink(deviceData.productLink)
            bindPhoneDataStatistic(this, deviceData,true)
        }

        // positionStr gets the data id, and contentId gets the value stored under
        // pf_home_item_pos_key, which defaults to 0 when the tag is missing or not an Int.
        itemView.bindExposure(
            positionStr = (data.id.toString()),
            contentId = ((itemView.getTag(R.id.pf_home_item_pos_key) as? Int) ?: 0).toString(),
            moduleName = StoreExposureUtils.getModuleName(context, moduleName, data.title ?: "")
        )
        // Runs on every bind so the switch always reflects the current switchable flag.
        updateSwitchDisplay(phoneSwitch)
    }

    //没有切换状态，这里直接返回手机
    private fun getTarget(isClickSwitch: Boolean): ContainerType {
        // Both branches return PHONE, so neither bindData nor onSwitchClicked ever selects the
        // accessories container.
        if (isClickSwitch) {
            return ContainerType.PHONE
        }
        return ContainerType.PHONE
    }

    private fun onSwitchClicked() {
        // Does nothing while switching is disabled.
        if (!switchable) return
        val target = getTarget(true)
        updateContainerVisibility(target)
        updateDataImpl(target)
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 1999.0 gives "1999" and 1234.567
     * gives "1234.57". The decimal separator follows the default locale.
     */
    private fun toPrice(price: Double): String {
        val pattern = "#.##"
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(price)
    }

    private fun updateContainerVisibility(target: ContainerType) {
        when (target) {
            ContainerType.PHONE -> {
                phoneContainer?.visibility = View.VISIBLE
                accessoriesContainer?.visibility = View.GONE
                displayedContainer = phoneContainer!!
            }
            ContainerType.ACCESSORIES -> {
                // Inflates on first request; if there is still no container, it returns with the
                // phone container shown and displayedContainer unchanged.
                if (!accessoriesInflated) {
                    inflateAccessories()
                }
                if (accessoriesContainer == null) {
                    return
                }
                phoneContainer?.visibility = View.GONE
                accessoriesContainer?.visibility = View.VISIBLE
                displayedContainer = accessoriesContainer!!
            }
        }
    }

    /**
     * Called after visibility is set; the accessories branch binds nothing.
     */
    private fun updateDataImpl(target: ContainerType) {
        when (target) {
            ContainerType.PHONE -> {
                bindPhoneData()
            }
            ContainerType.ACCESSORIES -> {
                bindAccessoriesData()
            }
        }
    }

    private fun updateTitle(data: HomeDataBean?) {
        // Hides the header when headerInfo is missing; otherwise refreshes it with the whole bean
        // and moduleName.
        if (data?.headerInfo == null) {
            header.visibility = View.GONE
        } else {
            header.visibility = View.VISIBLE
            header.updateHeaderInfo(data, moduleName)
        }
    }

    /**
     * While switchable, shows the view and attaches onSwitchClicked. Otherwise it hides the view
     * and clears any earlier listener, so a recycled holder does not keep a stale one.
     */
    private fun updateSwitchDisplay(switchView: View?) {
        switchView?.run {
            this.visibility = if (switchable) View.VISIBLE else View.GONE
            this.setOnClickListener(if (switchable) {
                View.OnClickListener {
                    onSwitchClicked()
                }
            } else {
                null
            })
        }
    }

    override fun onTextColorChanged(color: String?) {
        // Any exception thrown by the header while recolouring is swallowed, so a theme change
        // cannot break the feed.
        try {
            header.setTitleColor(color)
            header.setMoreColor(color)
        } catch (e: Exception) {
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        // Items without device data are hidden rather than bound; the header and containers keep
        // their earlier state.
        if (data?.deviceData == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        // The container is made visible before data is bound, so the accessories stub is inflated
        // before anything binds into it.
        val target = getTarget(false)
        updateTitle(data)
        updateContainerVisibility(target)
        updateDataImpl(target)
    }

    /**
     * Implements HolderCreator by inflating the container layout and passing the tab name and
     * omsId from the environment.
     */
    companion object : HolderCreator {
        private const val TAG = "HomeRecycleViewHolder"
        private const val DISABLE_ACCESSORIES = true
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            return HomeRecycleViewHolder(
                inflateItemView(R.layout.pf_home_store_recycler_item_container, parent),
                homeEnvironment.tabName,
                homeEnvironment.omsId
            )
        }

        /**
         * Reads the title and id from the holder's data at click time; with no data the id becomes
         * the string "null". isTitle picks the same link that was just opened, and positionId is
         * always "0".
         */
        private fun bindPhoneDataStatistic(holder: HomeRecycleViewHolder, data: DeviceRecycleBean.Data, isTitle: Boolean) {
            StoreExposureUtils.getModuleName(
                holder.context,
                holder.moduleName,
                holder.data?.title ?: ""
            ).apply {
                statisticAdClick(
                    moduleName = this,
                    contentId = holder.data?.id.toString(),
                    positionId = "0",
                    title = data.productName,
                    content = "旧机回收",
                    deepLink = if (isTitle) data.productLink else data.recycleLink
                )
            }
        }
    }
}
