/*
 * Plain data holder for one device: its id, icon, name, product id, device type, category code,
 * parent device id and a free-form attachment string. All eight fields are strings with no
 * defaults, so any field left unset stays null. It is the element type of the device lists in
 * DeviceSynExternalRequest and ExternPullDeviceData.
 */
package com.heytap.iot.smarthome.server.service.bo.auth;

public class ExternPullDevice {

	private String deviceId;
	private String icon;
	private String name;
	private String productId;
	private String deviceType;
	private String categoryCode;
	/**
	 * Holds another device's id as a plain string; nothing here checks that it refers to any
	 * device in the same list.
	 */
	private String parentDeviceId;
	private String attachment;

	public String getAttachment() {
		return attachment;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getParentDeviceId() {
		return parentDeviceId;
	}

	public String getProductId() {
		return productId;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentDeviceId(String parentDeviceId) {
		this.parentDeviceId = parentDeviceId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
