/*
 * Integer codes for room categories: normal 1, all 2, no group 3.
 */
package com.heytap.smarthome.domain.net.entity;

public class RoomType {
    public static int TYPE_ALL = 2;

    public static int TYPE_NORMAL = 1;

    public static int TYPE_NO_GROUP = 3;
}
