/*
 * Response that adds a list of ManufacturerInfo entries to the base response; the list has no
 * initializer, so it is null until setManufacturerInfos is called.
 */
package com.heytap.iot.smarthome.server.service.bo.client2server;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

import java.util.List;

public class ManufacturerInfoResponse extends AbstractResponse {

	private List<ManufacturerInfo> manufacturerInfos;

	public List<ManufacturerInfo> getManufacturerInfos() {
		return manufacturerInfos;
	}

	public void setManufacturerInfos(List<ManufacturerInfo> manufacturerInfos) {
		this.manufacturerInfos = manufacturerInfos;
	}
}
