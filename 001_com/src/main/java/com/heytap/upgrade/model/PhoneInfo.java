package com.heytap.upgrade.model;

import java.util.Map;

/** Who asks the upgrade server: the app's code, the phone's brand and model, the version, the open id. */
public class PhoneInfo {
    public String code;
    public String brand;
    public String mobile;
    /**
     * checkUpgrade leaves versionCode and extraParam unset.
     */
    public String versionCode;
    public String openId;
    public Map<String, String> extraParam;
}
