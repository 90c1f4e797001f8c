package com.heytap.instant.upgrade.model;

import java.io.Serializable;

/**
 * What an upgrade check of the quick-app engine found: the new version and where to get it.
 */
public class UpgradeInfo implements Serializable {
    public static final int UPGRADE_FLAG_NORMAL = 0;
    /**
     * Other values are stored as given; nothing here restricts the flag to these two.
     */
    public static final int UPGRADE_FLAG_FORCE = 1;

    private int versionCode;
    private String versionName;
    /**
     * A check that sets no flag reads as a normal upgrade.
     */
    private int upgradeFlag = UPGRADE_FLAG_NORMAL;
    private String upgradeComment;
    private String downUrl;
    private String md5;
    private long apkFileSize;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public String getUpgradeComment() {
        return upgradeComment;
    }

    public void setUpgradeComment(String upgradeComment) {
        this.upgradeComment = upgradeComment;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getApkFileSize() {
        return apkFileSize;
    }

    public void setApkFileSize(long apkFileSize) {
        this.apkFileSize = apkFileSize;
    }

    @Override
    public String toString() {
        // upgradeComment is left out of this text.
        return "UpgradeInfo{versionCode=" + versionCode + ", versionName='" + versionName + "', upgradeFlag=" + upgradeFlag
                + ", downUrl='" + downUrl + "', md5='" + md5 + "', apkFileSize=" + apkFileSize + '}';
    }
}
