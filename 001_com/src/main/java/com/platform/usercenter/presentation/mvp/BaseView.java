package com.platform.usercenter.presentation.mvp;

import android.content.Context;

/**
 * BaseView
 */
public interface BaseView<T extends BasePresenter> {

    /**
     * Set presenter which receives user actions and updates the view.
     *
     * @param presenter presenter which receives user actions and updates the view.
     */
    void setPresenter(T presenter);

    /**
     * The type is a free int, and this contract defines no set of allowed values.
     */
    void showError(int type, String message);

    void showLoading(boolean isCanCancel, int messageResId);

    void hideLoading();

    void showRetry();

    void hideRetry();

    Context getComponentContext();
}
