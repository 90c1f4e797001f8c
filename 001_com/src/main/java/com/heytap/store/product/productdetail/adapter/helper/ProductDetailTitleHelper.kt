/*
 * Shows a full-screen popup menu under a product title when the title is long-pressed, letting the
 * user copy the title alone or the title plus a link, and logs each action through
 * ProductDetailDataReport. The title view's long-press callback calls showMenu, which moves the
 * menu's inner layout to the title's screen position and to the third of the screen where the
 * touch landed. Tapping outside the menu dismisses it. Call updateData first so the title text,
 * link and report ids are set before any copy.
 */
package com.heytap.store.product.productdetail.adapter.helper

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.widget.LongClickTextView
import com.heytap.store.sdk.R

class ProductDetailTitleHelper(private val titleView: LongClickTextView) {


    /**
     * Inflated with no parent, so the popup decides the root's size.
     */
    @SuppressLint("InflateParams")
    private val popUpView: View = LayoutInflater.from(titleView.context).inflate(
        R.layout.pf_product_product_detail_copy_title_layout, null
    )
    /**
     * -1 means MATCH_PARENT in both directions, so the popup covers the screen and taps outside
     * the menu land on popUpView.
     */
    private val popUpWindow: PopupWindow = PopupWindow(popUpView, -1, -1)
    private val content: View = popUpView.findViewById(R.id.copy_layout)
    private val statusBarHeight = DisplayUtil.getStatusBarHeight(titleView.context)

    private val screenWidth by lazy { DisplayUtil.getScreenWidth(titleView.context) }

    /**
     * Picks alignment by screen third, e.g. width 1080: x=200 gives START, x=800 (over 720) gives
     * END, x=500 gives CENTER_HORIZONTAL.
     */
    private fun getGravity(x: Int): Int {
        return when {
            x < screenWidth / 3 -> {
                Gravity.START
            }
            x > screenWidth / 3 * 2 -> {
                Gravity.END
            }
            else -> {
                Gravity.CENTER_HORIZONTAL
            }
        }
    }

    //复制名称
    private val copyName: TextView = popUpView.findViewById(R.id.copy_name)

    //复制链接
    private val copyLink: TextView = popUpView.findViewById(R.id.copy_link)

    //容器
    private val copyLayout: View = popUpView.findViewById(R.id.copy_layout)

    /**
     * Stays empty until updateData is called.
     */
    private var url: String = ""
    /**
     * The skuId and spuId pairs sent with each of the three report events.
     */
    private val others = mutableListOf<Pair<String, String>>()

    /**
     * Pushes the menu down 26dp from the title's top edge.
     */
    private val paddingTitle by lazy {
        DisplayUtil.dip2px(26f)
    }

    init {
        // The callback gets the touch x; y is ignored.
        titleView.longClickCallBack = { x, _ ->
            showMenu(x)
            ProductDetailDataReport.elementClick(
                "300",
                "商品详情页",
                "01",
                "长按标题记录",
                "01",
                "3000101",
                "长按商品标题事件",
                others
            )
        }


        // Returns false, so the standard long click is not consumed here.
        titleView.setOnLongClickListener {
            return@setOnLongClickListener false
        }
        // White rectangle with 16dp corners from system density and a 0.33dp translucent black
        // border.
        copyLayout.background = GradientDrawable().apply {
            gradientType = GradientDrawable.RECTANGLE
            setShapeSolidColor(0xffffffff.toInt())
            cornerRadii = Corners().apply {
                radius = 16 * Resources.getSystem().displayMetrics.density
            }.render()
            shapeStroke {
                width = SizeUtils.dp2px(0.33f)
                color = 0x1f000000
            }
        }

        popUpView.setOnClickListener {
            //消失
            popUpWindow.dismiss()
        }
        // Copies the title text as it is currently shown.
        copyName.setOnClickListener {
            //复制名字
            DeviceInfoUtil.copyText(copyName.context, titleView.text.toString())
            Toast.makeText(copyName.context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
            popUpWindow.dismiss()
            ProductDetailDataReport.elementClick(
                "300",
                "商品详情页",
                "01",
                "复制标题",
                "02",
                "3000102",
                "点击复制商品标题",
                others
            )

        }
        // Copies the title and url joined by one space.
        copyLink.setOnClickListener {
            //复制链接
            DeviceInfoUtil.copyText(
                copyName.context, "${titleView.text} $url"
            )
            Toast.makeText(copyName.context, "已复制到剪切板", Toast.LENGTH_SHORT).show()

            popUpWindow.dismiss()

            ProductDetailDataReport.elementClick(
                "300",
                "商品详情页",
                "01",
                "复制链接",
                "03",
                "3000103",
                "点击复制商品链接",
                others
            )
        }

    }

    /**
     * Top margin is the title's screen Y minus the status bar plus padding, e.g. 300 - 80 + 78 =
     * 298px.
     */
    private fun showMenu(x: Float) {
        val location = intArrayOf(0, 0)
        titleView.getLocationOnScreen(location)
        val layoutParams = (content.layoutParams as FrameLayout.LayoutParams)
        layoutParams.topMargin = location[1] - statusBarHeight + paddingTitle
        layoutParams.gravity = getGravity(x.toInt())
        popUpWindow.showAtLocation(popUpView, 0, 0, 0)
    }

    /**
     * A null url or id becomes an empty string.
     */
    fun updateData(name: String?, url: String?,skuId:String?,spuId:String?) {
        this.titleView.text = name
        this.url = url ?: ""
        others.add(Pair("skuId", skuId ?: ""))
        others.add(Pair("spuId", spuId ?: ""))
    }

}
