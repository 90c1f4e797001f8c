/*
 * Response to a plugin check that describes one plugin package (code, names, versions, download
 * location, size, digest, access type and remark) on top of BaseResponse's fields. Every field is
 * an object type with a plain getter and setter. Each one therefore reads as null until set, and
 * callers must check for null before unboxing.
 */
package com.heytap.iot.smarthome.server.service.bo;

/**
 * 插件检查响应对象
 **/
public class PluginCheckResponse extends BaseResponse {

   /**
    * Byte rather than byte, so a missing access type stays null; unboxing it into a byte while it
    * is null throws NullPointerException.
    */
   private Byte accessType;
   private String downloadUrl;
   /**
    * Integer file length that is null when absent and cannot exceed Integer.MAX_VALUE bytes,
    * unlike the long length in SdkResponse.
    */
   private Integer fileLength;
   private String manufacturerCode;
   private String manufacturerName;
   /**
    * Version bounds are kept as strings, so the caller must parse them before comparing against an
    * app version. Plain string comparison puts "10" before "9".
    */
   private String maxAppVersion;
   private String md5;
   private String minAppVersion;
   private String packageName;
   private String protocolVersion;
   private String remark;
   private String version;
   private String versionName;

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

   public void setVersion(String version) {
      this.version = version;
   }

   public void setVersionName(String versionName) {
      this.versionName = versionName;
   }

   @Override
   public String toString() {
      // Lists the fields in its own order rather than declaration order, and appends
      // super.toString() right after the closing brace with no space between them.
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
