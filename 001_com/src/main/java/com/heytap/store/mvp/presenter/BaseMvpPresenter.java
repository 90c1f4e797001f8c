/*
 * Base presenter that holds one view reference from attachMvpView until detachMvpView. Every
 * lifecycle hook is empty except onDestroy, which detaches the view, so getMvpView returns null
 * before any attach and after destruction.
 */
package com.heytap.store.mvp.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.heytap.store.mvp.view.BaseMvpView;

public abstract class BaseMvpPresenter<T extends BaseMvpView>
        implements IBaseMvpPresenter<T>, IPresenterLifecycle {

    private T mvpView;

    @Override
    public void attachMvpView(T mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachMvpView() {
        this.mvpView = null;
    }

    @Override
    public T getMvpView() {
        return mvpView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Dropping the view here means late callbacks such as network results see a null view and
        // must check for it.
        detachMvpView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
