/*
 * Shares a ShareBean to WeChat chats, to Moments, or as a mini program card through the WeChat
 * open SDK. share checks the network and that WeChat is installed, and it creates and registers
 * the IWXAPI on first use. If the bean already has an image bitmap, it dispatches at once.
 * Otherwise it first calls ShareModel.shareWithBitmap and dispatches in that call's onComplete.
 * shareByType maps type 1 to a chat message, 2 to Moments and 3 to a mini program card. The
 * sending paths recycle or replace the bean's bitmaps, so those bitmaps are not usable after a
 * share.
 */
package com.heytap.store.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.ContextGetter
import com.heytap.store.config.UrlConfig
import com.heytap.store.share.bean.ShareBean
import com.heytap.store.util.ApkInfoHelper
import com.heytap.store.util.BitmapUtils
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.connectivity.ConnectivityManagerProxy
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class WeixinShareApiWrapper {
    /**
     * Created on the first share and kept afterwards; it stays null when creation or registration
     * throws.
     */
    private var api: IWXAPI? = null
    private var shareType = -1

    /**
     * Types other than 1, 2 and 3 send nothing and report nothing.
     */
    private fun shareByType(shareType: Int, shareBean: ShareBean) {
        when (shareType) {
            1 -> sendWxMessage(shareBean, true)
            2 -> sendWxMessage(shareBean, false)
            3 -> shareMiniProgram(shareBean)
        }
    }

    /**
     * Returns false only for a missing network or missing WeChat. Otherwise it returns true, even
     * if registration failed or the type is unknown.
     */
    fun share(shareType: Int, shareBean: ShareBean): Boolean {
        val connected = ConnectivityManagerProxy.isNetworkAvailable(ContextGetter.getContext())
        if (!connected) {
            return false
        }

        if (!isWeixinInstalled) {
            return false
        }

        if (this.shareType != shareType) {
            this.shareType = shareType
        }

        // Registration errors are logged and swallowed, so share continues with api possibly still
        // null.
        try {
            if (api == null) {
                val appId = ApkInfoHelper.getMetaString(ContextGetter.getContext(), "WX_APPID")
                api = WXAPIFactory.createWXAPI(ContextGetter.getContext(), appId, true)
                api!!.registerApp(appId)
            }
        } catch (e: Exception) {
            LogUtil.logError(WeixinShareApiWrapper::class.java.simpleName,
                "将App注册到微信出错！！！")
        }

        // With an image already present, no preparation call is made.
        if (shareBean.imgBitmap != null) {
            shareByType(shareType, shareBean)
        } else {
            // The flag is true for mini program shares or when the URL is empty, the two cases
            // whose send path reads imgBitmap.
            ShareModel
                .shareWithBitmap(shareBean, 3 == shareType || TextUtils.isEmpty(shareBean.url),
                    object : HttpResultSubscriber<Void>() {
                        override fun onSuccess(aVoid: Void) {}
                        // Dispatch is tied to onComplete; onSuccess does nothing.
                        override fun onComplete() {
                            shareByType(shareType, shareBean)
                        }
                    })
        }
        return true
    }

    private val isWeixinInstalled: Boolean
        get() {
            if (DeviceInfoUtil.isAppInstalled(ContextGetter.getContext(),
                    "com.tencent.mm")) {
                return true
            }
            ToastUtil.showToast(ContextGetter.getContext(), R.string.share_app_not_install)
            return false
        }

    private fun sendWxMessage(shareBean: ShareBean, toFriend: Boolean) {
        val isEmpty = TextUtils.isEmpty(shareBean.url)
        try {
            var msg: WXMediaMessage
            if (isEmpty) { // 分享图文
                // An empty URL sends a bare image, using imgBitmap and falling back to thumbBitmap
                // when there is none.
                val imgObj = WXImageObject(
                    if (shareBean.imgBitmap == null) shareBean.thumbBitmap else shareBean.imgBitmap)
                msg = WXMediaMessage()
                msg.mediaObject = imgObj

                if (shareBean.imgBitmap != null) {
                    shareBean.imgBitmap!!.recycle()
                }
            } else { // 分享网页
                val webPage = WXWebpageObject()
                webPage.webpageUrl = shareBean.url
                msg = WXMediaMessage(webPage)
                // An empty title or description falls back to a default string resource.
                val title: String? = if (TextUtils.isEmpty(shareBean.title)) {
                    ContextGetter.getContext().resources.getString(R.string.post_share_title_text)
                } else {
                    shareBean.title
                }

                msg.title = title
                val desc: String? = if (TextUtils.isEmpty(shareBean.desc)) {
                    ContextGetter.getContext().resources.getString(
                        R.string.post_share_content_text)
                } else {
                    shareBean.desc
                }

                msg.description = desc
                // Up to 3 halvings shrink the thumbnail before it is encoded as thumbData. The !!
                // requires a thumbnail, and a missing one lands in the catch below with nothing
                // sent.
                compressThumb(shareBean, 3)
                msg.thumbData = Util.toByteArray(shareBean.thumbBitmap!!, true)
            }

            val req = SendMessageToWX.Req()
            // The transaction is "img" or "webpage" followed by the current time in milliseconds.
            req.transaction = buildTransaction(if (isEmpty) "img" else "webpage")
            req.message = msg
            // Type 1 targets a chat session, type 2 the timeline.
            req.scene = if (toFriend) SendMessageToWX.Req.WXSceneSession else
                SendMessageToWX.Req.WXSceneTimeline
            api!!.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun shareMiniProgram(shareBean: ShareBean) {
        try {
            // The mini program id comes from manifest meta-data.
            val userName = ApkInfoHelper.getMetaString(ContextGetter.getContext(), "WX_MINI_PROGRAM")
            val miniProgramObj = WXMiniProgramObject()
            miniProgramObj.webpageUrl = shareBean.url //微信小程序版本较低时跳转的链接，不支持小程序的老版本客户端将会打开这个链接
            miniProgramObj.userName = userName // userName为开发者的小程序id

            if (!UrlConfig.ENV.isProduction) {
                miniProgramObj.miniprogramType = 2 //小程序类型，0正式版 1开发版 2体验版
            }

            if (TextUtils.isEmpty(shareBean.miniProgramUrl)) {
                // Without a dedicated path, the share URL is URL-encoded into the src parameter of
                // a generic webview page, e.g. "a/b?c=1" becomes "a%2Fb%3Fc%3D1".
                miniProgramObj.path = "pages/webview/webview?src=" + URLEncoder.encode(
                    shareBean.url, "UTF-8")
            } else {
                miniProgramObj.path = shareBean.miniProgramUrl
            }
            //小程序页面路径,例:pages/newsCategory/newsCategory?id=123
            val wikiPage = WXMediaMessage(miniProgramObj)
            wikiPage.title = shareBean.title //网页标题
            wikiPage.description = shareBean.desc //网页描述
            var shareSquarePic: ByteArray? = null
            if (shareBean.imgBitmap != null) {
                // The image is compressed toward 128 KB. A null result, or one still above 128 *
                // 1024 bytes, is discarded so the bundled icon is used instead.
                shareSquarePic = BitmapUtils.compressToSize(shareBean.imgBitmap,
                    128 * 1024L, true)
                if (NullObjectUtil.isNull(shareSquarePic)
                    || shareSquarePic!!.size > 128 * 1024) {
                    shareSquarePic = null
                }
            }
            // fall back to the bundled mini program icon as thumbnail
            if (shareSquarePic == null) {
                val options = BitmapFactory.Options()
                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 when decoding the icon.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                shareSquarePic = Util.toByteArray(BitmapFactory.decodeResource(
                    ContextGetter.getContext().resources,
                    R.drawable.mini_programs_icon, options), true)
            }
            wikiPage.thumbData = shareSquarePic

            //封装Msg
            val launch = SendMessageToWX.Req()
            // Unlike sendWxMessage, no timestamped transaction is built, and the scene is always a
            // chat session.
            launch.transaction = ""
            launch.scene = SendMessageToWX.Req.WXSceneSession
            launch.message = wikiPage
            api!!.sendReq(launch)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    // halves the thumbnail until it is at most 38 KB or maxCount passes are done
    private fun compressThumb(shareBean: ShareBean, maxCount: Int) {
        // i counts halvings. The loop stops on a missing, recycled or zero-sized bitmap, once
        // byteCount is at most 38912, or after maxCount halvings. Example: a 200x200 ARGB_8888
        // thumbnail has 160000 bytes. One pass gives 100x100 = 40000 bytes, still over the limit;
        // a second gives 50x50 = 10000 bytes and stops.
        var i = 0
        while (true) {
            if (shareBean.thumbBitmap == null) {
                break
            } else if (shareBean.thumbBitmap!!.isRecycled) {
                break
            } else if (shareBean.thumbBitmap!!.width == 0) {
                break
            } else if (shareBean.thumbBitmap!!.height == 0) {
                break
            } else if (shareBean.thumbBitmap!!.byteCount > 38 * 1024 && i < maxCount) {
                ++i
                val tempBitmap = Bitmap.createScaledBitmap(shareBean.thumbBitmap!!,
                    shareBean.thumbBitmap!!.width / 2, shareBean.thumbBitmap!!.height / 2, true)
                // The old bitmap is recycled only after the scaled copy exists, and the bean then
                // holds the smaller one, which sendWxMessage encodes.
                if (!shareBean.thumbBitmap!!.isRecycled) {
                    shareBean.thumbBitmap!!.recycle()
                }

                shareBean.thumbBitmap = tempBitmap
            } else {
                break
            }
        }
    }

    private fun buildTransaction(type: String?): String {
        // A null type yields only the millisecond timestamp; otherwise the type is put in front of
        // it.
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }
}
