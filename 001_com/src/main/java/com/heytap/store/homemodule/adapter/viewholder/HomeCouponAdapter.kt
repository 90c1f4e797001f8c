/*
 * Feeds coupon cards into the horizontal list owned by HomeCouponHolder and handles taps on them.
 * All cards share one layout type, chosen from the total coupon count, and onCreateDefViewHolder
 * maps that type back to a CouponCardType to pick and size the card view. A tap is debounced,
 * checked against actionDisable, then passed through the user service login check. Only on
 * loginSuccess does it either open the coupon's deep link or ask the holder's HomeCouponViewModel
 * to claim it, and then it records a click event using the title and moduleId that the holder sets
 * during bind.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.widget.recyclerview.BaseMultiItemRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.data.coupon.CouponCardType
import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.statisticAdClick
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

/**
 * The holder registers this instance as its own item click listener, and the adapter reads the
 * holder's context, vm, spacing and isPadLandscape.
 */
internal class HomeCouponAdapter(private val holder: HomeCouponHolder) :
    BaseMultiItemRVAdapter<HomeCouponData, BaseRViewHolder<HomeCouponData>>(null),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Module title and id are copied in by the holder's bindData and read only when a click
     * statistic is sent.
     */
    var title: String = ""
    var moduleId: String = ""

    // Card layout depends on how many coupons the module holds
    override fun getItemViewType(position: Int): Int {
        // The type depends on the list size, not on the position, so every card gets the same
        // type: with 3 coupons each position returns MULTI, with 2 HALF, and with an empty or
        // single list FULL.
        return when (mData?.size ?: 0) {
            0, 1 -> {
                CouponCardType.FULL.ordinal
            }

            2 -> {
                CouponCardType.HALF.ordinal
            }

            else -> {
                CouponCardType.MULTI.ordinal
            }
        }
    }

    /**
     * Time of the last accepted tap, shared by all positions.
     */
    private var lastClickTime = 0L
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val nowTime = System.currentTimeMillis()
        // Taps within 1000 ms of the last accepted one are dropped; for taps at 5000 and 5600 ms
        // only the first is kept, while a tap at 6000 ms passes.
        if (nowTime - lastClickTime < 1000L) {
            return
        }
        // The time is stamped before the item checks, so a tap on a disabled coupon also starts a
        // new one-second window.
        lastClickTime = nowTime
        val data = adapter?.getItem(position) as? HomeCouponData ?: return
        if (data.actionDisable) {
            return
        }
        val service =
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java) as IStoreUserService?
        service?.isLogin(false, object : LoginCallBack {
            // When the check fails, the service is asked again with the first flag set to true and
            // no callback, so this tap does nothing further.
            override fun loginFailed() {
                val service2 =
                    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                            as IStoreUserService?
                service2?.isLogin(true, null)
            }

            override fun loginSuccess(accountInfo: AccountInfo) {
                // goToLink items only navigate, while other items go to the claim request, which
                // needs the holder's view model and is skipped when vm is null.
                if (data.goToLink) {
                    jumpDeepLink(holder.context as Activity, data.link)
                } else {
                    holder.vm?.apply {
                        // A risk token is fetched first and passed to getCoupon on success; on
                        // failure getCoupon is still called with an empty token, so the claim is
                        // attempted either way.
                        RiskControlUtil.getToken(
                            ContextGetterUtils.getApp(),
                            object : RiskControlUtil.IRiskResultCallback {
                                override fun onSuccess(riskToken: String) {
                                    getCoupon(
                                        riskToken,
                                        data.code,
                                        data.couponActivityId,
                                        data.couponMid
                                    )
                                }

                                override fun onFail(errorCode: Int, errorMsg: String) {
                                    getCoupon(
                                        "",
                                        data.code,
                                        data.couponActivityId,
                                        data.couponMid
                                    )
                                }
                            })
                    }
                }
                // The statistic is sent after either branch, only on the loginSuccess path, with
                // the adapter position as the rank.
                statisticAdClick(
                    moduleName = StoreExposureUtils.getModuleName(holder.context, holder.tabName, title),
                    moduleId = moduleId,
                    moduleRank = position.toString(),
                    couponId = data.couponActivityId.toString(),
                    linkUrl = data.link
                )
            }
        }, false)
    }

    override fun convert(helper: BaseRViewHolder<HomeCouponData>, item: HomeCouponData) {
        helper.bindData(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseRViewHolder<HomeCouponData> {
        // viewType is the ordinal produced by getItemViewType, so it indexes straight back into
        // the CouponCardType values.
        val cardType = CouponCardType.values()[viewType]
        val view = when (cardType) {
            CouponCardType.HALF, CouponCardType.MULTI -> {
                // Two cards fit across the content width: for a 1080 px screen, 48 px padding and
                // 24 px spacing, w = (1080 - 96 - 24) / 2 = 480 px, and the gap matches the left
                // offset added by the holder's item decoration.
                val w = (DisplayUtil.getScreenWidth(holder.context) - (holder.context.resources.getDimensionPixelSize(R.dimen.pf_home_base_content_padding) * 2) - holder.spacing) / 2
                getItemView(R.layout.pf_home_coupon_multi_card_item_layout, parent).apply {
                    // On pad landscape the layout's own width is kept.
                    if (!holder.isPadLandscape)
                        layoutParams.width = w
                }
            }

            else -> {
                getItemView(R.layout.pf_home_coupon_full_card_item_layout, parent)
            }
        }
        return HomeCouponInnerHolder(view,cardType)
    }
}
