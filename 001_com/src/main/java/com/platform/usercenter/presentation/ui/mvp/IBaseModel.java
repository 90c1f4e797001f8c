/*
 * Model contract: register a callback, then release resources in onDestroy.
 */
package com.platform.usercenter.presentation.ui.mvp;

public interface IBaseModel {

    void register(IBaseModelCallback callback);

    void onDestroy();

    interface IBaseModelCallback {
    }
}
