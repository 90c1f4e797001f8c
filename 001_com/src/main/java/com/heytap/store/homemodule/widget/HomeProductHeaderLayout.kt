/*
 * Renders the header row above a home product module: a text title with a "more" label, an image
 * title, or nothing, depending on the header info's titleStyle. The child views are found in
 * onFinishInflate, so updateHeaderInfo and the color setters work only after inflation.
 * updateHeaderInfo stores the tab name, applies visibility and then content for the header, and
 * keeps the data bean. One click listener, shared by the image and the "more" label, reads the
 * stored header and bean to send a "storeapp_ad_clk" event and open the more link. Colors can be
 * given as ints or as strings, which fall back to resource defaults.
 */
package com.heytap.store.homemodule.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomeProductHeaderLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var titleBg: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvRightMore: TextView
    /**
     * Header applied most recently; the click listener reads it to decide whether a click
     * navigates.
     */
    private var headerInfo: HomeItemHeaderInfo? = null
    /**
     * Stored at the end of updateHeaderInfo; its title feeds the module name in click statistics.
     */
    private var homeDataBean:HomeDataBean? = null


    /**
     * Passed with the bean title to StoreExposureUtils.getModuleName for the "module" statistics
     * value.
     */
    var tabName = ""

    /**
     * Serves both titleBg and tvRightMore. With no header, or a null or blank moreLink, it only
     * reports the click to the auto-tracker. The text label reports its current text as both ad
     * name and id, while the image reports a fixed label. Both branches cast context to Activity
     * before jumping.
     */
    private val onClicked = OnClickListener { v ->
        val header = headerInfo
        if (header == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return@OnClickListener
        }
        if (header.moreLink.isNullOrBlank()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return@OnClickListener
        }

        if ( v === tvRightMore) {
            val name = tvRightMore.text?.toString() ?: ""
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, homeDataBean!!.title))
            sensorsBean.setValue("adName", name)
            sensorsBean.setValue("adId", name)
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            jumpDeepLink((context as Activity), headerInfo?.moreLink)
        } else if (v == titleBg){
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", StoreExposureUtils.getModuleName(context, tabName, homeDataBean!!.title))
            sensorsBean.setValue("adName", "更多")
            sensorsBean.setValue("adId", "更多")
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            jumpDeepLink((context as Activity), headerInfo?.moreLink)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 获取布局
     */
    private fun getTitleStyle(headerInfo: HomeItemHeaderInfo): TitleLayoutStyle {
        // 1: text header, 2: image header, anything else hides the header
        return when (headerInfo.titleStyle) {
            1 -> TitleLayoutStyle.TEXT
            2 -> TitleLayoutStyle.IMAGE
            else -> TitleLayoutStyle.HIDE
        }
    }

    /**
     * A null header only clears the stored header. The views keep whatever the previous header
     * showed, and the layout's visibility is not changed.
     */
    private fun setHeaderInfo(headerInfo: HomeItemHeaderInfo?) {
        this.headerInfo = headerInfo
        if (headerInfo != null) {
            val titleLayoutStyle = getTitleStyle(headerInfo)
            updateTitleVisibility(titleLayoutStyle)
            updateTitleContent(headerInfo, titleLayoutStyle)
        }
    }

    /**
     * 更新头部标题内容
     */
    private fun updateTitleContent(
        headerInfo: HomeItemHeaderInfo,
        titleLayoutStyle: TitleLayoutStyle,
    ) {
        // The tag is set for every style, HIDE included.
        tvRightMore.tag = headerInfo
        when (titleLayoutStyle) {
            TitleLayoutStyle.HIDE -> {

            }
            TitleLayoutStyle.TEXT -> {
                tvTitle.text = headerInfo.title
                tvRightMore.text = getMoreText(headerInfo)
                updateArrowVisible(tvRightMore, this, headerInfo)
            }
            TitleLayoutStyle.IMAGE -> {
                // This is the same listener already attached in onFinishInflate.
                titleBg.setOnClickListener(onClicked)

                val imgUrl = headerInfo.picTitle
                // The existing layout params object is changed in place. The height is overridden
                // only when the util returns a positive value; otherwise the inflated height
                // stays.
                val scaleHeight = ImageSizeUtil.getImageScaleHeight(imgUrl)
                if (scaleHeight > 0) {
                    val layoutParams = titleBg.layoutParams
                    layoutParams.height = scaleHeight
                }
                // Any load exception is swallowed, so the image view keeps its previous content.
                try {
                    ImageLoader.load(imgUrl, titleBg)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * 获取更多角标文案
     */
    private fun getMoreText(info: HomeItemHeaderInfo): String {
        // A null or blank moreText gives three spaces rather than an empty string.
        return if (info.moreText.isNullOrBlank()) "   " else info.moreText
    }

    private fun updateArrowVisible(
        tvTitle: TextView,
        homeTitleLayout: HomeProductHeaderLayout,
        info: HomeItemHeaderInfo,
    ) {
        // Acts only when the given view is this layout's more label, which is what the one caller
        // passes despite the parameter name.
        if (tvTitle != homeTitleLayout.tvRightMore) {
            return
        }
        // The end arrow appears only when there is a link to follow, tinted with the description
        // color. Otherwise all compound drawables are cleared.
        if (!info.moreLink.isNullOrBlank()) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(
                    tvTitle.context, R.drawable.pf_home_more_arrow
                ), null
            )
            val color =
                ContextCompat.getColor(tvTitle.context, R.color.pf_home_base_desc_color)

            TextViewCompat.setCompoundDrawableTintList(
                tvTitle, ColorStateList.valueOf(color)
            )
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * 根据样式更新布局
     */
    private fun updateTitleVisibility(titleLayoutStyle: TitleLayoutStyle) {
        // HIDE makes the whole layout GONE and leaves the children's visibility as it was.
        this.visibility = if (titleLayoutStyle == TitleLayoutStyle.HIDE) View.GONE else View.VISIBLE
        when (titleLayoutStyle) {
            TitleLayoutStyle.HIDE -> {
                //头部隐藏
            }
            TitleLayoutStyle.TEXT -> {
                //标题头部文字样式
                titleBg.visibility = View.GONE
                tvTitle.visibility = View.VISIBLE
                tvRightMore.visibility = View.VISIBLE
            }
            TitleLayoutStyle.IMAGE -> {
                //标题头部图片样式
                titleBg.visibility = View.VISIBLE
                tvTitle.visibility = View.GONE
                tvRightMore.visibility = View.GONE
            }
        }
    }

    /**
     * Binds the lateinit views. Any setter or update called before this throws because the fields
     * are uninitialized.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        titleBg = findViewById<ImageView>(R.id.id_title_bg)
        tvTitle = findViewById<TextView>(R.id.id_left_title)
        tvRightMore = findViewById<TextView>(R.id.tv_more_title2)

        titleBg.setOnClickListener(onClicked)
        tvRightMore.setOnClickListener(onClicked)
    }

    fun setMoreColor(@ColorInt color: Int) {
        tvRightMore.setTextColor(color)
        // Index 2 is the end compound drawable, which is the arrow set by updateArrowVisible.
        // Mutating it keeps the tint from reaching other views that share the same drawable
        // resource.
        val drawable = tvRightMore.compoundDrawables[2]
        if (drawable != null) {
            drawable.mutate()
        }
        val drawable1 = tvRightMore.compoundDrawables[2]
        if (drawable1 != null) {
            drawable1.setTint(color)
        }
    }

    fun setTitleColor(@ColorInt color: Int) {
        tvTitle.setTextColor(color)
    }

    /**
     * The header is applied before the bean is stored, and both are in place once this returns.
     */
    fun updateHeaderInfo(homeDataBean: HomeDataBean, tabName: String) {
        this.tabName = tabName
        setHeaderInfo(homeDataBean.headerInfo)
        this.homeDataBean = homeDataBean
    }

    /**
     * Starts from the resource default. A non-empty string is parsed, with that default as the
     * fallback.
     */
    fun setTitleColor(headerTitleColor: String?) {
        var color = ContextCompat.getColor(context, R.color.pf_home_header_title_text_color)

        if (!headerTitleColor.isNullOrEmpty()) {
            color = ThemeUtils.parseColorSafely(headerTitleColor, color)
        }

        tvTitle.setTextColor(color)
    }

    /**
     * Resolves the color like setTitleColor, then uses the int overload so the text and the arrow
     * tint match.
     */
    fun setMoreColor(headerMoreColor: String?) {
        var color = ContextCompat.getColor(context, R.color.pf_home_header_more_text_color)

        if (!headerMoreColor.isNullOrEmpty()) {
            color = ThemeUtils.parseColorSafely(headerMoreColor, color)
        }
        setMoreColor(color)
    }

}
