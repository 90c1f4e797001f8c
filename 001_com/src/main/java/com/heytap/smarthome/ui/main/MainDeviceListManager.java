/*
 * Holds, for the life of the process, the last device-list wrapper given to setData, so other
 * screens can reuse it. getDataFromRoomId builds a new wrapper with only the current-page devices
 * whose room id matches, marks it complete, and attaches the stored status list.
 */
package com.heytap.smarthome.ui.main;

import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListAndStatusResponse;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:用于存储获取的内存强相关数据
 */

public class MainDeviceListManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static MainDeviceListManager mInstance = null;
    private DeviceListWrapper mDeviceListWrapper;

    private MainDeviceListManager() {

    }

    public static MainDeviceListManager getInstance() {
        if (mInstance == null) {
            // The outer check skips locking once the instance exists; the inner one stops two
            // threads that both passed the outer check from each creating one.
            synchronized (MainDeviceListManager.class) {
                if (mInstance == null) {
                    mInstance = new MainDeviceListManager();
                }
            }
        }
        return mInstance;
    }

    public void setData(DeviceListWrapper wrapper) {
        mDeviceListWrapper = wrapper;
    }

    /**
     * Returns null when nothing is stored, when the stored wrapper has no device response, or when
     * that response's device list is null.
     */
    public com.heytap.smarthome.ui.main.entity.DeviceListWrapper getDataFromRoomId(String roomId) {
        com.heytap.smarthome.ui.main.entity.DeviceListWrapper wrapper = null;
        if (mDeviceListWrapper != null) {
            DeviceListAndStatusResponse response = mDeviceListWrapper.getDeviceList();
            if (response != null) {
                if (response.getDevices() == null) {
                    return wrapper;
                }
                if (wrapper == null) {
                    wrapper = new com.heytap.smarthome.ui.main.entity.DeviceListWrapper();
                }
                List<DeviceListAndStatusResult> result = new ArrayList<>();
                // Filters the current page list rather than response.getDevices(), which is only
                // checked for null. If the page holds three devices and two are in the given room,
                // the new response holds those two.
                List<DeviceListAndStatusResult> oldresult = mDeviceListWrapper.getCurrPageDeviceList();
                for (DeviceListAndStatusResult list : oldresult) {
                    if (list.getRoom().getId().equals(roomId)) {
                        result.add(list);
                    }
                }
                DeviceListAndStatusResponse newresponse = new DeviceListAndStatusResponse();
                // Marks the filtered list as the final page, so no further loading is implied.
                newresponse.setEnd(true);
                newresponse.setDevices(result);
                wrapper.setDeviceList(newresponse);
                wrapper.setStatus(com.heytap.smarthome.ui.main.entity.DeviceListWrapper.CONST_LIST);
                wrapper.setCurrPageDeviceList(result);
                // The status list is shared with the stored wrapper and is not filtered by room.
                wrapper.setStatusList(mDeviceListWrapper.getStatusList());
            }
        }
        return wrapper;
    }

}
