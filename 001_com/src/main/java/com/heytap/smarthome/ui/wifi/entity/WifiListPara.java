/*
 * Bundles what the Wi-Fi list screen needs into one Serializable object: the device's category and
 * manufacturer codes, the target home in both detail and simple form, jump and add style, the 5G
 * flag, quick-app download data (url, md5, versions, package name, file length), source, from and
 * product id. Callers set what they have through the setters, and the rest stay at their defaults.
 * Because the object is Serializable, any HomeDetailEntity or HomeSimpleEntity stored here must
 * also be serializable when it is written out.
 */
package com.heytap.smarthome.ui.wifi.entity;

import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;

import java.io.Serializable;

public class WifiListPara implements Serializable {
	/**
	 * 分类编号
	 */
	private String categoryCode;
	/**
	 * 厂商编号
	 */
	private String manufacturerCode;

	/**
	 * 当前目标家庭
	 */
	private HomeDetailEntity curHomeDetailEntity;

	private HomeSimpleEntity curHomeSimpleEntity;

	/**
	 * Has no initializer, so it reads 0 until setJumpType is called; the same holds for source and
	 * addStyle.
	 */
	private int jumpType;

	/**
	 * 是否支持5G
	 */
	private boolean support5G = false;

	/**
	 * 快应用 params
	 */
	private String url;
	private String downloadUrl;
	private String md5;
	private String version;
	private String protocolVersion;
	private String quickAppPackageName;
	private long fileLength;

	private int source;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Declared after its accessors, which is fine because field order does not matter in Java, so
	 * getProductId still reads this field.
	 */
	private String productId;

	/**
	 * Field initializers run before this body wherever the fields are declared, so needChangeWifi
	 * ends up true and fileLength 0, while support5G stays false from its own initializer.
	 */
	public WifiListPara() {
		this.needChangeWifi = true;
		this.fileLength = 0;
	}

	/**
	 * 进入Wifi列表界面的来源
	 */
	private String from;
	
	private int addStyle;

	/**
	 * 是否需要切换Wifi
	 */
	private boolean needChangeWifi;

	public int getAddStyle() {
		return addStyle;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public HomeDetailEntity getCurHomeDetailEntity() {
		return curHomeDetailEntity;
	}

	public HomeSimpleEntity getCurHomeSimpleEntity() {
		return curHomeSimpleEntity;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getFrom() {
		return from;
	}

	public int getJumpType() {
		return jumpType;
	}

	public String getManufacturerCode() {
		return manufacturerCode;
	}

	public String getMd5() {
		return md5;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public String getQuickAppPackageName() {
		return quickAppPackageName;
	}

	public int getSource() {
		return source;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * True by default from the constructor; only setNeedChangeWifi changes it.
	 */
	public boolean isNeedChangeWifi() {
		return needChangeWifi;
	}

	/**
	 * False unless setSupport5G(true) has been called, as the field initializer sets.
	 */
	public boolean isSupport5G() {
		return support5G;
	}

	public void setAddStyle(int addStyle) {
		this.addStyle = addStyle;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCurHomeDetailEntity(HomeDetailEntity curHomeDetailEntity) {
		this.curHomeDetailEntity = curHomeDetailEntity;
	}

	public void setCurHomeSimpleEntity(HomeSimpleEntity curHomeSimpleEntity) {
		this.curHomeSimpleEntity = curHomeSimpleEntity;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public void setManufacturerCode(String manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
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

	public void setQuickAppPackageName(String quickAppPackageName) {
		this.quickAppPackageName = quickAppPackageName;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setSupport5G(boolean support5g) {
		this.support5G = support5g;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
