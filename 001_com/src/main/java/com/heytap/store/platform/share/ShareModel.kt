package com.heytap.store.platform.share

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.heytap.store.sdk.R
import com.heytap.store.share.bean.ShareBean
import com.heytap.store.share.bean.ShareResultBean
import com.heytap.store.util.RxBus
import com.heytap.store.util.ToastUtil
import java.io.File

/**
 * The store's share: the share panel (WeChat friends 1, moments 2, QQ 4, QZone 5, Weibo 6, SMS 7, copy link 8,
 * poster -9; the rebate line on top when there is one) and the share itself. The WeChat/QQ/Weibo SDKs are not
 * bundled: those go through the system's share sheet, a poster's picture as a PNG from the cache dir; SMS opens the
 * message app, copy link the clipboard. Each share posts its [ShareResultBean] on RxBus as "share".
 */
class ShareModel(private val activity: Activity?) {

    private var rebateRate: String? = null
    private var rebateJumpLink: String? = null

    fun setRebateRate(rate: String?) {
        rebateRate = rate
    }

    fun setRebateJumpLink(link: String?) {
        rebateJumpLink = link
    }

    fun showShareDialog(title: String, hasRebate: Boolean): ShareDialog {
        val dialog = ShareDialog(activity ?: throw IllegalStateException("no activity to share from"), title,
            if (hasRebate) rebateRate else null)
        dialog.show()
        return dialog
    }

    /** The poster shared to WeChat friends (1) or moments (2). */
    fun share(type: Int, shareBean: ShareBean) {
        shareBean.platform = if (type == 2) 2 else 3
        share(shareBean)
    }

    fun share(shareBean: ShareBean) {
        val context = activity ?: return
        val text = listOfNotNull(shareBean.title, shareBean.url).joinToString(" ")
        when (shareBean.platform) {
            -9 -> return
            8 -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(shareBean.title, shareBean.url))
                ToastUtil.show(context, context.getString(R.string.copy_link))
            }
            7 -> context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text))
            else -> {
                val send = Intent(Intent.ACTION_SEND)
                if (shareBean.imgBitmap != null) {
                    val file = File(context.cacheDir, "share_poster.png")
                    file.outputStream().use { shareBean.imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    send.setType("image/png").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
                } else {
                    send.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, shareBean.title).putExtra(Intent.EXTRA_TEXT, text)
                }
                context.startActivity(Intent.createChooser(send, shareBean.title))
            }
        }
        RxBus.get().post(RxBus.Event("share", ShareResultBean(shareBean.platform, 0)))
    }

    /** The share panel: one line a platform; a tap tells the listener, which answers whether the panel closes. */
    class ShareDialog(context: Context, title: String, rebate: String?) : Dialog(context) {
        private var listener: ((Int) -> Boolean)? = null

        init {
            val list = LinearLayout(context)
            list.orientation = LinearLayout.VERTICAL
            if (title.isNotEmpty()) list.addView(line(context, title))
            if (!rebate.isNullOrEmpty()) list.addView(line(context, rebate))
            listOf(1 to R.string.share_wx, 2 to R.string.share_friends, 4 to R.string.share_qq,
                5 to R.string.share_qq_zone, 6 to R.string.post_reply_sina, 7 to R.string.share_sms,
                8 to R.string.copy_link, -9 to R.string.share_poster).forEach { (tag, name) ->
                list.addView(line(context, context.getString(name)).apply {
                    setOnClickListener { if (listener?.invoke(tag) == true) dismiss() }
                })
            }
            setContentView(list)
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun setOnShareBtnClickListener(listener: (Int) -> Boolean) {
            this.listener = listener
        }

        private fun line(context: Context, text: CharSequence) = TextView(context).apply {
            this.text = text
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
    }
}
