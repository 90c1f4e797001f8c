/*
 * Builds exposure records from the rows a RecyclerView currently shows. For each visible adapter
 * position it reads the row view's tag, or the tag of its first child when the row has none. Any
 * DeviceListAndStatusResult found becomes a DeviceCardInfo, with an online state worked out by
 * isOnline. Rows carrying other tags are skipped.
 */
package com.heytap.smarthome.newstatistics.exposure;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.vendor.DeviceProperty;
import com.heytap.smarthome.newstatistics.common.device.DeviceCardInfo;

import java.util.ArrayList;
import java.util.List;

public class ExposureUtil {

    /**
     * Returns an empty list when either argument is null. Any exception stops the scan, and the
     * cards gathered up to that point are returned.
     */
    public static List<DeviceCardInfo> getExposureInfo(RecyclerView mRecyclerView, LinearLayoutManager linearLayoutManager) {
        List<DeviceCardInfo> list = new ArrayList<>();
        if (mRecyclerView == null || linearLayoutManager == null) {
            return list;
        }
        try {
            int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
            LogUtil.v(ExposureManger.TAG, "getExposureInfo-firstVisiblePos=" + firstVisiblePos + ",lastVisiblePos=" + lastVisiblePos);

            for (int i = firstVisiblePos; i <= lastVisiblePos; ++i) {
                // Child views are indexed from the first visible row, so position firstVisiblePos
                // maps to child 0.
                View layout = mRecyclerView.getChildAt(i - firstVisiblePos);
                Object object = layout.getTag();
                if (object == null && layout instanceof ViewGroup) {
                    View layoutTemp = ((ViewGroup) layout).getChildAt(0);
                    if (layoutTemp != null) {
                        object = layoutTemp.getTag();
                    }
                }
                if (object != null && object instanceof DeviceListAndStatusResult) {
                    DeviceListAndStatusResult result = (DeviceListAndStatusResult) object;
                    DeviceCardInfo info = new DeviceCardInfo();
                    if (ExposureUtil.isOnline(result)) {
                        info.setDeviceState("1");
                    } else {
                        info.setDeviceState("2");
                    }
                    info.setCategoryCode(result.getCategory());
                    info.setDeviceId(result.getDeviceId());
                    info.setDeviceName(result.getName());
                    info.setManufaCode(result.getManufactureCode());
                    info.setPid(result.getProductId());
                    if (result.getRoom() != null) {
                        info.setRoomName(result.getRoom().getName());
                    }
                    list.add(info);
                }
            }
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Treats a device as online unless its network is 1 and its first online property holds the
     * offline value. For network 1, Boolean values are turned into strings before they are
     * compared with the DeviceProperty constants. The scan stops at the first property named
     * P_ONLINE, and a value matching neither constant keeps the default of true.
     */
    private static boolean isOnline(DeviceListAndStatusResult result) {

        boolean isOnline = true;
        int network = result.getNetwork();
        if (1 == network) {
            List<DeviceListAndStatusResult.DeviceStatusProperty> deviceStatusPropertyList = result.getProperties();
            if (deviceStatusPropertyList != null) {
                for (int i = 0; i < deviceStatusPropertyList.size(); i++) {
                    DeviceListAndStatusResult.DeviceStatusProperty property = deviceStatusPropertyList.get(i);
                    Object deviceProperty = property.getValue();
                    if (deviceProperty instanceof Boolean) {
                        deviceProperty = String.valueOf(deviceProperty);
                    }
                    // Example: for network 1, an online property whose value equals V_ONLINE_FALSE
                    // gives false, while a list with no online property at all gives true.
                    if (DeviceProperty.P_ONLINE.equals(property.getProperty())) {
                        if (DeviceProperty.V_ONLINE_TRUE.equals(deviceProperty)) {
                            return true;
                        } else if (DeviceProperty.V_ONLINE_FALSE.equals(deviceProperty)) {
                            isOnline = false;
                        }
                        break;
                    }
                }
            }
        }

        return isOnline;
    }
}
