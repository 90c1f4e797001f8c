package com.heytap.uccreditlib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 积分页上一个入口的跳转: NATIVE 用 linkUrl 打开已安装的应用 (packageName), DOWNLOAD 去应用市场,
 * 其他 (网页) 用浏览器打开 linkUrl
 */
public class LinkInfo {
    public String linkType;
    public String linkUrl;
    public String appVersion;
    public String osVersion;
    public String appName;
    public String packageName;
    public String enter_from;

    /** 打开失败 (无可处理的应用或地址为空) 时返回 false */
    public boolean open(Context context) {
        if (context == null || TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        // Uri.parse does not validate the link, so a malformed linkUrl only fails later at
        // startActivity and comes back as false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        // Only a NATIVE link with a package name is pinned to that app; every other link goes to
        // whichever app handles the URI.
        if (TextUtils.equals(linkType, "NATIVE") && !TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Application or service contexts can only start an activity in a new task; without this
        // flag startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
