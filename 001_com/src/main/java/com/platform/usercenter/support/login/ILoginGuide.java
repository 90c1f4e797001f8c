/*
 * Contract for choosing the next page for an activity and user, given one of three GUIDE_WAY
 * values.
 */
package com.platform.usercenter.support.login;

import android.app.Activity;

import com.nearme.aidl.UserEntity;

public interface ILoginGuide {


   enum GUIDE_WAY {
       SETTINGS,
       VIP,
       OUTAPP
   }

    void chooseNextPage(Activity activity, UserEntity entity,GUIDE_WAY guide_way);

}
