/*
 * Carries the Wi-Fi name, password, bssid, encryption caps, computed type and returned url to the
 * Wi-Fi modify screen, together with quick-app download data (download url, md5, versions, package
 * name, file length), as one Serializable object. It declares no constructor, so the implicit one
 * leaves the strings null.
 */
package com.heytap.smarthome.ui.wifi.entity;

import java.io.Serializable;

/**
 * 发送给wifi修改界面的数据
 */

public class WifiModifyPara implements Serializable {
	/**
	 * wifi名称
	 */
	private String ssid;

	/**
	 * wifi密码
	 */
	private String pwd;

	private String bssid;

	/**
	 * 返回的三方url
	 */
	private String url;

	/**
	 * 设备中心计算出来的type值
	 */
	private String type;

	/**
	 * wifi加密方式，需转换成csv格式
	 */
	private String cap;

	/**
	 * 是否需要切换Wifi
	 */
	private boolean needChangeWifi = true;

	/**
	 * 快应用 params
	 */
	private String downloadUrl;
	private String md5;
	private String version;
	private String protocolVersion;
	/**
	 * 快应用包名
	 */
	private String quickAppPackageName;
	/**
	 * Reads 0 until setFileLength is called, since no constructor sets it.
	 */
	private long fileLength;

	public String getBssid() {
		return bssid;
	}

	public String getCap() {
		return cap;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getMd5() {
		return md5;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public String getPwd() {
		return pwd;
	}

	public String getQuickAppPackageName() {
		return quickAppPackageName;
	}

	public String getSsid() {
		return ssid;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * True unless setNeedChangeWifi(false) has run, as the field initializer sets.
	 */
	public boolean isNeedChangeWifi() {
		return needChangeWifi;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Stores the length as given; nothing here rejects zero or negative values.
	 */
	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setNeedChangeWifi(boolean needChangeWifi) {
		this.needChangeWifi = needChangeWifi;
	}

	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setQuickAppPackageName(String quickAppPackageName) {
		this.quickAppPackageName = quickAppPackageName;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
