/*
 * Extracts the product id from a HeyThings access-point SSID.
 */
package com.heytap.smarthome.util;

import android.text.TextUtils;

public class HeyThingsUtil {

    private static String HEY_THINGS = "HeyThings." ;

    public static String getPidFromAp(String ssid){

        if(!TextUtils.isEmpty(ssid) && ssid.startsWith(HEY_THINGS)){
            //HeyThings.<pid>.<suffix>
            String[] data = ssid.split("\\.") ;
            // "HeyThings.abc.01" gives "abc"; an SSID with fewer than three parts gives an empty
            // string.
            if(data.length >= 3 ){
                String pid = data[1] ;
                return pid ;
            }
        }
        return "";
    }
}
