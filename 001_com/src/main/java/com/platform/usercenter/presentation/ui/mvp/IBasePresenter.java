/*
 * Presenter contract with a single onDestroy teardown hook.
 */
package com.platform.usercenter.presentation.ui.mvp;

public interface IBasePresenter {
    void onDestroy();
}
