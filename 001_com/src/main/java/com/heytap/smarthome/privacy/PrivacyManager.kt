/*
 * Decides whether the user must see or re-accept the privacy policy, and reports the answer to
 * screens as integer codes through weakly held callbacks. A check starts on foreground entry,
 * login or an explicit call. It looks up the account and its child classification, then fetches
 * the latest policy version and compares it with the agreed one. handlePrivacyCheckResult delivers
 * each code, and a code no callback takes is parked in mUnConsumedResult for a later replay.
 * Agreement records are uploaded with delayed retries, and locale broadcasts force a new policy
 * fetch.
 */
package com.heytap.smarthome.privacy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.heytap.smarthome.basic.module.IPrivacyAfterInit
import com.heytap.smarthome.basic.pref.BasePrefUtil
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.DeviceUtil
import com.heytap.smarthome.basic.util.HashUtil
import com.heytap.smarthome.basic.util.JsonUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface
import com.heytap.smarthome.network.application.RequestHttpRx
import com.heytap.smarthome.network.application.RequestSpecialHttpRx
import com.heytap.smarthome.network.application.bo.request.group.PrivacyPolicyRequest
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse
import com.heytap.smarthome.network.application.bo.response.other.PrivacyPolicyInfoResponse
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback
import com.heytap.smarthome.network.application.util.UrlConfig
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.opensdk.account.BaseAccountListener
import com.heytap.smarthome.opensdk.account.IGetAccountListener
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity
import com.heytap.smarthome.privacy.abstraction.IChildAccountCallback
import com.heytap.smarthome.privacy.abstraction.IPrivacyCheckCallback
import com.heytap.smarthome.privacy.abstraction.IPrivacyContentCallback
import com.heytap.smarthome.privacy.abstraction.IPrivacyManager
import com.heytap.smarthome.privacy.abstraction.IPrivacyUploadCallback
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * The constructor is internal and the shared object is sInstance. Construction registers the
 * locale receiver, but account events are only observed after initAfterCta.
 */
class PrivacyManager internal constructor() : IPrivacyManager, IPrivacyAfterInit {
    /**
     * Page-level callback set by setPrivacyCheck. It is kept across results, and
     * handlePrivacyCheckResult only uses it while the app is in the foreground; logout and
     * backgrounding call it directly.
     */
    private var mPrivacyCheckCallbackWeak: WeakReference<IPrivacyCheckCallback>? = null

    /**
     * Cached child flag. Once true, startCheckChildAccount answers true without asking the account
     * manager, until an account change, logout or login resets it.
     */
    private var mIsChildAccount = AtomicBoolean(false)

    /**
     * Time of the last logout, reset to 0 after a logged-in account lookup. A non-zero value makes
     * startCheckPrivacyQuick run the full startCheckPrivacy.
     */
    private var mLogOutTime = AtomicLong(0)

    private var mIsForeground: AtomicBoolean = AtomicBoolean(false)

    /**
     * Set by setLauncherDialogPosition. While non-zero, startCheckPrivacyVersion reports 0 without
     * fetching. Every account event resets it to 0.
     */
    internal var mLauncherDialogPositionTime: AtomicLong = AtomicLong(0)

    /**
     * Time of the last fetch that returned data. A non-zero value lets a non-forced
     * requestPrivacyContent skip the network.
     */
    private var mPrivacyLatestGetTime: AtomicLong = AtomicLong(0)

    /**
     * Last check code that no callback consumed, or 0. startCheckPrivacyQuick replays only
     * positive values, setPrivacyCheck replays any non-zero value, and clearData resets it.
     */
    private var mUnConsumedResult: AtomicInteger = AtomicInteger(0)

    /**
     * Failed attempts in the current upload retry chain, compared against
     * RETRY_UPLOAD_POLICY_MAX_TIMES.
     */
    private var mRetryUploadPolicyTimes: AtomicInteger = AtomicInteger(0)

