/*
 * Keeps process-wide values shared by statistics and credit code: the serving app code, the
 * calling package name, the business region and a credit service. Callers store values through the
 * setters. The getters for app code, package name and credit service supply a fallback on first
 * read when nothing usable was set, and keep it for later reads. The one instance is created
 * lazily in getInstance.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;

public class ServiceManager {

    private String buzRegion;
    private String servingAppCode;
    private String fromPkgName;
    private ICreditService creditService;


    private ServiceManager() {

    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object:
     * a thread that sees a non-null instance outside the lock also sees its initialized state.
     */
    private static volatile ServiceManager instance;


    public void setServingAppCode(String servingAppCode) {
        this.servingAppCode = servingAppCode;
    }

    /**
     * Derives the code lazily from the integer AppCode meta-data of this app's own package and
     * caches it as a string; if the key is absent Bundle.getInt yields 0, giving "0". Only a
     * failed package lookup falls back to the fixed code. A null or empty value passed to the
     * setter makes the next call derive it again.
     */
    public String getServingAppCode() {
        if (TextUtils.isEmpty(servingAppCode)) {
            try {
                ApplicationInfo applicationInfo = BaseApp.mContext.getPackageManager().getApplicationInfo(ApkInfoHelper.getPackageName(BaseApp.mContext), PackageManager.GET_META_DATA);
                servingAppCode = String.valueOf(applicationInfo.metaData.getInt("AppCode"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                servingAppCode = "3012";
            }
        }
        return servingAppCode;
    }

    public void setFromPkgName(String fromPkgName) {
        UCLogUtil.d("statistics set fromPkgName -> "+fromPkgName);
        this.fromPkgName = fromPkgName;
    }

    /**
     * Defaults to this app's own package when nothing was set and keeps that value, so later calls
     * skip the lookup.
     */
    public String getFromPkgName() {
        if (TextUtils.isEmpty(fromPkgName)) {
            UCLogUtil.d("statistics get fromPkgName -> null");
            fromPkgName = ApkInfoHelper.getPackageName(BaseApp.mContext);
        }
        return fromPkgName;
    }

    public void setBuzRegion(String buzRegion) {
        UCLogUtil.d("statistics set buzRegion -> "+buzRegion);
        this.buzRegion = buzRegion;
    }

    /**
     * No fallback here; returns null until setBuzRegion is called.
     */
    public String getBuzRegion() {
        return buzRegion;
    }

    public void setCreditService(ICreditService creditService) {
        this.creditService = creditService;
    }

    /**
     * Caches a no-op service on first use; a later setCreditService replaces it.
     */
    public ICreditService getCreditService() {
        if (creditService == null) {
            creditService = getEmptyCreditService();
        }
        return creditService;
    }

    /**
     * Each call returns a new object whose methods do nothing: getLastCreditClickedDay returns 0
     * and getSignInfo never calls its callback.
     */
    public ICreditService getEmptyCreditService() {
        return new ICreditService() {
            @Override
            public void launchProductDetail(Context context, String appCode, String productId, String buzRegion) {
            }

            @Override
            public void launchSign(Context context, String appCode, String buzRegion) {

            }

            @Override
            public int getLastCreditClickedDay(Context context) {
                return 0;
            }

            @Override
            public void setLastCreditClickedDay(Context context) {

            }

            @Override
            public void launchCreditDescription(Context context, String appCode, String buzRegion) {

            }

            @Override
            public void getSignInfo(Context context, String appCode, String productId, String buzRegion, ICallback callback) {

            }

            @Override
            public void launchCreditMarket(Context context, String type, String appCode, String buzRegion) {

            }

            @Override
            public void startSignAlarmService(Context context) {

            }


            @Override
            public void launchCreditDetailInMarket(Context context, String type, String appCode, String buzRegion) {
            }

            @Override
            public void launchCreditDetailOutMarket(Context context, String type, String appCode, String buzRegion) {
            }

        };
    }
}
