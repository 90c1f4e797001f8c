/*
 * Holds a download URL, file length, MD5, manufacturer code, protocol version, version, quick app
 * package name and a needSdk number on a BaseResponse subclass. The class also implements
 * Serializable, so instances can go through Java serialization, and all fields are plain getter
 * and setter pairs.
 */
package com.heytap.smarthome.network.application.bo.response.device;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.io.Serializable;

/**
 * Serializable is declared without a serialVersionUID, so the JVM derives one from the class
 * shape, and changing the fields changes that id for previously serialized copies.
 */
public class SdkResponse extends BaseResponse implements Serializable {
    private String downloadUrl;
    /**
     * Being a long, this field can hold lengths beyond the int range; it reads 0 when unset.
     */
    private long fileLength;
    private String manufacturerCode;
    private String md5;
    /**
     * Nothing here checks this value, and it reads 0 when never set.
     */
    private int needSdk;
    private String protocolVersion;
    private String quickAppPackageName;
    private String version;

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
