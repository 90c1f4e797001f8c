/*
 * Pairs a list of ExternPullDevice entries with one manufacturer code; the list starts empty
 * rather than null, and setDevices swaps in the given list reference.
 */
package com.heytap.iot.smarthome.server.service.bo.auth;

import java.util.ArrayList;
import java.util.List;

public class ExternPullDeviceData {

	private List<ExternPullDevice> devices = new ArrayList<>();
	private String manufacturerCode;

	public List<ExternPullDevice> getDevices() {
		return devices;
	}

	public String getManufacturerCode() {
		return manufacturerCode;
	}

	public void setDevices(List<ExternPullDevice> devices) {
		this.devices = devices;
	}

	public void setManufacturerCode(String manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}

}
