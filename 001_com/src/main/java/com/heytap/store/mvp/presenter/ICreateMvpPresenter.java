package com.heytap.store.mvp.presenter;

/**
 * Implemented by the fragments here, which build their presenter in onCreate.
 */
public interface ICreateMvpPresenter<T extends BaseMvpPresenter> {

    /**
     * policy for creating presenters
     * <p> 创建Presenter
     * @return {@link BaseMvpPresenter}
     */
    T createMvpPresenter();
}
