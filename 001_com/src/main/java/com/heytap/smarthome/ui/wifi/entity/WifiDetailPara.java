/*
 * Carries the Wi-Fi name, password, bssid, encryption caps, computed type and returned url to the
 * Wi-Fi detail screen as one Serializable object; callers fill it through the setters and read it
 * back through the getters.
 */
package com.heytap.smarthome.ui.wifi.entity;

import java.io.Serializable;

/**
 * 发送给wifi详情界面的数据
 */

public class WifiDetailPara implements Serializable {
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
	 * wifi加密方式，需转换成csv格式
	 */
	private String cap;

	/**
	 * 设备中心计算出来的type值
	 */
	private String type;

	/**
	 * 返回的三方url
	 */
	private String url;

	/**
	 * 是否需要切换Wifi
	 */
	private boolean needChangeWifi = true;

	/**
	 * Leaves every field null except needChangeWifi, which starts true from its initializer.
	 */
	public WifiDetailPara() {
	}

	public String getBssid() {
		return bssid;
	}

	public String getCap() {
		return cap;
	}

	public String getPwd() {
		return pwd;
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

	/**
	 * True unless setNeedChangeWifi(false) has been called.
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

	public void setNeedChangeWifi(boolean needChangeWifi) {
		this.needChangeWifi = needChangeWifi;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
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
}
