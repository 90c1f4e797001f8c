/*
 * Marker for views; a fragment implementing it is attached to its presenter automatically in
 * onCreate.
 */
package com.heytap.store.mvp.view;

import com.heytap.store.mvp.presenter.BaseMvpPresenter;

public interface BaseMvpView<T extends BaseMvpPresenter> {

}
