/*
 * Drives an image-topped variant of the alert dialog. The init block picks the layout from the
 * image dialog style. An AppendParams instance then copies the header, image and image-only flags
 * into the controller. setupTitleImg reads those flags to show or hide the top image and the two
 * built-in close buttons, and in image-only mode it adds a floating close icon below the image.
 * setupTitleImg looks up each view by id, so it must run after the window content holds the
 * layout; setTheme2Dimen reads mClose, so it must run after setupTitleImg.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatDialog

import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.dialog.AutoImageView
import com.facebook.rebound.ui.Util
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Deprecated(message = "已过时")
class ImageAlertController(context: Context, di: AppCompatDialog, window: Window) :
    AlertController(context, di, window) {

    private lateinit var mContainer: RelativeLayout
    private lateinit var mTitleImg: ImageView
    private lateinit var mClose: View
    private var mHasHeader: Boolean = false
    private var mImgTitleResource: Int = 0
    private var imgOnly: Boolean = false
    private lateinit var parentPanel: LinearLayout
    private lateinit var mNoHeaderClose: ImageView
    private lateinit var mTitleContainer: FrameLayout

    init {
        // Resolves the layout from the image dialog style attribute with no attribute set, so only
        // the theme decides it; if the style has no layout attribute the id is 0.
        val array = context.obtainStyledAttributes(
            null,
            R.styleable.AlertDialog,
            R.attr.NearImageDialogStyle, 0
        )
        mAlertDialogLayout = array.getResourceId(R.styleable.AlertDialog_android_layout, 0)
        array.recycle()
    }

    private fun setHasHeader(hasHeader: Boolean) {
        mHasHeader = hasHeader
    }

    private fun setImgResource(resId: Int) {
        mImgTitleResource = resId
    }

    /**
     * Only the positive button is recolored; the negative and neutral buttons keep whatever color
     * the base controller gave them.
     */
    fun chargeButtonTextColor() {
        mButtonPositive.setTextColor(Color.WHITE)
    }

    fun chargeButtons() {
        mButtonNegative.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
        mButtonNeutral.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
    }

    fun setImgOnly(imgOnly: Boolean) {
        this.imgOnly = imgOnly
    }

    /**
     * Does anything only under theme 2, where it hides the header close button and replaces the
     * title and message paddings with theme dimensions; because it touches the lateinit mClose,
     * calling it before setupTitleImg throws.
     */
    fun setTheme2Dimen() {
        if (NearManager.isTheme2()) {
            mClose.visibility = View.GONE
            val topPanel = mWindow.findViewById<ViewGroup>(R.id.topPanel)
            val scrollView = mWindow.findViewById<FrameLayout>(R.id.scrollView)
            val themeMargin =
                mContext.resources.getDimensionPixelSize(R.dimen.nx_dialog_margin_horizontal_theme2)
            // With no message the title panel gets the theme margin at both top and bottom; with a
            // message the bottom uses the smaller child margin dimension instead.
            if (TextUtils.isEmpty(mMessage)) {
                topPanel.setPadding(0, themeMargin, 0, themeMargin)
            } else {
                topPanel.setPadding(
                    0,
                    themeMargin, 0,
                    mContext.resources.getDimensionPixelSize(R.dimen.nx_dialog_child_margin_theme2)
                )
            }
            // The message scroll area gets bottom padding only when a title is present; otherwise
            // its padding is left untouched.
            if (!TextUtils.isEmpty(mTitle)) {
                scrollView.setPadding(0, 0, 0, themeMargin)
            }
        }
    }

    fun setupTitleImg() {
        parentPanel = mWindow.findViewById(R.id.parentPanel)
        mContainer = mWindow.findViewById(R.id.image_template)
        mTitleImg = mWindow.findViewById(R.id.top_img)
        mClose = mWindow.findViewById(R.id.iv_close)
        mNoHeaderClose = mWindow.findViewById(R.id.no_heard_close)
        mTitleContainer = mWindow.findViewById(R.id.fl_container_title)

        // With a header the image container, image and header close button show and the headerless
        // close button hides; the image is stretched to fit and capped at 82 dp tall unless
        // image-only mode is on.
        if (mHasHeader) {
            if (!imgOnly) {
                mTitleImg.scaleType = ImageView.ScaleType.FIT_XY
                mTitleImg.maxHeight = Util.dpToPx(82f, mContext.resources)
            }
            mContainer.visibility = View.VISIBLE
            mTitleImg.visibility = View.VISIBLE
            mClose.visibility = View.VISIBLE
            mNoHeaderClose.visibility = View.GONE
            mTitleImg.setImageResource(mImgTitleResource)
            // Each close button dismisses the dialog and then reports the click to the analytics
            // tracker.
            mClose.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    mDialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        } else {
            // Without a header the image area and header close button collapse, and the title
            // container gets a top margin of the NXM5 dimension.
            mContainer.visibility = View.GONE
            mTitleImg.visibility = View.GONE
            mClose.visibility = View.GONE
            val dialogHeaderMargin =
                mContext.resources.getDimensionPixelSize(R.dimen.NXM5)

            // The cast requires the title container's parent to be a LinearLayout; any other
            // parent type throws a ClassCastException here.
            val layoutParams = mTitleContainer.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, dialogHeaderMargin, 0, 0)
            mTitleContainer.layoutParams = layoutParams

            mNoHeaderClose.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    mDialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

            })
        }

        // Runs after the header branch and overrides it: the header close button hides, the image
        // shows with all four corners rounded, which requires top_img to be an AutoImageView, and
        // a separate close icon is added to the window.
        if (imgOnly) {
            mClose.visibility = View.GONE
            mTitleImg.visibility = View.VISIBLE
            (mTitleImg as AutoImageView).setBottomLeftRadius(true)
            (mTitleImg as AutoImageView).setBottomRightRadius(true)
            (mTitleImg as AutoImageView).setTopLeftRadius(true)
            (mTitleImg as AutoImageView).setTopRightRadius(true)
            mTitleImg.setImageResource(mImgTitleResource)

            val close = ImageView(mContext)
            parentPanel.clipChildren = true
            parentPanel.clipToPadding = true
            // Top and bottom padding of the parent panel are zeroed while the start and end
            // padding stay as they were.
            parentPanel.setPaddingRelative(parentPanel.paddingStart, 0, parentPanel.paddingEnd, 0)
            close.setImageDrawable(
                NearDrawableUtil.getCompatDrawable(
                    mContext,
                    R.drawable.nx_close_only_image_icon
                )
            )
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            close.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    mDialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            params.gravity = Gravity.CENTER_HORIZONTAL
            //等图片区域测量完成后再按其高度放置关闭按钮
            mHandler?.post(object : Runnable {
                override fun run() {
                    // Example: on a screen where 1 dp is 2 px, a container measured at 300 px puts
                    // the close icon 100 + 300 = 400 px below the top of the content area; if
                    // mHandler is null nothing is posted and no close icon is added.
                    params.topMargin =
                        Util.dpToPx(50f, mContext.resources) + mContainer.measuredHeight
                    mWindow.addContentView(close, params)
                }

            })
        }
    }

    /**
     * Holds the image dialog options until apply pushes them into a controller; apply must run
     * before setupTitleImg, which is where the flags are read.
     */
    class AppendParams {
        var mHasHeader = false
        var mTitleResource = 0
        var imgOnly = false

        fun apply(dialogController: ImageAlertController) {
            dialogController.setImgResource(mTitleResource)
            dialogController.setHasHeader(mHasHeader)
            dialogController.setImgOnly(imgOnly)

        }
    }
}
