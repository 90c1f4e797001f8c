/*
 * Holds one download request. The URL is the key under which DownloadManager and DownloadExecutor
 * track the request and its listeners. filePath is the target built by DownLoadUtil, and
 * fileLength drives progress percentages and the refresh unit. The package name, protocol version,
 * version string and jump type are read after completion to choose where the file is copied and
 * how it is installed.
 */
package com.heytap.smarthome.domain.download;

public class DownloadInfo {
    private String url;
    private String filePath;
    private String md5;

    private long fileLength;
    private String pkgName;
    private String protocolVersion;
    private String versionStr;
    private int jumpType;

    /**
     * Only these four fields are set here; the others stay null or 0 until their setters are
     * called.
     */
    public DownloadInfo(final String url, final String filePath, final long fileLength, final String md5) {
        this.url = url;
        this.filePath = filePath;
        this.fileLength = fileLength;
        this.md5 = md5;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getMd5() {
        return md5;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionStr() {
        return versionStr;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }
}