    /**
     * Both presenters are created on first use and reused for later requests.
     */
    private var mPrivacyUploadPresenter: RequestHttpSingleInterface? = null
    private var mPrivacyGetPresenter: RequestHttpSingleInterface? = null
    /**
     * Each request assigns a new callback object here, replacing the previous one.
     */
    private var mPrivacyPolicyInfoMainCallback: OnRequestResultMainDefaultCallback<PrivacyPolicyInfoResponse>? = null
    private var mPrivacyUploadMainCallback: OnRequestResultMainDefaultCallback<EmptyResultResponse>? = null
    /**
     * One-shot listeners are held weakly, so a registered screen is not kept alive by this set.
     * Only the check and upload sets are filled by this class, and each is emptied after it is
     * notified.
     */
    private var mWeakPrivacyCheckCallbackSet = CopyOnWriteArraySet<WeakReference<IPrivacyCheckCallback?>?>()
    private var mWeakPrivacyContentCallbackList = CopyOnWriteArraySet<WeakReference<IPrivacyContentCallback?>?>()
    private var mWeakChildAccountCallbackList = CopyOnWriteArraySet<WeakReference<IChildAccountCallback?>?>()
    private var mWeakPrivacyUploadCallbackList = CopyOnWriteArraySet<WeakReference<IPrivacyUploadCallback?>?>()
    /**
     * Main-looper handler, used here only to delay upload retries.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    private var mAccountListener = object : BaseAccountListener() {
        override fun onAccountInfoChange() {
            LogUtil.d(TAG, "mAccountListener onAccountInfoChange")
            // Any account change drops the launcher-dialog mark, so the next version check fetches
            // again.
            mLauncherDialogPositionTime.set(0)
            // Work is done only if a child account was detected. The flag is cleared and derived
            // again: through a full check in the foreground, or a bare child lookup in the
            // background.
            if (mIsChildAccount.get()) {
                mIsChildAccount.set(false)
                if (mIsForeground.get()) {
                    startCheckPrivacy(null)
                } else {
                    startCheckChildAccount(PrivacyManagerMAccountListenerOnAccountInfoChangeClosure1x1(this@PrivacyManager), null)
                }
            }
        }

        override fun onLogout() {
            LogUtil.d(TAG, "mAccountListener onLogout")
            mIsChildAccount.set(false)
            mLogOutTime.set(System.currentTimeMillis())
            mLauncherDialogPositionTime.set(0)
            // The parked result is cleared first. The -1 and -4 codes then go straight to the page
            // callback, bypassing handlePrivacyCheckResult, so neither code is parked.
            clearData()
            mPrivacyCheckCallbackWeak?.get()?.onCheckResult(-1)
            mPrivacyCheckCallbackWeak?.get()?.onCheckResult(-4)
        }

        override fun onBroadcastLogIn() {
            LogUtil.d(TAG, "mAccountListener onBroadcastLogIn")
            mLauncherDialogPositionTime.set(0)
            mIsChildAccount.set(false)
            // A broadcast login starts a full check with no one-shot callback. The result
            // therefore reaches only the page callback, or is parked.
            startCheckPrivacy(null)
        }
    }

    private var mSwitchLanguageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            LogUtil.d(TAG, "mSwitchLanguageReceiver onReceive")
            // Forced fetch: the cached fetch time and state "0" are ignored. There is no callback,
            // and the response handler stores the new url and version.
            requestPrivacyContent(true, null)
        }
    }

    init {
        LogUtil.d(TAG, "constructor")
        val filter = IntentFilter().apply {
            addAction(BROADCAST_LOCALE_LANGUAGE_CHANGED)
            addAction(BROADCAST_LOCALE_LANGUAGE_CHANGED_HARMONY)
        }
        // From API 26 the three-argument registerReceiver with an export flag is used; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppUtil.getAppContext().registerReceiver(mSwitchLanguageReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            AppUtil.getAppContext().registerReceiver(mSwitchLanguageReceiver, filter)
        }

        mRetryUploadPolicyTimes = AtomicInteger(0)
    }

    @Synchronized
    private fun addWeakPrivacyCheckCallbackSet(privacyCheckCallback: IPrivacyCheckCallback?) {
        LogUtil.d(TAG, "addWeakPrivacyCheckCallbackSet privacyCheckCallback:$privacyCheckCallback")
        if (privacyCheckCallback == null) {
            return
        }
        // Entries are compared by referent because every entry is a new WeakReference, and the
        // set's own equality would not spot the same callback twice. A null callback is ignored.
        var hadAdd = false
        for (callback in mWeakPrivacyCheckCallbackSet) {
            if (privacyCheckCallback == callback?.get()) {
                hadAdd = true
                break
            }
        }
        if (!hadAdd) {
            mWeakPrivacyCheckCallbackSet.add(WeakReference(privacyCheckCallback))
        }
    }

    /**
     * Same duplicate rule as addWeakPrivacyCheckCallbackSet, applied to upload listeners.
     */
    @Synchronized
    private fun addWeakPrivacyUploadCallbackList(iPrivacyUploadCallback: IPrivacyUploadCallback?) {
        LogUtil.d(TAG, "addWeakPrivacyUploadCallbackList iPrivacyUploadCallback:$iPrivacyUploadCallback")
        if (iPrivacyUploadCallback == null) {
            return
        }
        var hadAdd = false
        for (callback in mWeakPrivacyUploadCallbackList) {
            if (iPrivacyUploadCallback == callback?.get()) {
                hadAdd = true
                break
            }
        }
        if (!hadAdd) {
            mWeakPrivacyUploadCallbackList.add(WeakReference(iPrivacyUploadCallback))
        }
    }

