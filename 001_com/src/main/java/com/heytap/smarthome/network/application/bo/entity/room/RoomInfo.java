/*
 * Describes one room: its id, name, owning home id, display position, an instance count and a
 * type. It extends ListItemPositionBean and is Serializable, and its accessors read and write the
 * fields without checks.
 */
package com.heytap.smarthome.network.application.bo.entity.room;

import com.heytap.smarthome.basic.common.ListItemPositionBean;

import java.io.Serializable;

/**
 * 房间实体类
 * 
 *
 */
public class RoomInfo extends ListItemPositionBean implements  Serializable{

	private String id;
	private String name;
	private String homeId;
	/**
	 * The numeric fields are boxed, so an unset value reads as null, and unboxing it into an int
	 * throws NullPointerException.
	 */
	private Integer position;
	private Integer instanceNum;
	private Integer type;

	public String getHomeId() {
		return homeId;
	}

	public String getId() {
		return id;
	}

	public Integer getInstanceNum() {
		return instanceNum;
	}

	public String getName() {
		return name;
	}

	public Integer getPosition() {
		return position;
	}

	public Integer getType() {
		return type;
	}

	public void setHomeId(String homeId) {
		this.homeId = homeId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstanceNum(Integer instanceNum) {
		this.instanceNum = instanceNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public void setType(Integer type) {
		this.type = type;
	}


	/**
	 * String fields are quoted and the Integer fields are printed bare, so a missing count shows
	 * as instanceNum=null.
	 */
	@Override
	public String toString() {
		return "RoomInfo{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", homeId='" + homeId + '\'' +
				", position=" + position +
				", instanceNum=" + instanceNum +
				", type=" + type +
				'}';
	}
}
