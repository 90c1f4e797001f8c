package com.heytap.store.platform.share

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.share.bean.ShareBean

/**
 * A share poster: its pages over two buttons, WeChat friends (91) and moments (92); a button hands the poster,
 * drawn as a picture, to the share listener, whose answer says whether the dialog closes.
 */
abstract class PosterDialog(context: Context) : Dialog(context) {
    /**
     * Only this view is drawn into the shared picture; the buttons are not.
     */
    protected val poster = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
    protected val qrText = TextView(context)
    private var onShareClick: ((Int, ShareBean?) -> Boolean)? = null

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(poster)
        val buttons = LinearLayout(context)
        // 91 and 92 are the share types the listener receives.
        listOf(91 to "微信好友", 92 to "朋友圈").forEach { (type, name) ->
            buttons.addView(TextView(context).apply {
                text = name
                setPadding(32, 32, 32, 32)
                // The picture is drawn at tap time; the dialog closes only when the listener
                // returns true.
                setOnClickListener { if (onShareClick?.invoke(type, posterBean()) == true) dismiss() }
            })
        }
        root.addView(buttons)
        setContentView(root)
    }

    fun setOnShareClick(listener: (Int, ShareBean?) -> Boolean) {
        onShareClick = listener
    }

    /** The QR code's content of the product's link, once the page has it. */
    fun updateQrCode(code: String) {
        qrText.text = code
    }

    protected fun text(value: String?) = TextView(context).apply { text = value.orEmpty() }

    protected fun image(url: String?) = ImageView(context).apply {
        adjustViewBounds = true
        // A null or empty url leaves the image blank.
        if (!url.isNullOrEmpty()) ImageLoader.load(url, this)
    }

    private fun posterBean(): ShareBean {
        val bean = ShareBean()
        // A poster not yet laid out has size 0, which createBitmap rejects, so the bean then goes
        // without a bitmap.
        if (poster.width > 0 && poster.height > 0) {
            val bitmap = Bitmap.createBitmap(poster.width, poster.height, Bitmap.Config.ARGB_8888)
            poster.draw(Canvas(bitmap))
            bean.imgBitmap = bitmap
        }
        return bean
    }
}

/** The product's poster: sharer's picture and name, product picture, name and price, QR code. */
class NativePosterDialog(context: Context) : PosterDialog(context) {
    fun setPosterContent(avatarUrl: String, userName: String, imageUrl: String, name: String?, price: String?, qrCode: String) {
        // Cleared first so that a second call replaces the content instead of appending.
        poster.removeAllViews()
        // The avatar is fixed at 96 by 96 px.
        poster.addView(image(avatarUrl), ViewGroup.LayoutParams(96, 96))
        poster.addView(text(userName))
        poster.addView(image(imageUrl))
        poster.addView(text(name))
        poster.addView(text(price))
        qrText.text = qrCode
        // qrText is one shared view; removeAllViews above detached it, so adding it again does not
        // throw.
        poster.addView(qrText)
    }
}

/** The recommend-rebate poster: its pages ([posterContent]), each with picture, sharer, line, content and QR code. */
class CustomizePosterDialog(context: Context) : PosterDialog(context) {
    var posterContent: List<com.heytap.store.platform.share.bean.CustomizePoster> = emptyList()
        set(value) {
            field = value
            poster.removeAllViews()
            // Only the first page is drawn; the rest are just kept in posterContent.
            value.firstOrNull()?.let { page ->
                poster.addView(image(page.url))
                poster.addView(text(page.name))
                poster.addView(text(page.nameContent))
                poster.addView(text(page.content).apply {
                    // Color.parseColor throws on a colour it cannot read; that is swallowed and
                    // the default text colour stays.
                    page.color?.let { c -> runCatching { setTextColor(Color.parseColor(c)) } }
                })
                qrText.text = page.qr
                poster.addView(qrText)
            }
            // An empty list hides the poster.
            poster.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }
}
