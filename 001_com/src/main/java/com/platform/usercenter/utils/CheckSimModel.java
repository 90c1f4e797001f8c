/*
 * Builds an IMSI key from the device's SIM slots, picking the slots from the state DoubleSimHelper
 * reports. It stores that state for getMobileSimState, which therefore holds the state from the
 * last getMobileImsi call and is 0 before the first.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.sim.DoubleSimHelper;

public class CheckSimModel {

    private final Context mContext;
    private int mMobileSimState;
    public CheckSimModel(Context context){
        this.mContext = context;
    }

    private String getImsi(int soltId) {
        String imsi = DoubleSimHelper.getSubscriberId(mContext, soltId);
        return imsi;
    }

    public String getMobileImsi() {
        String imsiKey = null;
        // State 1 joins both slots' IMSIs as slot0@slot1. State 5 uses the single-SIM lookup, and
        // any unlisted state returns null.
        int simState = DoubleSimHelper.initIsDoubleTelephone(mContext);
        mMobileSimState = simState;
        if (simState == 2) {
            // 前卡
            imsiKey = getImsi(0);
        } else if (simState == 3) {
            // 后卡
            imsiKey = getImsi(1);
        } else if (simState == 1) {
            // 双卡
            imsiKey = new StringBuilder(getImsi(0)).
                    append("@").append(getImsi(1)).toString();
        } else if (simState == 5) {
            // 前单卡
            imsiKey = SystemInfoHelper.getSubscriberId(mContext);
        }
        return imsiKey;
    }

    public int getMobileSimState() {
        return mMobileSimState;
    }
}
