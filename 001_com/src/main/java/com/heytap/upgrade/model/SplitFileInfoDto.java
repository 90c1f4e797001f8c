package com.heytap.upgrade.model;

import java.io.Serializable;

/** One file of a split (bundle) upgrade: its url, md5 and size. */
public class SplitFileInfoDto implements Serializable {
    /**
     * Serializable is needed because UpgradeInfo, which holds a list of these, is Serializable; a
     * non-serializable element would make serializing it fail.
     */
    private String url;
    private String md5;
    private long size;
    private String splitName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSplitName() {
        return splitName;
    }

    public void setSplitName(String splitName) {
        this.splitName = splitName;
    }
}
