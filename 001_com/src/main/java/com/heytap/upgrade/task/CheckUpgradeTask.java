/*
 * Runs one upgrade check off the main thread and reports it to an ICheckListener. onPreExecute
 * signals the start, then doInBackground calls checkUpgrade. checkUpgrade builds a query from
 * phoneInfo and the installed package, sends it through NetUtil and copies the JSON reply into
 * upgradeInfo. A failed attempt goes to exceptionHandler and is tried again. An UpgradeException
 * that escapes becomes the background result. onPostExecute reads the response and upgradeInfo
 * fields written in the background and calls either onCheckResult or onCheckFailed.
 */
package com.heytap.upgrade.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.upgrade.IOpenIdProvider;
import com.heytap.upgrade.exception.PackageInfoNotFoundException;
import com.heytap.upgrade.exception.ResponseCodeException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.inner.DefaultExceptionHandler;
import com.heytap.upgrade.inner.IExceptionHandler;
import com.heytap.upgrade.model.PhoneInfo;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Constants;
import com.heytap.upgrade.util.NetUtil;
import com.heytap.upgrade.util.PropUtil;
import com.heytap.upgrade.util.Util;
import com.heytap.upgrade.util.Utilities;
import com.heytap.upgrade.util.http.UpgradeResponse;

import java.io.File;

import org.json.JSONObject;

public class CheckUpgradeTask extends AsyncTask<Boolean, Integer, UpgradeException> {
    private static final int maxRetries = 3;
    private Context context = null;
    private PhoneInfo phoneInfo;
    private ICheckListener listener;
    /**
     * Set on each attempt; onPostExecute reads its code, where 0 means an update is available.
     */
    private UpgradeResponse response;
    /**
     * One instance is filled in place and reused across attempts, so each later reply overwrites
     * the fields of an earlier one.
     */
    private UpgradeInfo upgradeInfo = new UpgradeInfo();
    /**
     * Kept unless a non-null handler is passed to the constructor.
     */
    private IExceptionHandler exceptionHandler = new DefaultExceptionHandler();
    private IOpenIdProvider openIdProvider;


    /**
     * With no provider, the openId sent is whatever phoneInfo already holds.
     */
    public CheckUpgradeTask(Context context, PhoneInfo phoneInfo, ICheckListener listener, IExceptionHandler exceptionHandler) {
        this(context, phoneInfo, listener, exceptionHandler, null);
    }

