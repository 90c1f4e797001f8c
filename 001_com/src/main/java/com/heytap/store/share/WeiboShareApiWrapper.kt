/*
 * Shares a ShareBean to Weibo through the Weibo SDK and reports the outcome on the app event bus.
 * Construction installs the SDK and registers a WbShareHandler, so the handler exists before share
 * or handleIntentResult can run. share checks the network and that the Weibo app is installed. For
 * type 6 it asks ShareModel.shareWithBitmap to prepare the bean and builds and sends the message
 * once that call completes. The hosting activity must forward the result intent to
 * handleIntentResult, which routes it to one of the three WbShareCallback methods; each of them
 * toasts and posts a "share" event.
 */
package com.heytap.store.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.ContextGetter
import com.heytap.store.share.bean.ShareBean
import com.heytap.store.share.bean.ShareResultBean
import com.heytap.store.util.ApkInfoHelper
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.connectivity.ConnectivityManagerProxy
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.sina.weibo.sdk.utils.Utility

class WeiboShareApiWrapper(private val activity: Activity) : WbShareCallback {
    /**
     * Created in initSdk during construction; the !! uses in sendMessage and handleIntentResult
     * rely on that.
     */
    private var shareHandler: WbShareHandler? = null
    /**
     * Starts at -1 and afterwards holds the last type passed to share.
     */
    private var shareType = -1

    init {
        initSdk()
    }

    private fun sendMessage(shareBean: ShareBean) {
        val weiboMessage = WeiboMultiMessage()
        // A bitmap selects image-post mode, where the text carries title plus URL and the image is
        // attached. Without one, a webpage card carries the URL and thumbnail, and the text
        // carries only the title.
        if (shareBean.imgBitmap != null) {
            weiboMessage.textObject = buildTextObjectWithUrl(shareBean.title,
                    shareBean.url)
            weiboMessage.imageObject = buildImageObject(shareBean.imgBitmap)
        } else {
            weiboMessage.mediaObject = buildWebpageObject(shareBean)
            weiboMessage.textObject = buildTextObject(shareBean.title)
        }

        shareHandler!!.shareMessage(weiboMessage, false)
    }

    private fun initSdk() {
        // The app key is read as an integer manifest meta-data entry and turned back into a string
        // for AuthInfo.
        val appKey = ApkInfoHelper.getMetaInt(ContextGetter.getContext(), "WB_APP_KEY")
        WbSdk.install(activity, AuthInfo(activity, appKey.toString(), "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                        "follow_app_official_microblog," + "invitation_write"))

        shareHandler = WbShareHandler(activity)
        // Registration happens once here, before any share call can reach the handler.
        shareHandler!!.registerApp()
    }

    /**
     * Reading this property has a side effect: when the package is missing it shows a toast, so
     * every failed check in share notifies the user.
     */
    private val isWeiboInstalled: Boolean
        get() {
            if (DeviceInfoUtil.isAppInstalled(ContextGetter.getContext(),
                            "com.sina.weibo")) {
                return true
            }
            ToastUtil.showToast(ContextGetter.getContext(), R.string.share_app_not_install)
            return false
        }

    override fun onWbShareSuccess() {
        ToastUtil.showToast(ContextGetter.getContext(), "分享成功")
        // Status 0 marks success here. onWbShareFail posts -1 and onWbShareCancel posts -2, all
        // with first value 6 and the event tag "share".
        val shareResultBean = ShareResultBean(6, 0)
        RxBus.getInstance().post(RxBus.Event("share", shareResultBean))
    }

    /**
     * Returns false when the network is down, when Weibo is missing, or for any type other than 6.
     * true only means the asynchronous preparation was started, not that the post succeeded.
     */
    fun share(shareType: Int, shareBean: ShareBean): Boolean {
        if (!ConnectivityManagerProxy.isNetworkAvailable(ContextGetter.getContext())) {
            return false
        }

        if (!isWeiboInstalled) {
            return false
        }

        if (this.shareType != shareType) {
            this.shareType = shareType
        }

        if (6 == shareType) {
            // The message is sent from onComplete and onSuccess does nothing, so sending waits for
            // the preparation call to finish.
            ShareModel.shareWithBitmap(shareBean, true, object : HttpResultSubscriber<Void?>() {
                override fun onSuccess(aVoid: Void?) {}
                override fun onComplete() {
                    sendMessage(shareBean)
                }
            })
            return true
        }

        return false
    }

    private fun buildTextObject(content: String?): TextObject {
        return TextObject().also {
            // An empty or null title falls back to the default share text resource; otherwise a
            // fixed suffix is appended.
            val shareContent = if (TextUtils.isEmpty(content)) {
                ContextGetter.getContext().resources.getString(R.string.post_share_content_text)
            } else {
                content + "（via@ExampleShop）"
            }
            it.text = shareContent
        }

    }

    override fun onWbShareFail() {
        ToastUtil.showToast(ContextGetter.getContext(), "分享失败")
        val shareResultBean = ShareResultBean(6, -1)
        RxBus.getInstance().post(RxBus.Event("share", shareResultBean))
    }

    private fun buildTextObjectWithUrl(content: String?, url: String?): TextObject {
        return TextObject().also { it ->
            val shareContent = if (TextUtils.isEmpty(content)) {
                ContextGetter.getContext().resources.getString(R.string.post_share_content_text)
            } else {
                // Title and URL are joined with no separator, e.g. title "Sale" and URL "a/b" give
                // "Salea/b" before the suffix.
                content + url + "（via@ExampleShop）"
            }

            it.text = shareContent
        }
    }

    private fun buildImageObject(imgBitmap: Bitmap?): ImageObject {
        return ImageObject().also { it.setImageObject(imgBitmap) }
    }

    private fun buildWebpageObject(shareBean: ShareBean): WebpageObject {
        return WebpageObject().also {
            // Each webpage object gets a fresh GUID as its identifier.
            it.identify = Utility.generateGUID()
            val title = if (TextUtils.isEmpty(shareBean.title)) {
                ContextGetter.getContext().resources.getString(R.string.post_share_title_text)
            } else {
                shareBean.title
            }

            it.title = title
            // Description, thumbnail and URL are copied as they are, so the card shows whatever
            // the bean holds when onComplete fires.
            it.description = shareBean.desc
            it.setThumbImage(shareBean.thumbBitmap)
            it.actionUrl = shareBean.url
        }
    }

    fun release() {}

    fun handleIntentResult(data: Intent?) {
        // Pass the share activity's result intent here; the handler dispatches it to this object's
        // onWbShareSuccess, onWbShareFail or onWbShareCancel.
        shareHandler!!.doResultIntent(data, this)
    }

    override fun onWbShareCancel() {
        ToastUtil.showToast(ContextGetter.getContext(), "分享取消")
        val shareResultBean = ShareResultBean(6, -2)
        RxBus.getInstance().post(RxBus.Event("share", shareResultBean))
    }

    companion object {
        const val TYPE_WEIBO = 1
    }
}
