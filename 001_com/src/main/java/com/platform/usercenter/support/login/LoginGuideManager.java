/*
 * Eagerly created singleton that passes chooseNextPage to the ILoginGuide given to init. Until
 * init is called, or after init(null), chooseNextPage does nothing, and a later init replaces the
 * earlier implementation.
 */
package com.platform.usercenter.support.login;

import android.app.Activity;

import com.nearme.aidl.UserEntity;

public class LoginGuideManager implements ILoginGuide {

    private static LoginGuideManager INSTANCE = new LoginGuideManager();

    private ILoginGuide mInstance;


    public static LoginGuideManager getInstance(){
        return INSTANCE;
    }

    @Override
    public void chooseNextPage(Activity activity, UserEntity entity, GUIDE_WAY guide_way) {
        if(mInstance != null){
            mInstance.chooseNextPage(activity,entity, guide_way);
        }
    }

    public void init(ILoginGuide iLoginGuide){
        mInstance = iLoginGuide;
    }
}
