/*
 * Holds one fixed room identifier string shared as a constant.
 */
package com.heytap.smarthome.domain.net.entity;

public class RoomConstant {
    public static final String UNMANAGER = "oppo_iot_unmanage_room";
}