    private fun getPrivacyRequestAttach(): String {
        LogUtil.d(TAG, "getPrivacyRequestAttach")
        var upgradeType = ""
        // Maps the stored privacy state to funcMode: "1" and "3" give "2", "2" gives "1", and "0"
        // or any other value gives "". For example, state "2" produces a JSON object with funcMode
        // "1".
        when (BasePrefUtil.getPrivacyState()) {
            "0" -> upgradeType = ""
            "1" -> upgradeType = "2"
            "2" -> upgradeType = "1"
            "3" -> upgradeType = "2"
        }
        val map: HashMap<String?, Any?> =
            HashMap<String?, Any?>()
        map["funcMode"] = upgradeType
        return JsonUtil.map2Json(map)
    }

    /**
     * Sends the code to every live one-shot callback, then empties the set, so each registration
     * hears at most one result. Cleared referents are skipped and do not count as consumers.
     */
    @Synchronized
    fun handlePrivacyCheckResult(type: Int) {
        LogUtil.d(TAG, "handlePrivacyCheckResult type:$type privacyCheckCallback.size:${mWeakPrivacyCheckCallbackSet.size} mPrivacyCheckCallbackWeak:$mPrivacyCheckCallbackWeak")
        var consumeResult = false
        for (callback in mWeakPrivacyCheckCallbackSet) {
            val privacyCheckCallback = callback?.get()
            privacyCheckCallback?.let {
                consumeResult = true
                it.onCheckResult(type)
            }
        }
        mWeakPrivacyCheckCallbackSet.clear()

        // The page callback only counts while the app is in the foreground. In the background the
        // code stays parked for setPrivacyCheck or the next quick check.
        if (mIsForeground.get()) {
            mPrivacyCheckCallbackWeak?.get()?.let {
                consumeResult = true
                it.onCheckResult(type)
            }
        }
        // If anyone received the code, the parked value is reset. Otherwise the code overwrites
        // any older parked one: type 3 with no listener leaves mUnConsumedResult at 3, and the
        // next foreground entry replays it.
        if (consumeResult) {
            LogUtil.d(TAG, "handlePrivacyCheckResult consume result")
            clearData()
        } else {
            LogUtil.d(TAG, "handlePrivacyCheckResult UnConsumedResult:$mUnConsumedResult")
            mUnConsumedResult.set(type)
        }
    }

    @Synchronized
    private fun handleUploadRecordResult(isSuccess: Boolean) {
        LogUtil.d(TAG, "handleUploadRecordResult isSuccess:$isSuccess mWeakPrivacyUploadCallbackList.size:${mWeakPrivacyUploadCallbackList.size}")
        for (callback in mWeakPrivacyUploadCallbackList) {
            val privacyUploadCallback = callback?.get()
            privacyUploadCallback?.onResult(isSuccess)
        }
        mWeakPrivacyUploadCallbackList.clear()
    }

