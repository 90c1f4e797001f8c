package com.syvovio.ipp2.device.manager;

import com.syvovio.ipp2.util.IPPProtocolBuffer;

public class IPPService extends IPPMessage {
	/**
	 * Service IDs lie in 0x2000xxxx.
	 */
	public static final int IPPSERVIE_TYPE_CERTIFY = 0x20000001;
	public static final int IPPSERVICE_TYPE_GET_IP = 0x20000002;
	public static final int IPPSERVICE_TYPE_GET_DEVICELIST = 0x20000003;

	private int serviceId;

	/**
	 * Create IPPService with service ID and no parameters
	 *
	 * @param serviceId
	 *            the service id
	 * @param deviceId
	 */
	public IPPService(String deviceId,int serviceId) {
		super(deviceId, MSG_TYPE_REQUEST);
		this.serviceId = serviceId;
		// Appended after the device ID and type header.
		this.params.putValue(serviceId);
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Create IPPService with service ID and IPPMessage parameters
	 *
	 * @param deviceId
	 * @param params
	 *            the request parameters
	 * @param serviceId
	 *            the service id
	 */

	public IPPService(String deviceId, IPPProtocolBuffer params, int serviceId) {
		// The supplied params are used as they are. The service ID is not written into them.
		super(deviceId, MSG_TYPE_REQUEST, params);
		this.serviceId = serviceId;
	}

}
