/*
 * Contract for a presenter bound to one view: attach it, detach it, and read the current one.
 */
package com.heytap.store.mvp.presenter;

import com.heytap.store.mvp.view.BaseMvpView;

public interface IBaseMvpPresenter<T extends BaseMvpView> {

    void attachMvpView(T mvpView);

    void detachMvpView();

    T getMvpView();
}
