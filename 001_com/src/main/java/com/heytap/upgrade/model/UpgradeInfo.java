package com.heytap.upgrade.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the upgrade server answered for this app: the newer version (if any), where its apk (or
 * patch, or split files) is, how big it is and its md5. upgradeFlag: 0 a newer version, 1 none,
 * 2 a forced upgrade, 3 ignore.
 */
public class UpgradeInfo implements Serializable {
    public static final int UPGRADE_FLAG_NORMAL = 0;
    public static final int UPGRADE_FLAG_NONE = 1;
    public static final int UPGRADE_FLAG_FORCE = 2;

    public int versionCode;
    public String versionName;
    public String apkUrl;
    public String upgradeComment;
    /**
     * The default is NONE, so a fresh or partly filled info counts as no upgrade.
     */
    public int upgradeFlag = UPGRADE_FLAG_NONE;
    public long apkFileSize;
    public long patchSize;
    public String patchUrl;
    public String patchMD5;
    public String apkFileMD5;
    private List<SplitFileInfoDto> splitFileList = new ArrayList<>();

    public boolean isUpgradeAvailable() {
        // This needs a non-empty versionName and any flag but UPGRADE_FLAG_NONE, so a forced
        // upgrade (2) counts as available.
        return versionName != null && !versionName.isEmpty() && upgradeFlag != UPGRADE_FLAG_NONE;
    }

    public List<SplitFileInfoDto> getSplitFileList() {
        return splitFileList;
    }

    public void setSplitFileList(List<SplitFileInfoDto> splitFileList) {
        // Null becomes an empty list, so the getter never returns null. A given list is kept, not
        // copied.
        this.splitFileList = splitFileList == null ? new ArrayList<>() : splitFileList;
    }

    @Override
    public String toString() {
        // The upgrade comment, patch and split fields are left out of this text.
        return "UpgradeInfo{versionCode=" + versionCode + ", versionName=" + versionName + ", upgradeFlag=" + upgradeFlag
                + ", apkUrl=" + apkUrl + ", apkFileSize=" + apkFileSize + ", apkFileMD5=" + apkFileMD5 + "}";
    }
}
