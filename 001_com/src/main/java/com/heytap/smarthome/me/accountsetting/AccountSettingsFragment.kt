/*
 * Shows the account settings page as a single inflated header on a list adapter that holds no
 * items. The base fragment calls initOtherView, which styles the list under the app bar, hides the
 * loading state, sets the title and wires the header rows. The modify-info row opens the account
 * SDK's settings or an external browser page, depending on DeviceUtil.isOppoOrRealmeBrand(). The
 * help and close-account rows always open browser pages, and the logout row calls
 * AccountManager.logout(). The same brand check decides whether the logout row is shown and which
 * position number each row passes to setItemCardBackground.
 */
package com.heytap.smarthome.me.accountsetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseRecyclerViewFragment
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.dp
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.me.jump.MeJumpUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.util.LayoutUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AccountSettingsFragment :
    BaseRecyclerViewFragment<String, EmptyRecyclerViewAdapter>() {

    companion object {
        private const val TAG = "AccountSettingFragment"


        private const val URL_MODIFY_PERSONAL_INFO =
                "https://id.account.example/profile.html"

        private const val URL_ACCOUNT_HELP = "https://id.account.example/account_faq.html"

        private const val URL_CLOSE_ACCOUNT =
                "https://id.account.example/static/userdata_index.html"
    }

    override fun getPageId(): String {
        return "1071"
    }

    /**
     * The adapter has no data of its own; everything the page shows comes from the header added in
     * initOtherView.
     */
    override fun getListAdapter(): EmptyRecyclerViewAdapter {
        return EmptyRecyclerViewAdapter(mContext)
    }

    /**
     * mContext, mColorAppBarLayout, mRecyclerView and mAdapter come from the base fragment and
     * must already be set up by super.initOtherView.
     */
    override fun initOtherView(inflater: LayoutInflater?, container: ViewGroup?) {
        super.initOtherView(inflater, container)
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(
            mContext,
            mColorAppBarLayout,
            mRecyclerView,
            16.dp
        )
        // Nothing is fetched for this page, so the base loading state is cleared at once.
        hideLoading()
        // Throws ClassCastException if the fragment is hosted by an activity that is not a
        // BaseActivity.
        val baseActivity = activity as BaseActivity
        baseActivity.supportActionBar?.setTitle(R.string.text_account_setting)

        // attachToRoot is false because the adapter, not the container, attaches the header.
        val headerView = LayoutInflater.from(mContext)
            .inflate(R.layout.fragment_account_setting, container, false)
        mAdapter.addHeaderView(headerView)
        initView(headerView)
    }

    private fun initView(headerView: View) {
        //修改个人信息
        headerView.findViewById<View>(R.id.rl_modify_personal_info).setOnNoDoubleClickListener {
            if (DeviceUtil.isOppoOrRealmeBrand()) {
                AccountManager.getInstance().startAccountSetting()
            } else {
                MeJumpUtil.jumpExternalBrowser(getActivity(), URL_MODIFY_PERSONAL_INFO)
            }
            // Every row's click handler also reports the click to the autotrack helper after
            // acting.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        NearCardListHelper.setItemCardBackground(
            headerView.findViewById(R.id.rl_modify_personal_info),
            1
        )

        //帮助中心
        headerView.findViewById<View>(R.id.rl_account_help).setOnNoDoubleClickListener {
            MeJumpUtil.jumpExternalBrowser(getActivity(), URL_ACCOUNT_HELP)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        NearCardListHelper.setItemCardBackground(
            headerView.findViewById(R.id.rl_account_help),
            2
        )

        //注销账号
        headerView.findViewById<View>(R.id.rl_close_account).setOnNoDoubleClickListener {
            MeJumpUtil.jumpExternalBrowser(getActivity(), URL_CLOSE_ACCOUNT)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        headerView.findViewById<View>(R.id.rl_logout_account).setOnNoDoubleClickListener {
            AccountManager.getInstance().logout()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // For example, when the check is true, the logout row is hidden and close-account is
        // numbered 3, giving positions 1, 2, 3. Otherwise close-account becomes 2 and logout takes
        // 3, so the visible rows again run 1, 2, 2, 3.
        if (DeviceUtil.isOppoOrRealmeBrand()) {
            headerView.findViewById<View>(R.id.rl_logout_account).visibility = View.GONE
            NearCardListHelper.setItemCardBackground(
                    headerView.findViewById(R.id.rl_close_account),
                    3
            )
        } else {
            headerView.findViewById<View>(R.id.rl_logout_account).visibility = View.VISIBLE
            NearCardListHelper.setItemCardBackground(
                    headerView.findViewById(R.id.rl_close_account),
                    2
            )
            NearCardListHelper.setItemCardBackground(
                    headerView.findViewById(R.id.rl_logout_account),
                    3
            )
        }
    }
}
