/*
 * Contract for an upgrade check that receives a context and the directory to save downloads into.
 */
package com.platform.usercenter.support.upgrade;

import android.content.Context;

public interface IUpgrade {

    void checkUpgradeAuto(Context context, String saveDir);

}
