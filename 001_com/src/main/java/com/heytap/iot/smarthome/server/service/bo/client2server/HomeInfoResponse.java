/*
 * Response that adds one HomeInfo value, held in the homes field, to the base response; the value
 * is null until setHomes is called.
 */
package com.heytap.iot.smarthome.server.service.bo.client2server;

import com.heytap.iot.smarthome.server.service.bo.AbstractResponse;

public class HomeInfoResponse extends AbstractResponse {

	public HomeInfo getHomes() {
		return homes;
	}

	public void setHomes(HomeInfo homes) {
		this.homes = homes;
	}

	private HomeInfo homes;

}
