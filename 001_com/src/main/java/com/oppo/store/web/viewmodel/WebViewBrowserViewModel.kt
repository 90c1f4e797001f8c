/*
 * Holds helpers that a web browser screen calls to answer its page through JavaCallJsUtil, save
 * downloaded files and start background requests. The calendar methods read calendarJson or a
 * stored description and build an event map. They then send a status code and message back to the
 * page, and the methods that take a fragment do so only while it is still added. getUrl pulls a
 * return link out of two kinds of Alipay URL. downLoadFile checks storage permission and may show
 * a tips dialog before it hands off to realDownFile, which sends PDFs to DownloadManager and saves
 * images under a fixed name before adding them to the gallery.
 */
package com.oppo.store.web.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.heytap.network.RetrofitManager
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.util.HttpUtils
import com.heytap.store.util.SpUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.calendar.bean.CalendarBean
import com.heytap.store.base.core.util.download.DownLoadTask
import com.heytap.store.download.DownloadManager
import com.heytap.store.util.FileUtils
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.store.web.api.WebApiService
import com.oppo.store.web.browser.R
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.Shares
import com.heytap.store.protobuf.SharesDetails
import com.oppo.store.web.protobuf.UserInfo
import com.heytap.store.base.core.util.showPermissionTipsDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.net.URLDecoder
import java.util.HashMap

class WebViewBrowserViewModel : BaseViewModel() {

    /**
     * JSON for a CalendarBean: insertCalendarEvent returns without answering the page when it is
     * null or empty, and deleteCalendarRemind replies only when it holds text.
     */
    var calendarJson: String? = null

    var tabFlag = true


    /**
     * 日历事件添加失败时回调 H5
     * @param code 回传给 H5 的状态码
     * @param message 回传给 H5 的提示信息
     */
    @SuppressLint("CheckResult")
    internal fun calendarInsertFail(fragment: Fragment?, webView: WebView?, code: Int, message: String?) {
        // The isAdded check stops the page call once the fragment has left its activity; the code
        // is passed as its decimal string, so 2 becomes "2".
        if (fragment != null && fragment.isAdded) {
            JavaCallJsUtil.getCalendarJs("$code",message, webView)
        }
    }

    /**
     * 日历事件添加成功时回调 H5
     */
    @SuppressLint("CheckResult")
    private fun calendarInsertSuccess(fragment: Fragment?, webView: WebView?) {
        // Uses the same attachment check as the failure path, plus a non-null activity; the page
        // always gets code 200 with message success.
        if (fragment != null && fragment.activity != null && fragment.isAdded) {
            JavaCallJsUtil.getCalendarJs("200", "success", webView)
        }
    }

