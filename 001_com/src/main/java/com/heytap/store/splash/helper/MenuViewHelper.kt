/*
 * Controls the action bar's overflow menu icon: it shows the icon only when menu entries exist,
 * opens a popup listing them on tap, and tints the icon for light or dark styles. Choosing an
 * entry reports a click statistic. For links containing the support host, it then checks login and
 * opens online customer service; for any other link, it navigates the entry's deep link, adding a
 * login interceptor when the entry requires it. The popup is built lazily from the constructor
 * content and can be refilled through setData. The context must be an Activity, since both the
 * popup and navigation cast it.
 */
package com.heytap.store.splash.helper

import android.app.Activity
import android.content.Context
import androidx.core.view.isVisible
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.entity.HomeConfigDetailBean
import com.heytap.store.listener.IOnLineCustomServiceListener
import com.heytap.store.proxy.OnLineCustomServiceProxy
import com.heytap.store.sdk.R
import com.heytap.store.splash.databinding.HeytapStoreSdkActionbarBinding
import com.heytap.store.splash.widget.StoreMenuPopupWindow
import com.heytap.store.splash.widget.StoreMenuPopupWindow.OnPopupWindowClickListener
import com.heytap.store.usercenter.OStoreUserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.ThemeInfo
import org.json.JSONObject

internal class MenuViewHelper (
    private val context: Context,
    private val binding: HeytapStoreSdkActionbarBinding?,
    popupMenuContent: List<HomeConfigDetailBean>?, private val themeInfo: ThemeInfo? = null
) {
    /**
     * Lazy, so the window is built on the first show or setData, after the listener field below
     * has been assigned. The cast means building it fails unless the context is an Activity.
     */
    private val colorPopup: StoreMenuPopupWindow by lazy {
        StoreMenuPopupWindow((context as Activity).window).apply {
            setContent(popupMenuContent)
            setOnPopupWindowClickListener(onPopupWindowClickListener)
        }
    }
    /*
     * 右上角弹窗的每一个item恢复点击事件
     */
    private val onPopupWindowClickListener = OnPopupWindowClickListener { entity, _ ->
        val obj = JSONObject()
        // The whole entity is logged before the null check, so a click is reported even when the
        // entity is null.
        obj.put("module",entity)
        StatisticsUtil.exposure("storeapp_module_clk",obj)
        if (context == null || entity == null) {
            return@OnPopupWindowClickListener
        }
        // The customer service proxy supplies the URL that is actually opened. A failed login or a
        // service error ends silently.
        if (!entity.link.isNullOrEmpty() && entity.link.contains("support.example")) {

            OStoreUserCenterProxy.getInstance()?.isLogin(true, object : ILoginCallback<String>{
                override fun onLoginSuccessed(userInfo: String?) {
                    OnLineCustomServiceProxy.getInstance()
                        .openOnLineCustomService("sdk", "shouye", object : IOnLineCustomServiceListener{
                            override fun onFaile(errorCode: Int, error: String?) {

                            }

                            override fun onSuccess(url: String?) {
                                DeeplinkHelper.navigation(context as Activity?, url);
                            }
                        })
                }

                override fun onLoginFailed() {

                }
            })
        }else if (!entity.link.isNullOrEmpty()){
            // Entities flagged isLogin get a LoginInterceptor before navigating; the others get
            // none. An empty link does nothing beyond the statistic.
            DeeplinkHelper.navigation(
                context as Activity?, entity.link,
                if (entity.isLogin) LoginInterceptor() else null
            )
        }
    }


    /**
     * Repeats the init logic for new content. Each non-empty call replaces the popup content and
     * the icon's click listener, while an empty call only hides the icon.
     */
    fun setData(popContent: List<HomeConfigDetailBean>?){
        if (popContent.isNullOrEmpty()) {
            binding?.ivRightMore?.isVisible = false
        } else {
            binding?.ivRightMore?.isVisible = true
            colorPopup.setContent(popContent)
            binding?.ivRightMore?.let { iv ->
                iv.setOnClickListener {
                    colorPopup.show(iv)
                }
            }
            // Callers pass night mode as the style flag, so in a dark theme the icon is tinted
            // white.
            updateMenuIcon(NearDarkModeUtil.isNightMode(context), true)
        }
    }

    /**
     * Sits after the listener declaration, so the property initializers run first. The popup
     * itself is forced only when the icon is tapped.
     */
    init {
        binding?.apply {
            if (popupMenuContent.isNullOrEmpty()) {
                ivRightMore?.isVisible = false
            } else {
                ivRightMore.isVisible = true
                ivRightMore.setOnClickListener {
                    colorPopup.show(ivRightMore)
                }

                updateMenuIcon(NearDarkModeUtil.isNightMode(context), true)
            }
        }
    }

    fun updateMenuIcon(isLightStyle: Boolean, isShowBar: Boolean) {
        val brandColorPrimary: Int =
            if (isLightStyle) R.color.heytap_base_white_ignore_dark else R.color.heytap_base_black_ignore_dark
        binding?.ivRightMore?.setColorFilter(context.resources.getColor(brandColorPrimary))
    }


}
