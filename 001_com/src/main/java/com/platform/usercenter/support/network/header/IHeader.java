/*
 * Supplies two header strings, one of which needs a Context.
 */
package com.platform.usercenter.support.network.header;

import android.content.Context;

public interface IHeader {

    String getInstantVersion(Context context);

    String getRegisterID();
}
