/*
 * Opens the given URL using the supplied Android context.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;

public interface ILinkInfo {

    void open(Context context, String url);
}
