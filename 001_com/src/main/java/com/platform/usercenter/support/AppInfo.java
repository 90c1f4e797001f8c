/*
 * Holds an app's appCode, secreKey, package name and version, and converts it to and from a JSON
 * object string with org.json. fromJson sets only keys that are present and not JSON null, so a
 * missing key keeps the field default: "" for appCode and secreKey, null for packageName, 0 for
 * appVersion. toJson writes all four fields. Both methods return null on null or empty input, or
 * when a JSONException is thrown, so callers must check for null.
 */
package com.platform.usercenter.support;

import android.text.TextUtils;

import com.platform.usercenter.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {
    public String appCode = "";
    public String secreKey = "";
    public String packageName;
    public int appVersion;

    public static AppInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        AppInfo appInfo = new AppInfo();
        try {
            JSONObject jo = new JSONObject(json);

            // A missing key or a JSON null value is skipped, so the field keeps its default
            // instead of being overwritten.
            if (!jo.isNull("appCode") && jo.get("appCode") != JSONObject.NULL) {
                String appCode = jo.getString("appCode");
                appInfo.setAppCode(appCode);
            }

            if (!jo.isNull("secreKey") && jo.get("secreKey") != JSONObject.NULL) {
                String secreKey = jo.getString("secreKey");
                appInfo.setSecreKey(secreKey);
            }

            if (!jo.isNull("packageName") && jo.get("packageName") != JSONObject.NULL) {
                String packageName = jo.getString("packageName");
                appInfo.setPackageName(packageName);
            }

            if (!jo.isNull("appVersion") && jo.get("appVersion") != JSONObject.NULL) {
                // getInt accepts a number or a numeric string such as "12". Any other value throws
                // JSONException, and the whole parse then returns null rather than a partly filled
                // object.
                int appVersion = jo.getInt("appVersion");
                appInfo.setAppVersion(appVersion);
            }

            return appInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so no partly parsed AppInfo is ever returned.
        return null;
    }

    public static String toJson(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }

        try {
            JSONObject jo = new JSONObject();
            // In org.json, putting a null value removes the key, so a null field (packageName, for
            // example) is left out of the output instead of being written as null.
            jo.put("appCode", appInfo.getAppCode());
            jo.put("secreKey", appInfo.getSecreKey());
            jo.put("packageName", appInfo.getPackageName());
            jo.put("appVersion", appInfo.getAppVersion());

            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Leaves appCode and secreKey as "", packageName null and appVersion 0 until setters or
     * fromJson fill them.
     */
    public AppInfo() {
    }

    /**
     * 构造函数
     *
     * @param appCode
     * @param secreKey
     * @param packageName
     * @param appVersion
     */
    public AppInfo(String appCode, String secreKey, String packageName, int appVersion) {
        super();
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    /**
     * @return the appCode
     */
    public String getAppCode() {
        return appCode;
    }

    /**
     * @return the appVersion
     */
    public int getAppVersion() {
        return appVersion;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @return the secreKey
     */
    public String getSecreKey() {
        return secreKey;
    }

    /**
     * @param appCode the appCode to set
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * @param appVersion the appVersion to set
     */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * @param packageName the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @param secreKey the secreKey to set
     */
    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }


}