    public CheckUpgradeTask(Context context, PhoneInfo phoneInfo, ICheckListener listener, IExceptionHandler exceptionHandler, IOpenIdProvider openIdProvider) {
        this.context = context;
        this.phoneInfo = phoneInfo;
        this.listener = listener;
        this.openIdProvider = openIdProvider;
        if (exceptionHandler != null) {
            this.exceptionHandler = exceptionHandler;
        }
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onCheckStart();
        }
    }

    @Override
    public UpgradeException doInBackground(Boolean... booleans) {
        try {
            checkUpgrade();
        } catch (UpgradeException e) {
            return e;
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private void checkUpgrade() throws UpgradeException {
        boolean success;
        // 失败后一直重试, 直到成功或异常处理器抛出异常
        do {
            success = true;
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo get = null;
                if (pm != null) {
                    // A missing package makes getPackageInfo throw; the catch below wraps that as
                    // an UpgradeException.
                    get = pm.getPackageInfo(Util.getPackageName(context), 0);
                }
                if (get == null) {
                    throw new PackageInfoNotFoundException(Util.getPackageName(context));
                }
                // Filled in only when empty, and written back into the shared phoneInfo, so later
                // attempts and later users see the installed versionCode.
                if (TextUtils.isEmpty(phoneInfo.versionCode)) {
                    phoneInfo.versionCode = String.valueOf(get.versionCode);
                }

                // Digest of the installed APK file at sourceDir, sent as the md5 parameter.
                String md5 = Util.getFileMd5(new File(get.applicationInfo.sourceDir));

                StringBuilder params = new StringBuilder();
                params.append("code=" + phoneInfo.code);
                params.append("&brand=" + phoneInfo.brand);
                params.append("&mobile=" + phoneInfo.mobile);
                params.append("&os=" + Build.VERSION.SDK_INT);
                params.append("&versionCode=" + phoneInfo.versionCode);
                // The parameter name depends on PropUtil.getOsName(); if it returned "abc", the
                // key would be "abcVersionCode".
                params.append("&" + PropUtil.getOsName() + "VersionCode=" + Utilities.getOsVersionCode());
                params.append("&md5=" + md5);// 计算md5
                params.append("&region=" + Util.getRegion(context));
                params.append("&lang=" + Util.getLanguage());// 系统语言
                // Adds u=1 only for one hard-coded package name whose sharedUserId ends in
                // "uid.gc".
                if ("com.nearme.gamecenter".equals(Util.getPackageName(context))
                        && get.sharedUserId != null
                        && get.sharedUserId.endsWith("uid.gc")) {
                    params.append("&u=1");
                }
                String url = Constants.getCheckUpgradeUrl(context);
                // Fetched synchronously on the background thread and only when no openId is set;
                // storing it in phoneInfo lets retries skip the provider call.
                if (TextUtils.isEmpty(phoneInfo.openId) && openIdProvider != null) {
                    phoneInfo.openId = openIdProvider.getOpenIdSync();
                }
                response = NetUtil.checkUpgrade(url, params.toString(), phoneInfo.extraParam, phoneInfo.openId);
                if (response != null) {
                    if (response.statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(response.content);
                        upgradeInfo.versionCode = jsonObject.optInt("versionCode");
                        upgradeInfo.versionName = jsonObject.optString("versionName");
                        upgradeInfo.apkUrl = jsonObject.optString("apkUrl");
                        upgradeInfo.upgradeComment = jsonObject.optString("updateComment");
                        // optInt falls back to 0 when the key is absent, which leads to the
                        // no-flag branch below.
                        upgradeInfo.upgradeFlag = jsonObject.optInt("upgradeFlag");
                        upgradeInfo.apkFileSize = jsonObject.optLong("apkSize");
                        upgradeInfo.patchSize = jsonObject.optLong("patchSize");
                        // isNull covers both a missing key and an explicit JSON null, so neither
                        // case puts the text "null" into upgradeInfo.
                        String patchUrl = jsonObject.isNull("patchUrl") ? "" : jsonObject.optString("patchUrl");
                        upgradeInfo.patchUrl = TextUtils.isEmpty(patchUrl) ? "" : patchUrl;
                        String patchMd5 = jsonObject.isNull("patchMd5") ? "" : jsonObject.optString("patchMd5");
                        upgradeInfo.patchMD5 = TextUtils.isEmpty(patchMd5) ? "" : patchMd5;
                        String apkMd5 = jsonObject.isNull("md5") ? "" : jsonObject.optString("md5");
                        upgradeInfo.apkFileMD5 = TextUtils.isEmpty(apkMd5) ? "" : apkMd5;
                        if (upgradeInfo.versionName != null) {
                            // Flag 1 sets code 304, so onCheckResult gets hasUpdate false; any
                            // other flag, for example 0, sets code 0 and hasUpdate true.
                            if (upgradeInfo.upgradeFlag == 1) {
                                response.code = 304;
                            } else {
                                response.code = 0;
                            }
                        } else {
                            response.code = 304;
                        }
                    } else {
                        // Any HTTP status other than 200 counts as a failed attempt and goes
                        // through the handler below.
                        throw new ResponseCodeException(response.statusCode);
                    }
                } else {
                    throw new UpgradeException("response is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Non-upgrade errors such as JSON parse or package lookup failures are wrapped, so
                // the handler only ever receives an UpgradeException.
                if (e instanceof UpgradeException) {
                    exceptionHandler.handle((UpgradeException) e);
                } else {
                    exceptionHandler.handle(new UpgradeException(e));
                }
                // Reached only when handle returns normally, which starts another attempt.
                success = false;
            }
        } while (!success);
    }

    @Override
    public void onPostExecute(UpgradeException aVoid) {
        super.onPostExecute(aVoid);
        // A cancelled task notifies the listener of neither result nor failure.
        if (isCancelled()) {
            return;
        }
        if (aVoid == null && response != null) {
            if (listener != null) {
                // hasUpdate is derived from the code set in checkUpgrade, not from upgradeInfo
                // itself.
                listener.onCheckResult(response.code == 0, upgradeInfo);
            }
        } else {
            if (listener != null) {
                listener.onCheckFailed(aVoid);
            }
        }
    }

    public interface ICheckListener {
        void onCheckStart();

        void onCheckResult(boolean hasUpdate, UpgradeInfo upgradeInfo);

        void onCheckFailed(UpgradeException e);
    }
}