    /**
     * Reports whether the current account is a child. A cached true returns at once. Without CTA
     * pass the method returns without any callback. A null entity triggers an asynchronous account
     * lookup; otherwise the given entity is used.
     */
    private fun startCheckChildAccount(childAccountCallback: IChildAccountCallback?, accountInfoEntity: AccountInfoEntity?) {
        LogUtil.d(TAG, "startCheckChildAccount")
        if (mIsChildAccount.get()) {
            childAccountCallback?.onResult(true)
            return
        }

        if (!AppUtil.isCtaPass()) {
            LogUtil.e(TAG, "startCheckChildAccount error not isCtaPass")
            return
        }

        when {
            accountInfoEntity == null -> {
                AccountManager.getInstance().getAccountInfo(object : IGetAccountListener {
                    override fun onGetAccountSuccess(infoEntity: AccountInfoEntity?) {
                        LogUtil.d(TAG, "startCheckChildAccount getAccountInfo success classifyByAge:${infoEntity?.getClassifyByAge()}")
                        // Only the exact value "CHILD" sets the flag; a null entity or any other
                        // value clears it. For a child, the stored ssoid hash is overwritten with
                        // an empty string.
                        mIsChildAccount.set("CHILD" == infoEntity?.getClassifyByAge())
                        if (mIsChildAccount.get()) {
                            PrefUtil.setPrivacyPolicySsoidHash("")
                        }
                        childAccountCallback?.onResult(mIsChildAccount.get())
                    }

                    override fun onGetAccountFail(code: Int) {
                        LogUtil.e(TAG, "startCheckChildAccount getAccountInfo error code:$code")
                        // On failure the flag is left as it is and its current value is reported.
                        childAccountCallback?.onResult(mIsChildAccount.get())
                    }
                })
            }
            else -> {
                LogUtil.e(TAG, "startCheckChildAccount accountInfoEntity classifyByAge:${accountInfoEntity.getClassifyByAge()}")
                mIsChildAccount.set("CHILD" == accountInfoEntity.getClassifyByAge())
                if (mIsChildAccount.get()) {
                    PrefUtil.setPrivacyPolicySsoidHash("")
                }
                childAccountCallback?.onResult(mIsChildAccount.get())
            }
        }
    }

    override fun enterApplicationForeGround() {
        LogUtil.d(TAG, "enterApplicationForeGround")
        mIsForeground.set(true)
        // The quick path may settle the check from a parked code or stored state without any
        // network call.
        startCheckPrivacyQuick(null)
    }

    override fun enterApplicationBackGround() {
        LogUtil.d(TAG, "enterApplicationBackGround")
        mIsForeground.set(false)
        // After this, handlePrivacyCheckResult no longer delivers to the page callback and parks
        // codes instead.
        mPrivacyCheckCallbackWeak?.get()?.onCheckResult(-1)
    }

    /**
     * Full check. Without CTA pass nothing is registered or reported. A logged-in user clears the
     * logout time and goes through the child check. A logged-out user, or a failed lookup, goes
     * straight to the version check, where the callback registered here gets the result.
     */
    override fun startCheckPrivacy(privacyCheckCallback: IPrivacyCheckCallback?) {
        LogUtil.d(TAG, "startCheckPrivacy")
        if (!AppUtil.isCtaPass()) {
            LogUtil.e(TAG, "startCheckPrivacy error not isCtaPass")
            return
        }
        addWeakPrivacyCheckCallbackSet(privacyCheckCallback)
        AccountManager.getInstance().getAccountInfo(object : IGetAccountListener {
            override fun onGetAccountSuccess(infoEntity: AccountInfoEntity?) {
                if (infoEntity?.isLogin() == true) {
                    mLogOutTime.set(0)
                    startCheckChildAccount(PrivacyManagerStartCheckPrivacyOnGetAccountSuccessClosure1x1(this@PrivacyManager), infoEntity)
                } else {
                    LogUtil.d(TAG, "startCheckPrivacy onGetAccountSuccess no login")
                    startCheckPrivacyVersion(null)
                }
            }

            override fun onGetAccountFail(code: Int) {
                LogUtil.e(TAG, "startCheckPrivacy onGetAccountFail code:$code")
                startCheckPrivacyVersion(null)
            }
        })
    }

