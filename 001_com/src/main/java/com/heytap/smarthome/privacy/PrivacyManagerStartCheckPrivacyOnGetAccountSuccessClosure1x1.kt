/*
 * Handles the child-account result once the account is known. A child account ends the flow with
 * code 4. Otherwise -4 is reported, and the stored account hash decides the next step. When the
 * MD5 preference is absent, it is first filled from the legacy HMAC-SHA256 preference and then
 * compared with the MD5 of the current ssoid. A match starts the privacy version check. A
 * different account reports code 0 when the launcher dialog position time is above zero; otherwise
 * it records the new hash and starts the version check.
 */
package com.heytap.smarthome.privacy

import com.heytap.smarthome.basic.util.HMacUtil
import com.heytap.smarthome.basic.util.HashUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.StringUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.privacy.abstraction.IChildAccountCallback

class PrivacyManagerStartCheckPrivacyOnGetAccountSuccessClosure1x1 internal constructor(private val privacyManager: PrivacyManager) :
    IChildAccountCallback {
    override fun onResult(isChild: Boolean) {
        if (isChild) {
            LogUtil.d(
                "PrivacyManager",
                "startCheckPrivacy onGetAccountSuccess current is child"
            )
            //儿童模式时，不需要校验用户隐私协议的更新
            privacyManager.handlePrivacyCheckResult(4)
        } else {
            privacyManager.handlePrivacyCheckResult(-4)

            //旧版本记录的是ssoid的HmacSha256信息，新版本将md5存到privacyPolicySsoidHash
            val oldSsoId = PrefUtil.getPrivacyPolicySsoidHash()
            val curSsoid = HashUtil.toMD5(AccountManager.getInstance().ssoId)
            // The legacy HMAC value cannot be turned into an MD5, so the current ssoid is
            // HMAC-hashed only to tell whether the legacy record belongs to the same account.
            if (oldSsoId == null) {
                LogUtil.d(
                    "PrivacyManager",
                    "startCheckPrivacy pre ssoid is null, start convert from lower version"
                )
                val preSsoidHash: String? = PrefUtil.getPreSsoidHash()
                if (StringUtil.isNullOrEmpty(preSsoidHash)) {
                    LogUtil.d(
                        "PrivacyManager",
                        "startCheckPrivacy lower version pre ssoid is null, too"
                    )
                    PrefUtil.setPrivacyPolicySsoidHash("")
                } else {
                    val curAccountHash =
                        HMacUtil.getHMacSha256(AccountManager.getInstance().ssoId)
                    LogUtil.d(
                        "PrivacyManager",
                        "startCheckPrivacy lower version pre ssoid is not null, start compare current ssoid"
                    )
                    if (curAccountHash.equals(preSsoidHash)) {
                        LogUtil.d(
                            "PrivacyManager",
                            "startCheckPrivacy onGetAccountSuccess equal account before 2_1"
                        )
                        // Same account as the legacy record, so its MD5 is stored and the
                        // comparison below matches.
                        PrefUtil.setPrivacyPolicySsoidHash(curSsoid)
                    } else {
                        LogUtil.d(
                            "PrivacyManager",
                            "startCheckPrivacy onGetAccountSuccess not equal before 2_1"
                        )
                        PrefUtil.setPrivacyPolicySsoidHash("")
                    }
                }
            }
            val oldAccount = PrefUtil.getPrivacyPolicySsoidHash()
            if (curSsoid.equals(oldAccount)) {
                LogUtil.d("PrivacyManager", "startCheckPrivacy onGetAccountSuccess equal account")

                privacyManager.startCheckPrivacyVersion(null)
            } else {
                LogUtil.d(
                    "PrivacyManager",
                    "startCheckPrivacy onGetAccountSuccess current is new acount"
                )
                // A positive launcher dialog time reports code 0 and leaves the stored hash
                // unchanged, so the next run still sees a new account.
                if (privacyManager.mLauncherDialogPositionTime.get() > 0) {
                    LogUtil.d(
                        "PrivacyManager",
                        "startCheckPrivacy launcher dialog position time:" + privacyManager.mLauncherDialogPositionTime.get()
                    )
                    privacyManager.handlePrivacyCheckResult(0)
                } else {
                    // Recording the current hash makes the next run take the equal-account branch.
                    PrefUtil.setPrivacyPolicySsoidHash(
                        HashUtil.toMD5(
                            AccountManager.getInstance().ssoId
                        )
                    )
                    privacyManager.startCheckPrivacyVersion(null)
                }
            }
        }
    }
}
