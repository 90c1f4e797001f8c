/*
 * Describes a jump that opens a quick app by URL for one device. isJumpInfoValid requires both the
 * device UUID and the URL. The jump type is fixed at 1. An auth-code flag can be set but has no
 * getter here.
 */
package com.heytap.smarthome.jump.infos;

import android.text.TextUtils;

public class QuickAppJumpInfo extends BaseJumpInfo {
    /**
     * Type 1 distinguishes quick-app jumps from LocalJumpInfo, which returns 2.
     */
    private static final int JUMP_TYPE = 1;

    private boolean mIsNeedAuthCode = false;
    private String mDeviceUUID;
    private String mQuickAppUrl;

    public boolean isJumpInfoValid() {
        // Both values must be non-null and non-empty; a UUID with an empty URL is invalid.
        return !TextUtils.isEmpty(mDeviceUUID) && !TextUtils.isEmpty(mQuickAppUrl);
    }

    public String getDeviceUUID() {
        return mDeviceUUID;
    }

    public void setDeviceUUID(String mDeviceUUID) {
        this.mDeviceUUID = mDeviceUUID;
    }

    public String getQuickAppUrl() {
        return mQuickAppUrl;
    }

    public void setQuickAppUrl(String mQuickAppUrl) {
        this.mQuickAppUrl = mQuickAppUrl;
    }

    public void setmIsNeedAuthCode(boolean mIsNeedAuthCode) {
        this.mIsNeedAuthCode = mIsNeedAuthCode;
    }

    @Override
    public int getJumpType() {
        return JUMP_TYPE;
    }
}
