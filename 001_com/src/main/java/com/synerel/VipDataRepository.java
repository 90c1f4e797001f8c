/*
 * Static entry points for VIP account, privilege, card operation and feedback requests, plus the
 * shared logic that turns account responses into VIPAccount results and keeps encrypted
 * per-account caches in account preferences. Network calls are enqueued on Retrofit services and
 * finished by the callback classes, which feed back into handleVipInfoResponse; loadVipInfoCache
 * and loadPrivilegeCache read the same keys to answer from cache. Cache keys are a fixed prefix
 * plus the account's ssoid, or its accountName when the ssoid is empty. Both service fields are
 * shared static state, and the CacheCipher.urlConfig portal and pay URLs are overwritten whenever
 * account info arrives from the network or the cache.
 */
package com.synerel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.tools.UCStatisticsHelper;
import com.heytap.usercenter.accountsdk.utils.GsonUtil;
import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;
import com.heytap.vip.http.provider.VipProviderRepository;
import com.heytap.vip.sdk.mvvm.model.data.VIPAccount;
import com.heytap.vip.sdk.mvvm.model.data.VIPInfo;
import com.heytap.vip.sdk.mvvm.model.data.VIPNewOperationInfoResult;
import com.heytap.vip.sdk.mvvm.model.data.VIPPrivilegeResult;
import com.heytap.vip.sdk.mvvm.model.net.api.UcApiService;
import com.heytap.vip.sdk.mvvm.model.net.api.VipApiService;
import com.heytap.vip.sdk.mvvm.model.net.callback.IBaseResultCallBack;
import com.heytap.vip.sdk.mvvm.model.net.callback.IVipInfoAndPrivilegeResultCallback;
import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;
import com.heytap.vip.sdk.mvvm.model.net.param.VipCardOperatinParam;
import com.heytap.vip.sdk.mvvm.model.net.param.VipFeedbackParam;
import com.heytap.vip.sdk.mvvm.model.net.param.VipInfoParam;
import com.heytap.vip.sdk.mvvm.model.net.param.VipNewOperationInfoParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipDataRepository {
    /**
     * Created when the class is first loaded, whereas ucApiService is created lazily by
     * getVipAccountInfo.
     */
    public static VipApiService vipApiService = VipProviderRepository.provideVipService(VipApiService.class);
    /**
     * Null until the first getVipAccountInfo call.
     */
    public static UcApiService ucApiService;

    /**
     * The outcome is only logged and is never returned to a caller.
     */
    public static void uploadPrivilegeFeedback(String privilegeId, String feedbackType, String feedbackContent) {
        vipApiService.uploadPrivilegeClickFeedback(new VipFeedbackParam(privilegeId, feedbackType, feedbackContent))
                .enqueue(new Callback<CoreResponse<String>>() {
                    @Override
                    public void onResponse(Call<CoreResponse<String>> call, Response<CoreResponse<String>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The response data is logged only after Base64 and XOR encoding, and
                            // an empty value logs as an empty string.
                            UCLogUtil.i("VipDataRepository", "uploadPrivilegeClickFeedback response = " + (TextUtils.isEmpty(response.body().data) ? "" : XORUtils.encrypt(Base64Helper.base64Encode(response.body().data), 8)));
                        }
                    }

                    @Override
                    public void onFailure(Call<CoreResponse<String>> call, Throwable t) {
                        UCLogUtil.e("VipDataRepository", "uploadPrivilegeClickFeedback err = " + t.getMessage());
                    }
                });
    }

    public static void getVipAccountInfo(Context context, String optional, AccountEntity account, String appId, VipAccountResultCallback callback) {
        UCLogUtil.i("VipDataRepository", "getVipAccountInfo");
        if (ucApiService == null) {
            ucApiService = UCProviderRepository.provideAccountService(UcApiService.class);
        }
        // A new builder is made for each call and carried into AccountInfoCallback, which adds the
        // response or failure and submits it.
        UCStatisticsHelper.StatBuilder statBuilder = new UCStatisticsHelper.StatBuilder()
                .logTag("106")
                .eventId("getVipAccountInfo");
        VipInfoParam vipInfoParam = new VipInfoParam(context, optional);
        statBuilder.putInfo("param", GsonUtil.toJson(vipInfoParam));
        // appId becomes the callback's accountKey, which VipInfoCacheTask later receives when it
        // resolves the account.
        ucApiService.reqVipAccount(vipInfoParam).enqueue(new AccountInfoCallback(account, context, callback, appId, statBuilder));
    }

    /**
     * Answers from the privilege cache only; a missing or empty entry reaches the callback as
     * null.
     */
    public static void loadPrivilegeCache(Context context, AccountEntity account, IVipInfoAndPrivilegeResultCallback callback) {
        UCLogUtil.i("VipDataRepository", "postPrivilegeListCache");
        String privilegeCache = AccountPrefUtils.getString(context, privilegeCacheKey(account));
        VIPPrivilegeResult privilegeResult = TextUtils.isEmpty(privilegeCache) ? null :
                GsonUtil.fromJson(CacheCipher.decrypt(privilegeCache, 8), VIPPrivilegeResult.class);
        if (callback != null) {
            callback.onPrivilegeReceived(privilegeResult);
        }
    }

    /**
     * Reports a not-logged-in VIPAccount with the given code and the message StatusCodeUtil
     * matches to it; a null callback makes this do nothing.
     */
    public static void notifyResultCode(IBaseResultCallBack callback, String code) {
        if (callback != null) {
            VIPAccount vipAccount = new VIPAccount();
            vipAccount.isLogin = false;
            vipAccount.resultCode = code;
            vipAccount.resultMsg = StatusCodeUtil.matchResultMsg(code);
            callback.onVipAccountResult(vipAccount);
        }
    }

    /**
     * With ssoid "123" the key is "k_sp_vip_privilege_info123"; with an empty ssoid and
     * accountName "bob" it ends in "bob"; a null account gives the bare prefix, so all
     * null-account calls share one entry.
     */
    public static String privilegeCacheKey(AccountEntity account) {
        return "k_sp_vip_privilege_info" + (account != null ?
                TextUtils.isEmpty(account.ssoid) ? account.accountName : account.ssoid : "");
    }

    /**
     * Turns an account response into a VIPAccount and calls the callback exactly once when one is
     * given. The v2 flag picks one of two cache prefixes, so AccountInfoCallback (false) and
     * VipInfoCallback (true) keep separate caches.
     */
    public static void handleVipInfoResponse(Context context, AccountEntity account, CoreResponse<VIPInfo> abstractCoreResult, IBaseResultCallBack baseResultCallBack, boolean v2) {
        UCLogUtil.i("postReqVIPInfoV2Result isV2 = " + v2);
        String vipAccountCacheKey = v2 ? "k_sp_vip_account_info_v2" : "k_sp_vip_account_info";
        VIPAccount vipAccount = new VIPAccount();
        // A null body, a body whose isSuccess() is false, or missing data all count as failure.
        // The server's code and error message are used when an error object exists; otherwise the
        // fixed code "1003" is used.
        if (abstractCoreResult == null || !abstractCoreResult.isSuccess() || abstractCoreResult.data == null) {
            vipAccount.isLogin = false;
            if (abstractCoreResult != null && abstractCoreResult.error != null) {
                vipAccount.resultCode = String.valueOf(abstractCoreResult.code);
                vipAccount.resultMsg = abstractCoreResult.error.message;
            } else {
                vipAccount.resultCode = "1003";
                vipAccount.resultMsg = StatusCodeUtil.matchResultMsg("1003");
            }
            if (baseResultCallBack != null) {
                baseResultCallBack.onVipAccountResult(vipAccount);
            }
            // After the callback has run, this account's cache entry is overwritten with an empty
            // string, so a later loadVipInfoCache finds nothing for it.
            if (account != null) {
                AccountPrefUtils.setString(context, vipAccountCacheKey + (TextUtils.isEmpty(account.ssoid) ?
                                account.accountName : account.ssoid), "");
            }
        } else {
            vipAccount.vipInfo = abstractCoreResult.data;
            // These shared URLs are updated even when the result below ends up not logged in.
            CacheCipher.urlConfig.portalUrl = abstractCoreResult.data.portalUrl;
            CacheCipher.urlConfig.payUrl = abstractCoreResult.data.payUrl;
            // Login needs an account with a non-empty authToken and a non-empty userName in the
            // response. Without a token the code is "1001"; with a token but no userName it is
            // "1002"; neither case touches the cache.
            if (account != null && !TextUtils.isEmpty(account.authToken)) {
                if (!TextUtils.isEmpty(abstractCoreResult.data.userName)) {
                    // 仅userName不为空的十稳定返回
                    vipAccount.isLogin = true;
                    vipAccount.token = account.authToken;
                    vipAccount.deviceId = account.deviceId;
                    // A missing ssoid in the response is filled from the account so the cache key
                    // below can use it.
                    if (TextUtils.isEmpty(vipAccount.vipInfo.ssoid)) {
                        vipAccount.vipInfo.ssoid = account.ssoid;
                    }
                    vipAccount.resultCode = "1000";
                    vipAccount.resultMsg = StatusCodeUtil.matchResultMsg("1000");
                    String vipAccountStr = GsonUtil.toJson(vipAccount.vipInfo);
                    // The key prefers vipInfo.ssoid, which after the step above holds the server's
                    // value or else the account's, and falls back to accountName.
                    AccountPrefUtils.setString(context, vipAccountCacheKey + (
                                    TextUtils.isEmpty(vipAccount.vipInfo.ssoid) ? account.accountName
                                            : vipAccount.vipInfo.ssoid),
                            TextUtils.isEmpty(vipAccountStr) ? "" :
                                    CacheCipher.encrypt(vipAccountStr, 8));
                } else {
                    vipAccount.isLogin = false;
                    vipAccount.resultCode = "1002";
                    vipAccount.resultMsg = StatusCodeUtil.matchResultMsg("1002");
                }
            } else {
                vipAccount.isLogin = false;
                vipAccount.resultCode = "1001";
                vipAccount.resultMsg = StatusCodeUtil.matchResultMsg("1001");
            }
            if (baseResultCallBack != null) {
                baseResultCallBack.onVipAccountResult(vipAccount);
            }
        }
    }

    /**
     * Answers from the VIP account cache and never the network. Nothing is reported when the
     * callback is null, when the account is null or has neither accountName nor ssoid, or when the
     * cache is empty and hideVip is true.
     */
    public static void loadVipInfoCache(Context context, AccountEntity account, AccountResult accountResult, IBaseResultCallBack baseResultCallBack, boolean v2, boolean hideVip) {
        UCLogUtil.i("postVipAccountInfoCacheV2");
        if (baseResultCallBack == null) {
            return;
        }
        VIPAccount vipAccount = new VIPAccount();
        vipAccount.isLogin = false;
        String vipAccountCacheKey = v2 ? "k_sp_vip_account_info_v2" : "k_sp_vip_account_info";
        if (account != null && (!TextUtils.isEmpty(account.accountName) || !TextUtils.isEmpty(account.ssoid))) {
            String cacheAcountInfo = AccountPrefUtils.getString(context, vipAccountCacheKey + (TextUtils.isEmpty(account.ssoid) ? account.accountName : account.ssoid));
            // An entry that decodes yields code "2000", a logged-in state, the cached info and the
            // account's current token and device id.
            VIPInfo cacheVipInfo = TextUtils.isEmpty(cacheAcountInfo) ? null : GsonUtil.fromJson(CacheCipher.decrypt(cacheAcountInfo, 8), VIPInfo.class);
            if (cacheVipInfo != null) {
                vipAccount.isLogin = true;
                vipAccount.resultCode = "2000";
                vipAccount.resultMsg = StatusCodeUtil.matchResultMsg("2000");
                vipAccount.vipInfo = cacheVipInfo;
                vipAccount.token = account.authToken;
                vipAccount.deviceId = account.deviceId;
                CacheCipher.urlConfig.portalUrl = cacheVipInfo.portalUrl;
                CacheCipher.urlConfig.payUrl = cacheVipInfo.payUrl;
                baseResultCallBack.onVipAccountResult(vipAccount);
            } else if (!hideVip) {
                if (accountResult != null && !TextUtils.isEmpty(account.accountName)) {
                    vipAccount.isLogin = true;
                    vipAccount.vipInfo = new VIPInfo();
                    vipAccount.vipInfo.userName = accountResult.getOldUserName();
                    vipAccount.vipInfo.avatar = accountResult.getAvatar();
                    vipAccount.token = account.authToken;
                    vipAccount.deviceId = account.deviceId;
                }
                vipAccount.resultCode = "2001";
                vipAccount.resultMsg = StatusCodeUtil.matchResultMsg("2001");
                baseResultCallBack.onVipAccountResult(vipAccount);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static void getCardOperationInfo(String apkSign, VipAccountResultCallback callback) {
        UCLogUtil.i("getCardOperationInfo");
        // CardOperationCallback reports every HTTP response through onVipOperationResult and
        // transport failures through onError.
        vipApiService.reqEntranceInfo(new VipCardOperatinParam(apkSign)).enqueue(new CardOperationCallback(callback));
    }

    public static void getOperationInfo(String apkSign, Callback<VIPNewOperationInfoResult> callback) {
        UCLogUtil.i("getOperationInfo");
        // The caller's Retrofit callback gets the raw result; nothing here inspects it.
        vipApiService.reqNewOperationInfo(new VipNewOperationInfoParam(apkSign)).enqueue(callback);
    }
}