    /**
     * Tries local answers in this order: a positive parked code; stored state "0" (reported as 1)
     * or "3" (reported as 3); the logout mark (runs the full check); and finally a cached child
     * flag (looks the account up again and reports 4 or -4).
     */
    override fun startCheckPrivacyQuick(privacyCheckCallback: IPrivacyCheckCallback?) {
        LogUtil.d(TAG, "startCheckPrivacyQuick")
        if (mUnConsumedResult.get() > 0) {
            addWeakPrivacyCheckCallbackSet(privacyCheckCallback)
            handlePrivacyCheckResult(mUnConsumedResult.get())
            return
        }

        when (BasePrefUtil.getPrivacyState()) {
            "0" -> {
                addWeakPrivacyCheckCallbackSet(privacyCheckCallback)
                handlePrivacyCheckResult(1)
                return
            }

            "3" -> {
                addWeakPrivacyCheckCallbackSet(privacyCheckCallback)
                handlePrivacyCheckResult(3)
                return
            }
        }
        if (mLogOutTime.get() > 0) {
            startCheckPrivacy(privacyCheckCallback)
        } else {
            // If no branch applies, the callback is not registered and nothing is reported. For
            // example, a logged-in adult with state "1" gets no result from this call.
            if (mIsChildAccount.get()) {
                addWeakPrivacyCheckCallbackSet(privacyCheckCallback)
                startCheckChildAccount(object : IChildAccountCallback {
                    override fun onResult(isChild: Boolean) {
                        if (isChild) {
                            handlePrivacyCheckResult(4)
                        } else {
                            handlePrivacyCheckResult(-4)
                        }
                    }
                }, null)
            }
        }
    }

    override fun startCheckPrivacyVersion(privacyCheckCallback: IPrivacyCheckCallback?) {
        LogUtil.d(TAG, "nextCheckContent")
        // Registers the callback, then settles with 0 at once if the launcher dialog was marked.
        // Otherwise it fetches policy info or reuses it. Without CTA pass the fetch returns
        // silently and no code is reported.
        if (mLauncherDialogPositionTime.get() > 0) {
            LogUtil.d(TAG, "startCheckPrivacy launcher dialog position time:$mLauncherDialogPositionTime")
            addWeakPrivacyCheckCallbackSet(privacyCheckCallback)
            handlePrivacyCheckResult(0)
            return
        }
        addWeakPrivacyCheckCallbackSet(privacyCheckCallback)
        requestPrivacyContent(object : IPrivacyContentCallback {
            override fun onData() {
                val agreePrivacyVersion = PrefUtil.getPrivacyPolicyAgreeVersion()
                val latestPrivacyVersion =
                    BasePrefUtil.getPrivacyPolicyLatestVersion(UrlConfig.URL_POLICY_VERSION)
                LogUtil.d(TAG, "nextCheckContent agreePrivacyVersion:$agreePrivacyVersion  latestPrivacyVersion:$latestPrivacyVersion")

                // Fetch errors still call onData, so this comparison runs on whatever versions are
                // already stored. An agreed version below the latest persists state "3", so later
                // quick checks report 3 with no fetch.
                if (agreePrivacyVersion < latestPrivacyVersion) {
                    BasePrefUtil.setPrivacyState("3")
                    handlePrivacyCheckResult(3)
                } else {
                    handlePrivacyCheckResult(0)
                }
            }
        })
    }

    override fun setPrivacyCheck(privacyCheckCallback: IPrivacyCheckCallback?) {
        LogUtil.d(TAG, "setPrivacyCheck setPrivacyCheck:$mUnConsumedResult")
        // Replaces the page callback and replays any non-zero parked code, negative codes
        // included. The code is still only delivered if the app is in the foreground; otherwise it
        // is parked again.
        mPrivacyCheckCallbackWeak = WeakReference<IPrivacyCheckCallback>(privacyCheckCallback)

        if (mUnConsumedResult.get() != 0) {
            handlePrivacyCheckResult(mUnConsumedResult.get())
        }
    }

    /**
     * Resets only the parked result. Callbacks, flags and stored preferences are left unchanged.
     */
    override fun clearData() {
        LogUtil.d(TAG, "clearData")
        mUnConsumedResult.set(0)
    }

