/*
 * Describes one device together with its room data: ids, status, name, icon, type, room id, name
 * and type, parent device id, position and two flags. Fields are declared both above and below the
 * accessors. All of them are ordinary instance fields and are reached only through the getters and
 * setters, which do no checking.
 */
package com.heytap.smarthome.network.application.bo.entity.room;

import com.heytap.smarthome.basic.common.ListItemPositionBean;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;

/**
 * 包含房间信息的设备
 * 
 *
 */
public class SimpleDeviceInfo extends ListItemPositionBean {

    /**
     * These hold the same Byte objects as the constants in DeviceListAndStatusResult, so a
     * device's type can be matched against them from this class.
     */
    public static final Byte TYPE_SHARED = DeviceListAndStatusResult.TYPE_SHARED;
    public static final Byte TYPE_CAN_SHARE = DeviceListAndStatusResult.TYPE_CAN_SHARE;
    private String id;
	private String deviceId;
    /**
     * Primitive, so an unset status reads as 0 and cannot be told apart from a real 0.
     */
    private int status;
	private String name;
	private String icon;
    /**
     * Boxed Byte, so it may be null when no type was set.
     */
    private Byte type;
    private String roomId;

    public String getDeviceId() {
		return deviceId;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentDeviceId() {
		return parentDeviceId;
	}

	public int getPosition() {
		return position;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getStatus() {
		return status;
	}

	public Byte getType() {
		return type;
	}

	public boolean isGatewayOrItsSub() {
		return gatewayOrItsSub;
	}

	public boolean isSelect() {
		return select;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setGatewayOrItsSub(boolean gatewayOrItsSub) {
		this.gatewayOrItsSub = gatewayOrItsSub;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentDeviceId(String parentDeviceId) {
		this.parentDeviceId = parentDeviceId;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	/**
	 * Declared after the accessors but used by them; where a field is declared in the class body
	 * does not change its behaviour.
	 */
	private String parentDeviceId;

	private int roomType;

	private String roomName;

	/**
	 * Plain int position, 0 until setPosition is called.
	 */
	private int position;

	private boolean gatewayOrItsSub; // 表示该设备是网关设备或者网关设备的子设备，用于http请求参数

	/**
	 * Set and read only through setSelect and isSelect; it starts false.
	 */
	private boolean select;
}
