/*
 * Turns credit link data into a LinkInfo to open. For NATIVE links it checks that the target app
 * is installed at a high enough version and otherwise falls back to a download link; other link
 * types pass straight through. checkCreditMultiPackage sorts the alternatives and copies the first
 * usable installed one into the credit object's own linkUrl, packageName and appVersion.
 * getLinkInfoFromCredit then checks those fields, so that call must come first, and the caller's
 * object is modified. The JSONObject overload parses the same fields as LinkDataCredit and then
 * delegates to the object overload.
 */
package com.heytap.uccreditlib.router;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.common.helper.ApkInfoHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class LinkInfoHelp {
    
    /**
     * Entries that are null or have an empty package name or link are skipped. On the first match
     * it overwrites linkUrl, packageName and appVersion on creditInfo and returns true. If the
     * list is null or empty, or nothing matches, it returns false and only the list order may have
     * changed.
     */
    public static boolean checkCreditMultiPackage(Context context, LinkDataCredit creditInfo) {
        if (creditInfo == null) return false;

        if (creditInfo.multiplePackages == null || creditInfo.multiplePackages.size() == 0)  return false;

        // 多包时排序，NEW 类型的包优先检查
        Collections.sort(creditInfo.multiplePackages);

        for (int i = 0; i < creditInfo.multiplePackages.size(); i++) {
            LinkDataCredit.PackageConfig config = creditInfo.multiplePackages.get(i);
            if (config == null) continue;
            if (TextUtils.isEmpty(config.packageName)) continue;
            if (TextUtils.isEmpty(config.linkUrl)) continue;

            if (checkInstalledApp(context, config.packageName, config.appVersion)) {
                creditInfo.linkUrl = config.linkUrl;
                creditInfo.packageName = config.packageName;
                creditInfo.appVersion = config.appVersion;
                return true;
            }
        }

        // 未安装
        return false;
    }

    /**
     * Returns false if the package is missing or either helper call throws. A missing or
     * non-numeric version string counts as 0, so any installed version passes. For example,
     * appVersion "120" with installed code 118 gives false, and with 120 gives true.
     */
    public static boolean checkInstalledApp(Context context, String linkPackageName, String linkAppVersion) {
        try {
            boolean isInstalledApp = ApkInfoHelper.appExistByPkgName(context, linkPackageName);
            if (!isInstalledApp) {
                return false;
            }

            /**
             * 目标包已经安装
             * 再比较版本号：以 APP 提供给 credits 的版本号为基准，只有相等和大于才返回 true
             */
            int currVersionCode = ApkInfoHelper.getVersionCode(context, linkPackageName);
            int linkVersionCode = 0;
            if (!TextUtils.isEmpty(linkAppVersion)) {
                try {
                    linkVersionCode = Integer.parseInt(linkAppVersion);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (currVersionCode >= linkVersionCode) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Three outcomes: a NATIVE link to an installed app, a DOWNLOAD link, or a pass-through for
     * other types. osVersion and enter_from are null in all three.
     */
    public static LinkInfo getLinkInfoFromCredit(Context context, LinkDataCredit creditInfo) {
        if (creditInfo == null) {
            return null;
        }
        LinkInfo linkInfo = null;
        // This is an exact, case-sensitive match. Any other linkType, including an empty one,
        // takes the pass-through branch, which copies linkUrl even when it is empty.
        if (TextUtils.equals(creditInfo.linkType, "NATIVE")) {
            // 获取NATIVE类型的跳转链接
            // 校验当前手机是否安装指定应用
            checkCreditMultiPackage(context, creditInfo);
            if (checkInstalledApp(context, creditInfo.packageName, creditInfo.appVersion) && !TextUtils.isEmpty(creditInfo.linkUrl)) {

                linkInfo = new LinkInfo();
                linkInfo.linkType = creditInfo.linkType;
                linkInfo.linkUrl = creditInfo.linkUrl;
                linkInfo.appVersion = creditInfo.appVersion;
                linkInfo.osVersion = null;
                linkInfo.appName = creditInfo.appName;
                linkInfo.packageName = creditInfo.packageName;
                linkInfo.enter_from = null;

            } else {
                //jump market
                if (isDownLink(creditInfo.downloadLink)) { // 应用未安装且下载地址有效
                    linkInfo = new LinkInfo();
                    linkInfo.linkType = "DOWNLOAD";
                    linkInfo.linkUrl = creditInfo.downloadLink;
                    linkInfo.appVersion = null;
                    linkInfo.osVersion = null;
                    linkInfo.appName = creditInfo.appName;
                    linkInfo.packageName = null;
                    linkInfo.enter_from = null;
                }
            }
        } else {
            linkInfo = new LinkInfo();
            linkInfo.linkType = creditInfo.linkType;
            linkInfo.linkUrl = creditInfo.linkUrl;
            linkInfo.appVersion = null;
            linkInfo.osVersion = null;
            linkInfo.appName = creditInfo.appName;
            linkInfo.packageName = null;
            linkInfo.enter_from = null;
        }
        return linkInfo;
    }

    /**
     * 是否下载链接
     */
    public static boolean isDownLink(String downloadLink) {
        // The prefix check is case-sensitive, and a null or empty link gives false.
        return !TextUtils.isEmpty(downloadLink) && downloadLink.startsWith("oap");
    }

    /**
     * Unlike LinkDataCredit.getLinkInfoFromCredit, this leaves multiplePackages as an empty list
     * rather than null when the array is missing. checkCreditMultiPackage treats both cases alike,
     * so the outcome is the same.
     */
    public static LinkInfo getLinkInfoFromCredit(Context context, JSONObject jsonObj) {

        if (jsonObj == null) {
            return null;
        }
        LinkDataCredit creditInfo = new LinkDataCredit();
        creditInfo.linkType = jsonObj.optString("linkType");
        creditInfo.linkUrl = jsonObj.optString("linkUrl");
        creditInfo.appVersion = jsonObj.optString("appVersion");
        creditInfo.osVersion = jsonObj.optString("osVersion");
        creditInfo.downloadLink = jsonObj.optString("downloadLink");
        creditInfo.appName = jsonObj.optString("appName");
        creditInfo.packageName = jsonObj.optString("packageName");

        creditInfo.multiplePackages = new ArrayList<>();
        JSONArray multipleArray = jsonObj.optJSONArray("multiplePackages");

        if (multipleArray != null) {
            for (int i = 0; i < multipleArray.length(); i++) {
                JSONObject multiObj = multipleArray.optJSONObject(i);
                if (multiObj != null) {
                    LinkDataCredit.PackageConfig config = new LinkDataCredit.PackageConfig();
                    config.packageName = multiObj.optString("packageName");
                    config.linkUrl = multiObj.optString("linkUrl");
                    config.appVersion = multiObj.optString("appVersion");
                    config.packageType = multiObj.optString("packageType");

                    creditInfo.multiplePackages.add(config);
                }
            }
        }
        return getLinkInfoFromCredit(context, creditInfo);
    }
}
