/*
 * Shows a small horizontal pendant with an icon and trimmed text, driven by an optional advert
 * record. setAdvertInfo is the entry point. A null record hides the view and drops its click
 * listener. A record makes the view visible, reports an exposure, and pushes the icon and text
 * into two LiveData fields that the bound layout reads through its data variable. It also installs
 * a click handler that opens the advert's deep link, asking for login first when the record
 * requires it, and then reports the click.
 */
package com.heytap.store.homemodule.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.heytap.store.util.DisplayUtil
import com.heytap.store.home.databinding.PfHomeCardPendantLayoutBinding
import com.heytap.store.homemodule.data.AdvertPendantInfo
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.statistics.statisticAdClick
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

class HomeCardPendantView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(
        context, attrs
    ) {
    var mBinding: PfHomeCardPendantLayoutBinding

    val imgUrl = MutableLiveData<String>()
    val content = MutableLiveData<String>()

    /**
     * Reused by every measureText call, which sets its text size to 11sp before measuring.
     */
    private val textPaint by lazy { TextPaint() }

    /**
     * Text width limit: 72dp converted to pixels once, on first use.
     */
    private val maxTextWidth by lazy { DisplayUtil.dip2px(72f) }

    init {
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.pf_home_card_pendant_layout, this, true
        )
        mBinding.data = this
        isClickable = true
        // When the context is not a LifecycleOwner, the owner is null and data binding does not
        // observe imgUrl and content, so their later values would not reach the layout.
        mBinding.lifecycleOwner = context as? LifecycleOwner
        orientation = HORIZONTAL
        visibility = View.GONE
        background = context.resources.getDrawable(R.drawable.pf_home_card_pendant_bg)
        setPadding(
            DisplayUtil.dip2px(6f).toInt(),
            DisplayUtil.dip2px(3f).toInt(),
            DisplayUtil.dip2px(8f).toInt(),
            DisplayUtil.dip2px(3f).toInt()
        )
        // isForceDarkAllowed exists from API 29 on. Turning it off keeps forced dark mode from
        // recoloring this view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    private fun hideView() {
        visibility = View.GONE
        setOnClickListener(null)
    }

    // Returns the longest prefix of the text whose width stays below maxTextWidth
    private fun measureText(content: String?): String {
        if (content.isNullOrEmpty()) return ""
        // The prefix grows one character at a time. For example, if 8 characters stay under the
        // limit and the 9th reaches it, the loop breaks at index 9 and 8 characters are returned.
        // When all the text fits, index ends at length + 1 and the whole string is returned.
        var index = 1
        textPaint.textSize = DisplayUtil.sp2px(this.context, 11f).toFloat()
        while (index <= content.length) {
            if (textPaint.measureText(content.substring(0, index)) >= maxTextWidth)
                break
            index += 1
        }
        // If the first character alone reaches the limit, the result is an empty string. No
        // ellipsis is added.
        return content.substring(0, index - 1)
    }

    fun setAdvertInfo(
        advertPendantInfo: AdvertPendantInfo?,
        module: String? = "",
        moduleCode: String? = ""
    ) {
        if (advertPendantInfo == null) {
            hideView()
        } else {
            // Every call with a record binds exposure again with the fixed ad position 999. Null
            // module values become empty strings.
            visibility = View.VISIBLE
            bindExposure(
                module = module ?: "",
                moduleCode = moduleCode ?: "",
                adPosition = "999",
                adName = advertPendantInfo.pendantText ?: "",
                adId = advertPendantInfo.id ?: "",
                adLink = advertPendantInfo.pendantLinks ?: ""
            )
            imgUrl.value = advertPendantInfo.pendantIcon
            content.value = measureText(advertPendantInfo.pendantText)
            // The listener captures this record, so the next call replaces it with a listener for
            // the new record.
            setOnClickListener {
                // Only an explicit true requires login. A null or false value opens the link
                // directly.
                if (advertPendantInfo.pendantLogin == true) {
                    val user = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                    // The link opens only in loginSuccess, and a failed login does nothing. Both
                    // branches cast the context to Activity, so the view must live in an Activity.
                    user?.isLogin(true, object : LoginCallBack {
                        override fun loginFailed() {
                        }

                        override fun loginSuccess(account: AccountInfo) {
                            jumpDeepLink(
                                this@HomeCardPendantView.context as Activity,
                                advertPendantInfo.pendantLinks
                            )
                        }
                    }, false)
                } else {
                    jumpDeepLink(
                        this@HomeCardPendantView.context as Activity,
                        advertPendantInfo.pendantLinks
                    )
                }
                // The click is reported immediately, whatever the login outcome.
                statisticAdClick(
                    module = module ?: "",
                    moduleCode = moduleCode ?: "",
                    adPosition = "999",
                    adId = advertPendantInfo.id ?: "",
                    adName = advertPendantInfo.pendantText ?: "",
                    adLink = advertPendantInfo.pendantLinks ?: ""
                )
            }
        }
    }
}
