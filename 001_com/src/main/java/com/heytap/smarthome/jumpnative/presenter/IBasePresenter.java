/*
 * Two-method lifecycle contract that the presenters and modules here implement to start and stop
 * reacting to callbacks.
 */
package com.heytap.smarthome.jumpnative.presenter;

public interface IBasePresenter {

    void attachView();

    void detachView();
}
