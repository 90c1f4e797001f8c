/*
 * Base activity type whose subclasses must start a login flow for a given JavaCallJs callback.
 */
package com.heytap.store.web;

import com.heytap.store.app.BaseActivity;
import com.heytap.store.web.jsbridge.javacalljs.JavaCallJs;

public abstract class AbstractWebCallbackActivity extends BaseActivity {

    public abstract void doLogin(final JavaCallJs javaCallJs);
}