    /**
     * Answers the page with code 102 and a not-found message only when the fragment is attached
     * and calendarJson holds text; otherwise nothing is sent.
     */
    fun deleteCalendarRemind(fragment: Fragment?, webView: WebView?) {
        if (fragment != null && fragment.activity != null && fragment.isAdded) {
            if (!calendarJson.isNullOrEmpty()) {
                JavaCallJsUtil.getCalendarJs("102", "未查询到日历", webView)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun insertCalendarEvent(fragment: Fragment?, webView: WebView, event: Int) {
        if (fragment != null && fragment.activity != null) {
            // An empty or null calendarJson ends here, with no call back to the page.
            if (TextUtils.isEmpty(calendarJson)) {
                return
            }
            // A parse that yields null also returns without reporting anything.
            val bean1 = GsonUtils.fromJson(calendarJson, CalendarBean::class.java) ?: return
            val map = HashMap<String, String>()
            map["startTime"] = bean1.startTime
            map["endTime"] = bean1.endTime
            map["title"] = bean1.title
            map["description"] = bean1.description
            map["timeZone"] = bean1.timeZone
            // The minutes entry is filled from the bean's mutators property.
            map["minutes"] = bean1.mutators
            map["method"] = bean1.method
            map["hasAlarm"] = bean1.hasAlarm
            map["allDay"] = bean1.allDay
            map["rrule"] = bean1.rrule
            // The page receives code 2 with the add-failed message through calendarInsertFail,
            // which also requires the fragment to be added.
            calendarInsertFail(
                    fragment,
                    webView,
                    2,
                    "添加日历事件失败"
            )
        }
    }

    /**
     * 报名插入日历提醒事件
     */
    @SuppressLint("CheckResult")
    fun insertCalendarEvent1(fragment: Fragment?, webView: WebView, event: Int) {
        if (fragment != null && fragment.activity != null) {
            // The description is read asynchronously with an empty-string default, so onSuccess
            // can run after this method has returned.
            SpUtil.getStringAsync("calendar_description", "", object : SpUtil.SpResultSubscriber<String>() {
                override fun onSuccess(s: String) {
                    val map = HashMap<String, String>()
                    map["startTime"] = ""
                    map["endTime"] = ""
                    // fragment.getString resolves the title through the fragment's resources, so
                    // the fragment still needs its context when the callback runs.
                    map["title"] = fragment.getString(R.string.webbrowser_sign_calendar)
                    map["description"] = s
                    map["timeZone"] = ""
                    map["minutes"] = "0" //提前分钟数
                    map["method"] = "1"
                    map["hasAlarm"] = "1"
                    map["allDay"] = "0"
                    map["rrule"] = ""
                    // calendarInsertFail checks isAdded again at callback time, because the
                    // fragment may have been detached while the stored value was being read.
                    calendarInsertFail(
                            fragment,
                            webView,
                            2,
                            "添加日历事件失败"
                    )
                }
            })
        }
    }

    /**
     * Returns an empty string for empty input, for URLs that contain neither Alipay host, and
     * whenever the expected marker or the separator after it is missing.
     */
    fun getUrl(url: String): String? {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var resultUrl = ""
        if (url.contains("openapi.alipay.com")) {
            val sort = url.split("quit_url%22%3A%22").toTypedArray()
            if (sort.size > 1 && !TextUtils.isEmpty(sort[1]) && sort[1]!!.contains("%22%2C%22")) {
                val link = sort[1]!!.split("%22%2C%22").toTypedArray()
                if (link.size > 1) {
                    resultUrl = URLDecoder.decode(link[0]!!)
                    resultUrl = resultUrl.replace("\\", "")
                }
            }
        } else if (url.contains("mclient.alipay.com")) {
            val sort: Array<String> = url.split("show_url=").toTypedArray()
            if (sort.size > 1 && !TextUtils.isEmpty(sort[1]) && sort[1]!!.contains("&")) {
                val link: Array<String> = sort[1]!!.split("&").toTypedArray()
                if (link.size > 1) {
                    resultUrl = URLDecoder.decode(link[0]!!)
                }
            }
        }
        return resultUrl
    }
    /**
     * A null activity or an empty URL means nothing is downloaded.
     */
    private fun realDownFile(activity: Activity?, downUrl: String?) {
        if (activity == null) {
            return
        }
        if (downUrl.isNullOrEmpty()) {
            return
        }
        // Matches the two spellings anywhere in the URL as substrings; these downloads get no
        // listener, so no toast or gallery step follows them.
        if (downUrl?.contains("pdf") == true || downUrl?.contains("Pdf") == true) {
            DownloadManager.getInstance().download(activity, downUrl, null)
        } else {
            var url = ""
            url = if (downUrl?.contains(".jpg") == true) {
                "web_photo.jpg"
            } else {
                "web_photo.png"
            }
            // The same name is passed to download together with WEB_QR_CODE_PHOTO_PATH, and
            // onSuccess uses it to find the saved file.
            val finalUrl = url
            DownloadManager.getInstance()
                    .download(
                            activity, downUrl, object : DownLoadTask.DownLoadListener<Any?>{
                        override fun onSuccess(obj: Any?, position: Int) {
                            if (activity == null) {
                                return
                            }
                            val file = File(FileUtils.WEB_QR_CODE_PHOTO_PATH, finalUrl)
                            val exists = file.exists()
                            // The toast, gallery insert and media scan all run only when a file
                            // exists at that path.
                            if (exists) {
                                ToastUtils.show("图片已保存至相册", Toast.LENGTH_SHORT)
                                try {
                                    // Adds the image to the MediaStore image collection with
                                    // finalUrl as its title; a FileNotFoundException is printed
                                    // and the media scan still runs.
                                    MediaStore.Images.Media.insertImage(
                                            activity.contentResolver, file.absolutePath, finalUrl, null
                                    )
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                }
                                val files = arrayOf(file.absolutePath)
                                MediaScannerConnection.scanFile(activity, files, null, null)
                            }
                        }

                        override fun updateProgress(obj: Any?, total: Long, current: Long) {
                        }

                        // A failed download shows the user no message.
                        override fun onFailure(obj: Any?, e: Throwable?) {}

                        override fun onDownLoadStart() {}
                    }, FileUtils.WEB_QR_CODE_PHOTO_PATH, finalUrl
            )
        }
    }
    /**
     * Stops when reCheckStoragePermission returns false for request code 109; otherwise the
     * download starts either at once or after the user confirms the tips dialog.
     */
    fun downLoadFile(activity: Activity, downUrl: String?){
        // 读写权限检测
        if (!PermissionDialog.reCheckStoragePermission(activity, 109)) {
            return
        }
        // When tips are needed, confirming the dialog stores key_sdk_permission_show as true in
        // the background and then downloads; cancelling does nothing.
        val needShowPermissionTips = AppConfig.getInstance().isNeedShowPermissionTips()
        if (needShowPermissionTips) {
            val title = activity.getString(R.string.before_permission_ask_tips)
            val content = activity.getString(
                    R.string.before_common_sdk_permission_storage,
                    activity.getString(R.string.permission_store_sdk_name)
            )
            val sure = activity.getString(R.string.pf_core_sure)
            showPermissionTipsDialog(activity, title, content, sure,
                    {
                        SpUtil.putBooleanOnBackground("key_sdk_permission_show", true)
                        realDownFile(activity, downUrl)
                    },
                    activity.getString(R.string.permission_dialog_cancel),
                    { }, false)
        } else {
            realDownFile(activity, downUrl)
        }

    }
    /**
     * Requests the share info for shareId on the IO scheduler and handles the reply on the main
     * thread; a null or empty details list shows a not-found toast.
     */
    fun getShareInfo(fragment: Fragment?, shareId: String?) {
        RetrofitManager.getApiService(WebApiService::class.java).getShareInfo(shareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Shares>() {
                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                    }

                    override fun onSuccess(info: Shares) {
                        Log.d("sharetest", "onSuccess:$info")
                        val details: List<SharesDetails>? = info.details
                        if (details == null || details.isEmpty()) {
                            ToastUtils.show("分享内容不存在", Toast.LENGTH_SHORT)
                        } else {
                            info.details[0]
                        }
                    }
                })
    }

    /**
     * Sends the share-result request on the IO scheduler; nothing is done with a successful reply.
     */
    fun pushShareResult() {
        RetrofitManager.getApiService(WebApiService::class.java).pushShareResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Operation>() {
                    override fun onSuccess(operation: Operation) {
                    }
                })
    }

    /**
     * Fetches the user info through openAvatar. When the reply carries an oid, it logs the
     * statistics user in with that oid and writes it as the distinct id into the cookies for url.
     */
    fun bindSensorsId(url: String?) {
        RetrofitManager.getApiService(WebApiService::class.java).openAvatar
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<UserInfo>() {
                    override fun onSuccess(info: UserInfo) {
                        // The elvis operator binds tighter than >, so a null oid counts as length
                        // 0 and is skipped, as is an empty one.
                        if (info.oid?.length ?: 0 > 0) {
                            StatisticsUtil.login(info.oid)
                            HttpUtils.updateCookieDistinctId(ContextGetterUtils.getApp(), url, info.oid)
                        }
                    }
                })
    }

    /**
     * Returns early if either the activity or the web view is null. For any id of 1 or more, the
     * page gets code 102 with the delete-failed message; ids below 1 get no reply.
     */
    fun deleteCalendar(id: Int,mWebView: WebView?,context: FragmentActivity?) {
        //异常处理
        if(context == null || mWebView == null){
            return
        }
        if (id >= 1) {
            JavaCallJsUtil.getCalendarJs("102", ContextGetterUtils.getApp().resources.getString(R.string.webbrowser_calendar_delete_fail), mWebView)
        }
    }
}
