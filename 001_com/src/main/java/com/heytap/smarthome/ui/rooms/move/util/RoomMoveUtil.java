/*
 * True when the string is null or empty and the type isn't the shared-type constant; a null type
 * counts as not shared.
 */
package com.heytap.smarthome.ui.rooms.move.util;

import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;

public class RoomMoveUtil {
    public static boolean isUnsharedEmpty(String str, Byte b) {
        return TextUtils.isEmpty(str) && !DeviceListAndStatusResult.TYPE_SHARED.equals(b);
    }
}
