/*
 * Returns a list of plugin descriptions. Each entry gives the plugin's download link, size, md5,
 * package name, plugin and protocol versions, the range of app versions it supports, and its
 * vendor details. PluginResponse is a plain holder that does not extend BaseResponse. The outer
 * toString leaves out the base text.
 */
package com.heytap.smarthome.network.application.bo.response.main;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.List;

public class PluginListCheckResponse extends BaseResponse {

    /**
     * Null until setData is called.
     */
    private List<PluginResponse> data;

    public List<PluginResponse> getData() {
        return data;
    }

    public void setData(List<PluginResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PluginListCheckResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * Each field is written and read only through its own setter and getter, with no checks or
     * conversions between fields.
     */
    public static class PluginResponse{
        /**
         * A boxed Byte, so it can be null. Unboxing it to a byte at a call site would then throw a
         * NullPointerException.
         */
        private Byte accessType;//接入类型
        private String downloadUrl;//插件下载链接
        /**
         * A boxed Integer for the same reason, so callers must check for null before using it as
         * an int.
         */
        private Integer fileLength;//文件大小
        private String  manufacturerCode;//厂商编码
        private String manufacturerName;//厂商名称
        private String maxAppVersion;//最大支持的APP版本
        /**
         * A string value, kept as given with no format check here.
         */
        private String md5;
        private String minAppVersion;//最小支持的APP版本
        private String packageName;//包名
        private String protocolVersion;//协议版本
        private String remark;//插件描述
        private String supportJumpType;//支持的跳转方式
        private String version;//插件版本号
        private String versionName;//插件版本号名称
        public Byte getAccessType() {
            return accessType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public Integer getFileLength() {
            return fileLength;
        }

        public String getManufacturerCode() {
            return manufacturerCode;
        }

        public String getManufacturerName() {
            return manufacturerName;
        }

        public String getMaxAppVersion() {
            return maxAppVersion;
        }

        public String getMd5() {
            return md5;
        }

        public String getMinAppVersion() {
            return minAppVersion;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getProtocolVersion() {
            return protocolVersion;
        }

        public String getRemark() {
            return remark;
        }

        public String getSupportJumpType() {
            return supportJumpType;
        }

        public String getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAccessType(Byte accessType) {
            this.accessType = accessType;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFileLength(Integer fileLength) {
            this.fileLength = fileLength;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setManufacturerName(String manufacturerName) {
            this.manufacturerName = manufacturerName;
        }

        public void setMaxAppVersion(String maxAppVersion) {
            this.maxAppVersion = maxAppVersion;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMinAppVersion(String minAppVersion) {
            this.minAppVersion = minAppVersion;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSupportJumpType(String supportJumpType) {
            this.supportJumpType = supportJumpType;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        /**
         * Prints thirteen fields but not supportJumpType. Because this class extends Object,
         * super.toString() appends the class name, an @ sign and the hash code in hex.
         */
        @Override
        public String toString() {
            return "PluginCheckResponse{" +
                    "manufacturerCode='" + manufacturerCode + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", version='" + version + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", fileLength=" + fileLength +
                    ", protocolVersion='" + protocolVersion + '\'' +
                    ", minAppVersion='" + minAppVersion + '\'' +
                    ", maxAppVersion='" + maxAppVersion + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", accessType=" + accessType +
                    ", remark='" + remark + '\'' +
                    ", manufacturerName='" + manufacturerName + '\'' +
                    ", md5='" + md5 + '\'' +
                    '}' + super.toString();
        }
    }
}
