/*
 * Device event message built by the device manager callbacks. Each constructor records an event
 * type ID from these constants. The two constructors without a buffer append that ID after the
 * device ID and message type the parent writes. getSN prefers the attached device info and falls
 * back to the device ID.
 */
package com.syvovio.ipp2.device.manager;

import com.syvovio.ipp2.util.IPPProtocolBuffer;

import org.alljoyn.bus.samples.simpleservice.LocalDeviceInfo;

/**
 * 
 *         设备事件消息
 * 
 */
public class IPPEvent extends IPPMessage {
	public static final int EVENT_TYPE_DEVICE_UP = 0x00100001;
	public static final int EVENT_TYPE_DEVICE_DOWN = 0x00100002;
	public static final int EVENT_TYPE_DEVICE_EVENT = 0x00100003;
	public static final int EVENT_TYPE_AsyncControl_EVENT = 0x00100004;
	public static final int EVENT_TYPE_DeviceInfoUpdate = 0x00100005;
	private int eventId;

	/**
	 * 以设备ID创建事件，事件ID写入参数
	 *
	 * @param deviceId
	 * @param eventId
	 */
	public IPPEvent(String deviceId, int eventId) {
		super(deviceId, MSG_TYPE_EVENT);
		this.eventId = eventId;
		params.putValue(eventId);
	}

	public int getEventId() {
		return eventId;
	}

	public String getSN() {
		try {
			// device is set only through the LocalDeviceInfo constructor. Otherwise it is null,
			// and the resulting exception returns the device ID instead.
			return device.getSN(); // 无设备信息时退回设备ID
		}catch (Exception e){
			return this.getDeviceId();
		}
	}

	/**
	 * 以设备信息创建事件
	 * @param deviceInfo
	 * @param eventId
	 */
	public IPPEvent(LocalDeviceInfo deviceInfo,int eventId) {
		super(deviceInfo, MSG_TYPE_EVENT);
		this.eventId = eventId;
		params.putValue(eventId);
	}

	/**
	 * 以设备ID和已有参数创建事件
	 * @param deviceId
	 * @param params
	 * @param eventId
	 */
	public IPPEvent(String deviceId, IPPProtocolBuffer params, int eventId) {
		// The given buffer is used as it is; eventId is kept only in the field, not written into
		// it.
		super(deviceId, MSG_TYPE_EVENT, params);
		this.eventId = eventId;
	}
}
