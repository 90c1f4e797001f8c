/*
 * Holds one credit jump-link record parsed from JSON: a single link with its target package,
 * version, download link and app name, plus an optional list of alternative package entries.
 * getLinkInfoFromCredit fills an instance field by field. PackageConfig's ordering lets callers
 * sort the alternatives so that entries typed NEW compare ahead of the rest.
 */
package com.heytap.uccreditlib.router;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class LinkDataCredit {
    public String linkType;
    public String linkUrl;
    public String appVersion;
    public String osVersion;
    public String downloadLink;
    public String appName;
    public String packageName;

    // 用于存放不同的跳转地址
    public List<PackageConfig> multiplePackages;

    /**
     * One alternative target: a link URL, the package that must be installed to open it, and a
     * version string that LinkInfoHelp reads as the minimum installed version code.
     */
    @Keep
    public static class PackageConfig implements Comparable {
        public String linkUrl;
        public String packageName;
        public String appVersion;
        // 当为NEW时，代表当前跳转地址为最新APP
        public String packageType;

        /**
         * The result depends only on this object's packageType and never reads the other object,
         * so it never returns 0. A NEW entry compares as smaller than anything, and any other
         * entry as larger.
         */
        @Override
        public int compareTo(Object o) {
            // NEW 类型的包排在前面，优先使用
            int result = 1;
            // The match ignores case and a null packageType counts as not NEW. Parsing uses
            // optString, which gives an empty string rather than null for a missing key.
            if (packageType != null && packageType.equalsIgnoreCase("NEW")) {
                result = -1;
            }
            return result;
        }
    }

    /**
     * Returns null for null input. multiplePackages stays null when the array is absent or empty.
     * Array elements that are not JSON objects are skipped, so the list can end up empty.
     */
    public static LinkDataCredit getLinkInfoFromCredit(JSONObject jsonObj) {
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
        JSONArray multipleArray = jsonObj.optJSONArray("multiplePackages");
        if (multipleArray != null) {
            if (multipleArray.length() > 0) {
                creditInfo.multiplePackages = new ArrayList<>();
                for (int i = 0; i < multipleArray.length(); i++) {
                    JSONObject multiObj = multipleArray.optJSONObject(i);
                    if (multiObj != null) {
                        PackageConfig config = new PackageConfig();
                        config.packageName = multiObj.optString("packageName");
                        config.linkUrl = multiObj.optString("linkUrl");
                        config.appVersion = multiObj.optString("appVersion");
                        config.packageType = multiObj.optString("packageType");

                        creditInfo.multiplePackages.add(config);
                    }
                }
            }
        }
        return creditInfo;
    }
}
