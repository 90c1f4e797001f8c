/*
 * Receives the result of an upgrade check and writes it into MeMoreFragment's views and fields:
 * the loader is hidden, the subtitle is shown, and the fragment is marked as checked. Errors are
 * recorded and shown as a toast only for a network error.
 */
package com.heytap.smarthome.me.more

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil
import com.heytap.smarthome.opensdk.upgrade.StaticCheckUpdateListener
import com.heytap.upgrade.exception.UpgradeException
import com.heytap.upgrade.model.UpgradeInfo

/**
 * The activity must be a MeMoreActivity; the cast throws for null or any other type.
 */
class MeMoreFragmentCheckUpgradeClosure(private val fragment: MeMoreFragment, activity: FragmentActivity?) :
    StaticCheckUpdateListener<MeMoreActivity>(activity as MeMoreActivity) {
    override fun onCheckError(meMoreActivity: MeMoreActivity, e: UpgradeException) {
        super.onCheckError(meMoreActivity, e)
        // Click "024" is recorded for every check error, whatever its code.
        StatisticsMeUtil.recordClick("024")
        // 11: network error
        if (e.errorCode == 11) {
            ToastUtil.getInstance().showToast(R.string.upgrade_network_error)
        }
    }

    override fun onResult(meMoreActivity: MeMoreActivity, upgradeInfo: UpgradeInfo) {
        super.onResult(meMoreActivity, upgradeInfo)
        fragment.mLoadingUpgrade.visibility = View.GONE
        fragment.mTvUpgradeSubtitle.visibility = View.VISIBLE
        // Once this is true, the handler no longer switches the subtitle to the "checking" text.
        fragment.mHasChecked = true
        if (upgradeInfo.isUpgradeAvailable) {
            // mUpgradeInfo is set only when an upgrade is available; otherwise its old value
            // stays.
            fragment.mUpgradeInfo = upgradeInfo
            fragment.showTvUpgradeSubtitleHas()
        } else {
            fragment.showTvUpgradeSubtitleDone()
        }
    }

}
