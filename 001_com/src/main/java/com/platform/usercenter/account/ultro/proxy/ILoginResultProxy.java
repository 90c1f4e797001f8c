/*
 * Contract for storing a successful login together with the app that requested it.
 */
package com.platform.usercenter.account.ultro.proxy;

import android.content.Context;

import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.db.model.LoginResult;

public interface ILoginResultProxy {

    void writeToDatabase(Context context, LoginResult loginResult, AppInfo info);

}
