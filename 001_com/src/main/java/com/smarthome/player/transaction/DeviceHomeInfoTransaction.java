/*
 * Asks the server which entries are related to a device, passing the device id and manufacture
 * code as query parameters. There is no body, so the request is not a POST. The same guid goes
 * both into the parentId header and into the deviceId query parameter.
 */
package com.smarthome.player.transaction;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.smarthome.player.transaction.bo.HomeInfoResponse;

import java.util.HashMap;

public class DeviceHomeInfoTransaction extends BTransaction<HomeInfoResponse> {
    private static final String TAG = "DeviceHomeInfoTransaction";

    public DeviceHomeInfoTransaction(String guid, String manufactureCode) {
        mGetMap = new HashMap<>();
        mExtHeaderMap = new HashMap<>();
        mExtHeaderMap.put("parentId", guid);
        mGetMap.put("deviceId", guid);
        mGetMap.put("manufactureCode", manufactureCode);
    }

    @Override
    public int getCode() {
        // Called only after onTask has found responseDto to be non-null.
        return responseDto.getCode();
    }

    @Override
    public String getMsg() {
        return responseDto.getMsg();
    }

    @Override
    public String getUrl() {
        // The base address, API version and path are joined first; UrlConfig.generateUrl then adds
        // mGetMap to make the final URL.
        StringBuilder urlBuilder = new StringBuilder(UrlConfig.URL_DIRECT_BASE);
        urlBuilder.append(UrlConfig.DIRECT_URL_VERSION_V2).append("/device/related/query");
        String url = UrlConfig.generateUrl(urlBuilder.toString(), mGetMap);
        LogUtil.d("generalUrl", url);
        return url;
    }

    @Override
    public HomeInfoResponse fromJson(String body) {
        return gson.fromJson(body, HomeInfoResponse.class);
    }
}
