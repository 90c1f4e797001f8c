/*
 * Reports whether the device is in a danger state. A registered callback decides if one is set;
 * otherwise the last temperature from TemperatureBroadcastReceiver is used.
 */
package com.heytap.statistics.helper;

import com.heytap.statistics.IPropertyCallback;
import com.heytap.statistics.util.LogUtil;

/**
 * <p>
 *      判断设备是否处于危险状态（如温度过高）
 * </p>
 */
public class PropertyHelper {
    private final String TAG="PropertyHelper";
    private IPropertyCallback callback=null;
    /**
     * Threshold for TemperatureBroadcastReceiver's value: 37 or more counts as danger.
     */
    private final int CurrentHighTemperatureLine = 37;

    private PropertyHelper() {
    }

    private static class SingleInstance {
        static PropertyHelper instance = new PropertyHelper();
    }

    public static PropertyHelper getInstance()
    {
        return PropertyHelper.SingleInstance.instance;
    }

     /**
      * Returns true when in danger. For example, with no callback the default reading of 24 gives
      * false.
      */
     public boolean isCanUpload() {
       boolean  isPropertyDanger=false;
        if(callback!=null){
            isPropertyDanger= callback.isDangerStatus();
        }else{
            if(TemperatureBroadcastReceiver.getTemperature()>=CurrentHighTemperatureLine){
                    isPropertyDanger=true;
            }
        }
        LogUtil.d(TAG,"isPropertyDanger  is "+isPropertyDanger);
        return isPropertyDanger;
    }

    /**
     * Passing null returns the check to the temperature threshold.
     */
    public void setCallback(IPropertyCallback Callback) {
        callback = Callback;
    }
}
