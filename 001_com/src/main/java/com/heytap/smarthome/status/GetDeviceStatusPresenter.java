/*
 * Sends a device status request for a list of device ids and the current home, parses the reply on
 * a worker thread, and hands the result to a main-thread callback. The thread callback first maps
 * the whole body with Gson. It then re-reads the "deviceStatus" object by hand with org.json,
 * building a map from each key to a list of property objects, and puts that map on the response in
 * place of Gson's. mIsLoading blocks overlapping requests: requestData sets it to true, and only
 * updateLoading clears it, so callers must call updateLoading(false) once a reply arrives or later
 * requests are dropped.
 */
package com.heytap.smarthome.status;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.request.device.DeviceListStatusRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultThreadDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDeviceStatusPresenter {


    private RequestHttpSingleInterface mRequestSingle;

    /**
     * Runs off the main thread and returns the response that the main callback receives.
     */
    private OnRequestResultThreadDefaultCallback<String, DeviceListStatusResponse> mGetDeviceStatueThreadCallback =
            new OnRequestResultThreadDefaultCallback<String, DeviceListStatusResponse>() {
                @Override
                protected DeviceListStatusResponse onThreadData(String s) {
                    Gson g = new Gson();
                    DeviceListStatusResponse response = g.fromJson(s, DeviceListStatusResponse.class);
                    //想办法解析Device
                    try {
                        // If the body has no "deviceStatus" key, or it is not an object, get or
                        // the cast throws. The catch below then returns the Gson result unchanged.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject deviceStatus = (JSONObject) jsonObject.get("deviceStatus");
                        if (null != deviceStatus) {
                            // The map is only set on the response after every key parses, so a
                            // failure part way leaves Gson's deviceStatus in place.
                            HashMap<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> map =
                                    new HashMap<>();
                            Iterator<String> keys = deviceStatus.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                List<DeviceListAndStatusResult.DeviceStatusProperty> lists = new ArrayList<>();
                                JSONArray jsonArray = (JSONArray) deviceStatus.get(key);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject weatherInfo = (JSONObject) jsonArray.get(i);
                                    DeviceListAndStatusResult.DeviceStatusProperty property = new DeviceListAndStatusResult.DeviceStatusProperty();

                                    Object property1 = weatherInfo.get("property");
                                    // A JSON null arrives as JSONObject.NULL, whose text is
                                    // "null". Such fields are left unset rather than being set to
                                    // the text "null".
                                    if (null != property1 && !"null".equals(property1.toString())) {
                                        property.setProperty((String) property1);
                                    }


                                    // The value is copied raw and unchecked, so it may be any JSON
                                    // type, including JSONObject.NULL.
                                    property.setValue(weatherInfo.get("value"));
                                    Object description = weatherInfo.get("description");
                                    if (null != description && !"null".equals(description.toString())) {
                                        property.setDescription((String) description);

                                    }
                                    Object position = weatherInfo.get("position");
                                    if (null != position && !"null".equals(position.toString())) {
                                        // org.json gives Integer for whole numbers that fit in an
                                        // int. A fractional or oversized position would make this
                                        // cast throw, which abandons the whole manual parse.
                                        property.setPosition((Integer) position);

                                    }
                                    Object siid = weatherInfo.get("siid");
                                    if (null != siid && !"null".equals(siid.toString())) {
                                        property.setSiid((Integer) siid);
                                    }

                                    lists.add(property);
                                }
                                map.put(key, lists);
                            }
                            response.setDeviceStatus(map);
                        }
                    } catch (Throwable e) {
                        // Any failure here is only printed. The caller still gets the Gson-mapped
                        // response.
                        e.printStackTrace();
                    }

                    return response;
                }

            };

    /**
     * The lifecycle owner is passed to the request helper that carries out every call from this
     * presenter.
     */
    public GetDeviceStatusPresenter(LifecycleOwner lifeOwner) {
        mRequestSingle = new RequestHttpRx(lifeOwner);
    }

    public void updateLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    private boolean mIsLoading = false;
    private OnRequestResultMainDefaultCallback mMainCallback;

    /**
     * Returns silently, with no callback, while an earlier request is still marked as loading.
     */
    public void requestData(List<String> devList, OnRequestResultMainDefaultCallback<DeviceListStatusResponse> mainDefaultCallback) {

        if (mIsLoading) {
            return;
        }

        mIsLoading = true;
        DeviceListStatusRequest request = new DeviceListStatusRequest();

        request.setDevices(devList);
        // The home id is read from preferences on each call, so it follows the currently selected
        // home.
        request.setHomeId(PrefUtil.getHomeCurrentId());

        mMainCallback = mainDefaultCallback;
        // The thread callback's return value is what the main callback is given.
        mRequestSingle.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceStatus(request), mMainCallback, mGetDeviceStatueThreadCallback);
    }

}
