/*
 * Non-activity counterpart of BaseHomeRemovedActivity, with the same error-code check and toast,
 * plus an Activity that init stores in mContext for subclasses.
 */
package com.heytap.smarthome.base;

import android.app.Activity;

import com.heytap.smarthome.basic.util.ToastUtil;

public class BaseHomeRemovedController {

    protected Activity mContext;

    /**
     * Works without init, since the toast goes through ToastUtil and never touches mContext; codes
     * 9998, 9997 and 999801 return true, and all others return false.
     */
    public boolean handleHomeErrorCode(int error){
        switch (error){
            case 9998:
            case 9997:
            case 999801:
                ToastUtil.getInstance().showToast(com.heytap.smarthome.platform.R.string.home_operation_object_missing);
                return true;
        }
        return false;
    }

    public void init(Activity activity) {
        this.mContext = activity;
    }
}
