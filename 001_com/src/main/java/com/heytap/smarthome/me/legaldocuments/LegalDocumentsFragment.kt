/*
 * Shows the legal documents page as a header view over an empty recycler list. initOtherView
 * inflates the page, adds it as the adapter header and calls init. init fills in the version line
 * and attaches one shared click listener to the three document rows, and that listener picks the
 * page to open from the clicked view's id.
 */
package com.heytap.smarthome.me.legaldocuments

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseRecyclerViewFragment
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter
import com.heytap.smarthome.jump.PlatformRouterJumpUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.network.application.util.UrlConfig
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.widget.NoDoubleClickListener

class LegalDocumentsFragment : BaseRecyclerViewFragment<String, EmptyRecyclerViewAdapter>() {

    /**
     * Any view id other than the three rows falls through the when and does nothing.
     */
    private val mNoDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {

        override fun noDoubleClick(v: View) {
            when (v.id) {
                R.id.policy_user -> {
                    // Only the user agreement row records click statistics before navigating.
                    StatisTool.doClick("4010", null)
                    StatisticsMeUtil.recordClickSwitchPage("017")
                    PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext,
                        UrlConfig.getUserAgreementUrl(false), true,
                        mContext.getString(R.string.policy_user_agreement_title))
                }
                R.id.open_source_license -> {
                    // This page is read from the app's bundled assets rather than fetched from a
                    // server.
                    PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext,
                        "file:///android_asset/legal_documents/open_source_license.html", true,
                        mContext.getString(R.string.me_more_legal_documents_open_source_license))
                }
                R.id.app_register_number -> {
                    // Unlike the two rows above, this row opens through jumpWebViewActivity and
                    // takes its title from the fragment's getString.
                    PlatformRouterJumpUtil.jumpWebViewActivity(mContext,
                        "https://beian.miit.gov.cn/", true,
                        getString(R.string.me_more_legal_documents_register_tips))
                }
            }
        }
    }

    private fun init(root: View) {
        val versionNum = root.findViewById<TextView>(R.id.version_num)
        // The version comes from the version_num extra on the host activity's intent, read from
        // mContext rather than from the fragment arguments.
        versionNum.text = getString(R.string.upgrade_app_version, mContext.intent.getStringExtra("version_num"))

        // The last argument is the item's position within the card group
        val policyUser = root.findViewById<NearCardListSelectedItemLayout>(R.id.policy_user)
        policyUser.setOnClickListener(mNoDoubleClickListener)
        NearCardListHelper.setItemCardBackground(policyUser, 1)

        val openSourceLicense = root.findViewById<NearCardListSelectedItemLayout>(R.id.open_source_license)
        openSourceLicense.setOnClickListener(mNoDoubleClickListener)
        NearCardListHelper.setItemCardBackground(openSourceLicense, 2)

        val appRegisterNumber = root.findViewById<NearCardListSelectedItemLayout>(R.id.app_register_number)
        appRegisterNumber.setOnClickListener(mNoDoubleClickListener)
        NearCardListHelper.setItemCardBackground(appRegisterNumber, 3)
    }

    override fun getPageId(): String {
        return "1073"
    }

    override fun initOtherView(inflater: LayoutInflater) {
        // Nothing is fetched for this page, so the loading state is hidden straight away.
        hideLoading()
        (activity as BaseActivity?)?.supportActionBar?.setTitle(R.string.fragment_me_about)

        // The layout is inflated without a parent because the adapter, not this call, attaches it
        // as a header.
        val root = LayoutInflater.from(mContext).inflate(R.layout.fragment_me_more_legal_documents, null, false)
        // If mAdapter is null the header is never shown, but init still wires up the detached
        // views.
        mAdapter?.addHeaderView(root)
        init(root)
    }

    override fun getListAdapter(): EmptyRecyclerViewAdapter {
        return EmptyRecyclerViewAdapter(mContext)
    }
}
