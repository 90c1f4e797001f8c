/*
 * Single switch for the user experience plan. It is backed by a stored preference when
 * DeviceUtil.isOtherBrand() is true and by TrackHelper otherwise. Reads and writes choose the
 * backend by the same test, so a value that is set is read back from the store it was written to.
 */
package com.heytap.smarthome.util;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.opensdk.statis.TrackHelper;

public class UserExperienceDelegate {

    /**
     * Holder idiom: the JVM creates mInstance once, on the first getInstance call, without
     * explicit locking.
     */
    private static final class InstanceHandler {
        static final UserExperienceDelegate mInstance = new UserExperienceDelegate();
    }

    public static UserExperienceDelegate getInstance() {
        return InstanceHandler.mInstance;
    }

    public boolean hasUserExperienceEnabled() {
        if (DeviceUtil.isOtherBrand()) {
            return PrefUtil.getUserExperiencePlan(AppUtil.getAppContext());
        }
        return TrackHelper.getInstance().isOpenExperience();
    }

    public void setUserExperienceEnabled(boolean userExperienceEnabled) {
        if (DeviceUtil.isOtherBrand()) {
            PrefUtil.setUserExperiencePlan(AppUtil.getAppContext(), userExperienceEnabled);
        } else {
            TrackHelper.getInstance().enableExperienceTrack(userExperienceEnabled);
        }
    }

    private UserExperienceDelegate() {

    }
}
