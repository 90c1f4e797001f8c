/*
 * Records privacy consent as agreed in both the Baidu location client and the Baidu map SDK, the
 * latter given the application context.
 */
package com.heytap.smarthome.ui.group.address;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.heytap.smarthome.basic.util.AppUtil;

public class LocationPrivacyManager {

    public static void agreePrivacy() {
        LocationClient.setAgreePrivacy(true);

        SDKInitializer.setAgreePrivacy(AppUtil.getAppContext(), true);
    }


}
