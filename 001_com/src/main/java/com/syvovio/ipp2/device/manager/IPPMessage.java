package com.syvovio.ipp2.device.manager;

import com.syvovio.ipp2.util.IPPProtocolBuffer;

import java.util.List;

import org.alljoyn.bus.samples.simpleservice.LocalDeviceInfo;

/**
 * 
 *         消息包装类 子类有：IPPService IPPEvent
 * 
 */
public class IPPMessage {

	public static final byte MSG_TYPE_EVENT = 0x01;
	public static final byte MSG_TYPE_REQUEST = 0x02;
	public static final byte MSG_TYPE_RESPONSE = 0x03;
	public static final byte MSG_TYPE_ERROR = 0x04;

	private String deviceId;

	private byte type;

	IPPProtocolBuffer params;

	protected LocalDeviceInfo device;

	/**
	 * Create IPPMessage with the specified type; the device id and type are
	 * written into the parameters
	 *
	 * @param type
	 *            the IPPMessage type
	 */
	protected IPPMessage(String deviceId, byte type) {
		// Writes the device ID, then the type. getParamsBuffer relies on this header layout.
		this.type = type;
		this.deviceId = deviceId;
		this.params = new IPPProtocolBuffer();
		this.params.putValue(deviceId);
		this.params.putValue(type);
	}

	/**
	 * The device ID is the padded hex of the numeric ID. For example, 0xABC gives "0abc".
	 */
	public IPPMessage(LocalDeviceInfo device,byte type){
		this.device = device;
		this.deviceId = IntegerToHexString(device.getDeviceID());
		this.type = type;
		this.params = new IPPProtocolBuffer();
		this.params.putValue(this.deviceId);
		this.params.putValue(type);
	}



	/**
	 * Same padding as IPPControlManager, so IDs built here match its serial comparisons.
	 */
	private static String IntegerToHexString(int d) {
		String hexString = Integer.toHexString(d);
		if(hexString.length()==3||hexString.length()==5||hexString.length()==7){
			hexString = "0" + hexString;
		}
		return hexString;
	}

	/**
	 * Create IPPMessage with the specified type and parameters
	 *
	 * @param type
	 *            the IPPMessage type
	 * @param params
	 *            the IPPMessage parameters
	 */

	public IPPMessage(String deviceId, byte type, IPPProtocolBuffer params) {
		// No header is written, yet getParamsBuffer still skips a leading string and byte.
		this.deviceId = deviceId;
		this.type = type;
		this.params = params;
	}

	public String getAsciiString() {
		return params.getAsciiString();
	}

	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Get the IPPMessage parameters
	 *
	 * @return IPPMessage params
	 */
	public IPPProtocolBuffer getParams() {
		return params;
	}

	/**
	 * Returns the bytes after the device-ID string and type byte, then restores the parse index so
	 * earlier reads are not disturbed.
	 */
	public byte[] getParamsBuffer() {
		// 跳过开头的设备ID和消息类型，返回其后的字节
		List<Byte> bufferList = params.getBufferList();
		int currIndex2 = params.getBufferIndex();
		params.resetParse();
		params.getStringValue();
		params.getByteValue();
		int currIndex = params.getBufferIndex();
		byte[] temp = new byte[bufferList.size()-currIndex];
		for (int i = currIndex; i < bufferList.size(); i++) {
			temp[i-currIndex] = bufferList.get(i);
		}
		params.setBufferIndex(currIndex2);
		return temp;
	}

	/**
	 * Get the IPPMessage type
	 *
	 * @return byte IPPMessage type
	 */
	public byte getType() {
		return type;
	}

}