    fun setLauncherDialogPosition() {
        LogUtil.d(TAG, "setLauncherDialogPosition")
        mLauncherDialogPositionTime.set(System.currentTimeMillis())
    }

    /**
     * Starts a new retry chain with retries on and no listener.
     */
    override fun uploadPrivacyRecord(action: Int) {
        LogUtil.d(TAG, "uploadPrivacyRecord action:$action")
        uploadPrivacyRecord(action, true, true)
    }

    /**
     * With a listener, retries are off, so the listener hears about the first failure.
     */
    override fun uploadPrivacyRecord(action: Int, iPrivacyUploadCallback: IPrivacyUploadCallback) {
        LogUtil.d(TAG, "uploadPrivacyRecord action:$action callback:$iPrivacyUploadCallback")
        addWeakPrivacyUploadCallbackList(iPrivacyUploadCallback)
        uploadPrivacyRecord(action, true, false)
    }

    /**
     * Uploads with action 1 only when the stored record hash equals the MD5 of this fixed literal.
     * Any other stored hash skips the upload.
     */
    override fun uploadPrivacyRecordAfterInitDuid() {
        val defaultDuidHash = HashUtil.toMD5("000000000000000")
        val preRecordDuidHash = PrefUtil.getPrivacyPolicyRecordDuidHash()
        LogUtil.d(TAG, "uploadPrivacyRecordAfterInitDuid defaultDuidHash:$defaultDuidHash  preRecordDuidHash:$preRecordDuidHash")
        if (defaultDuidHash == preRecordDuidHash) {
            uploadPrivacyRecord(1)
        }
    }

    override fun requestPrivacyContent(privacyContentCallback: IPrivacyContentCallback?) {
        LogUtil.d(TAG, "requestPrivacyContent")
        requestPrivacyContent(false, privacyContentCallback)
    }

    private fun requestPrivacyContent(isForceRequest: Boolean, privacyContentCallback: IPrivacyContentCallback?) {
        LogUtil.d(TAG, "requestPrivacyContent isForceRequest:$isForceRequest")
        // Unless forced, the network is skipped once a fetch has succeeded or the state is "0",
        // and onData is called at once. A forced request still needs CTA pass.
        if (!isForceRequest && (mPrivacyLatestGetTime.get() > 0 || "0" == BasePrefUtil.getPrivacyState())) {
            LogUtil.d(TAG, "checkPrivacyContent has done")
            privacyContentCallback?.onData()
            return
        }
        if (!AppUtil.isCtaPass()) {
            LogUtil.e(TAG, "requestPrivacyContent error not isCtaPass")
            return
        }
        if (mPrivacyGetPresenter == null) {
            mPrivacyGetPresenter = RequestSpecialHttpRx(null)
        }
        val pkg: String = AppUtil.getPackageName()
        val versionCode: String = AppUtil.getAppVersionCode(AppUtil.getAppContext()).toString()
        mPrivacyPolicyInfoMainCallback = object : OnRequestResultMainDefaultCallback<PrivacyPolicyInfoResponse>() {
            override fun onMainData(response: PrivacyPolicyInfoResponse?) {
                var url: String? = null
                var latestVersion: String? = null
                // Url and version are stored, and the fetch time stamped, only when data is
                // present. In every case onData is still called, so waiting checks always
                // continue.
                if (null != response?.getData()) {
                    url = response?.getData()?.getUrl()
                    BasePrefUtil.setPrivacyPolicyLatestUrl(url)
                    latestVersion = response?.getData()?.getVersion()
                    BasePrefUtil.setPrivacyPolicyLatestVersion(latestVersion)
                    mPrivacyLatestGetTime.set(System.currentTimeMillis())
                }
                privacyContentCallback?.onData()
            }

            override fun onMainError(exception: FailedException?) {
                LogUtil.e(TAG, "checkPrivacyContent error exception:$exception")
                privacyContentCallback?.onData()
            }
        }
        // The default locale's language and country are read on each request, so the forced fetch
        // after a locale change sends the new values.
        mPrivacyGetPresenter?.requestData(
            UrlToNetBeanHelper.Other.getLatestPrivacyPolicyInfo(
                pkg,
                versionCode,
                "1",
                "privacy.cn",
                Locale.getDefault().language,
                Locale.getDefault().country
            ),
            mPrivacyPolicyInfoMainCallback
        )
    }

