/*
 * View contract tied to one presenter type, exposing its Context.
 */
package com.platform.usercenter.presentation.ui.mvp;

import android.content.Context;

public interface IBaseView<T extends IBasePresenter> {
    void setPresenter(T presenter);

    Context getContext();
}
