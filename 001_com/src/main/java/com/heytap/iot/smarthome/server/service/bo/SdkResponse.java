/*
 * Response to an SDK check: a need flag, plus the package's manufacturer, protocol version,
 * download URL, version, size and digest, plus an app package name, all on top of BaseResponse's
 * fields.
 */
package com.heytap.iot.smarthome.server.service.bo;

import java.io.Serializable;

/**
 * SDK 响应结果
 **/
public class SdkResponse extends BaseResponse implements Serializable {
    /**
     * Primitive int, so an unset flag reads as 0, the same as an explicit 0.
     */
    private int needSdk; //需要SDK更新
    private String manufacturerCode; //厂商编码
    private String protocolVersion; //协议版本号
    private String downloadUrl; //文件下载地址
    private String version; //SDK 版本号
    /**
     * A long, unlike PluginCheckResponse's Integer, so lengths above Integer.MAX_VALUE fit; an
     * unset size reads as 0 rather than null.
     */
    private long fileLength; //文件大小
    private String md5;//文件的md5摘要值

    /**
     * The only field here that does not describe the SDK file itself; null until set.
     */
    private String quickAppPackageName;

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public long getFileLength() {
        return this.fileLength;
    }

    public String getManufacturerCode() {
        return this.manufacturerCode;
    }

    public String getMd5() {
        return this.md5;
    }

    public int getNeedSdk() {
        return this.needSdk;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public String getQuickAppPackageName() {
        return this.quickAppPackageName;
    }

    public String getVersion() {
        return this.version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setManufacturerCode(String manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNeedSdk(int needSdk) {
        this.needSdk = needSdk;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setQuickAppPackageName(String quickAppPackageName) {
        this.quickAppPackageName = quickAppPackageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