    /**
     * One attempt in an upload chain. isResetRetryTimes starts a new chain, while retries pass
     * false so the count keeps growing. With a limit of 3 and a 5000 ms delay, an upload that
     * always fails is sent three times, about 5 s apart. The fourth call sees 3 failures, clears
     * the record hash and reports false.
     */
    private fun uploadPrivacyRecord(action: Int, isResetRetryTimes: Boolean, isNeedRetry: Boolean) {
        LogUtil.d(TAG, "uploadPrivacyRecord mRetryUploadPolicyTimes:$mRetryUploadPolicyTimes")
        if (isResetRetryTimes) {
            mRetryUploadPolicyTimes.set(0)
        }

        if (mRetryUploadPolicyTimes.get() >= RETRY_UPLOAD_POLICY_MAX_TIMES) {
            PrefUtil.setPrivacyPolicyRecordDuidHash(null)
            LogUtil.e(TAG, "uploadPrivacyRecord more than RETRY MAX TIME")
            handleUploadRecordResult(false)
            return
        }
        if (!AppUtil.isCtaPass()) {
            LogUtil.e(TAG, "uploadPrivacyRecord is not cta pass!")
            handleUploadRecordResult(false)
            return
        }
        if (mPrivacyUploadPresenter == null) {
            mPrivacyUploadPresenter = RequestHttpRx(null)
        }
        val request = PrivacyPolicyRequest()
        request.setAction(action)
        request.setAgreementName("privacy.cn")
        request.setVersion(BasePrefUtil.getPrivacyPolicyLatestVersion(UrlConfig.URL_POLICY_VERSION))
        request.setAttach(getPrivacyRequestAttach())
        // The ssoid hash, agreed version and device-id hash are saved before sending, so they
        // persist even if every attempt fails; only the device-id hash is cleared at the retry
        // limit.
        PrefUtil.setPrivacyPolicySsoidHash(HashUtil.toMD5(AccountManager.getInstance().getSsoId()))
        PrefUtil.setPrivacyPolicyAgreeVersion(request.getVersion())
        PrefUtil.setPrivacyPolicyRecordDuidHash(HashUtil.toMD5(DeviceUtil.getDuid()))
        mPrivacyUploadMainCallback = object : OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
            override fun onMainData(t: EmptyResultResponse?) {
                LogUtil.d(TAG, "uploadPrivacyRecord on main success")
                // A successful upload also drops any parked check result.
                clearData()
                handleUploadRecordResult(true)
            }

            override fun onMainError(exception: FailedException?) {
                LogUtil.e(TAG, "uploadPrivacyRecord on main failed exception:$exception isNeedRetry:$isNeedRetry")
                if (isNeedRetry) {
                    mRetryUploadPolicyTimes.addAndGet(1)
                    // Each retry runs the whole method again, so version, attach and hashes are
                    // read again, and the count is checked before sending.
                    mHandler.postDelayed({ uploadPrivacyRecord(action, false, isNeedRetry) }, RETRY_UPLOAD_POLICY_DELAY_TIME)
                } else {
                    handleUploadRecordResult(false)
                }
            }
        }
        mPrivacyUploadPresenter?.requestData(UrlToNetBeanHelper.Other.postPrivacyPolicyInfo(request), mPrivacyUploadMainCallback)
    }

    fun initAfterCta() {
        // Until this runs, login and logout reach this manager only through explicit check calls.
        AccountManager.getInstance().registerLoginListener(mAccountListener)
    }

    companion object {
        const val TAG = "PrivacyManager"
        const val RETRY_UPLOAD_POLICY_DELAY_TIME = 5000L
        const val RETRY_UPLOAD_POLICY_MAX_TIMES = 3
        const val BROADCAST_LOCALE_LANGUAGE_CHANGED = "android.intent.action.LOCALE_CHANGED"
        const val BROADCAST_LOCALE_LANGUAGE_CHANGED_HARMONY = "ACTION_LOCALE_CHANGED"

        /**
         * Created once, on first access, under a lock. Creating it registers the locale receiver.
         */
        val sInstance: PrivacyManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PrivacyManagerCompanionSInstanceClosure2)
    }
}
