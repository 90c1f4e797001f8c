/*
 * Location operations that a provider implements and the manager forwards calls to.
 */
package com.platform.usercenter.support.location;

import android.content.Context;

public interface IBaiduLocation {

    public void setLocationCompleteListener(LocationCompletedListener listener);

    public void startLocationIfNeed(Context context);

    public void stopLocation();
}
