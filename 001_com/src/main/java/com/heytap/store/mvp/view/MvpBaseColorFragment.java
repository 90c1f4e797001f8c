/*
 * Plain fragment base that builds its presenter in onCreate through createMvpPresenter and
 * attaches itself as the view if it implements BaseMvpView. It then forwards destroy, save and
 * restore callbacks to that presenter. None of these calls checks for null, so createMvpPresenter
 * must return an instance.
 */
package com.heytap.store.mvp.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.heytap.store.mvp.presenter.BaseMvpPresenter;
import com.heytap.store.mvp.presenter.ICreateMvpPresenter;

public abstract class MvpBaseColorFragment<T extends BaseMvpPresenter> extends Fragment
        implements ICreateMvpPresenter<T> {

    private T mvpPresenter;

    public T getMvpPresenter() {
        return mvpPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createMvpPresenter();
        if (this instanceof  BaseMvpView){
            mvpPresenter.attachMvpView((BaseMvpView) this);
        }
        mvpPresenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy detaches this fragment, so the presenter no longer holds it
        // after destruction.
        mvpPresenter.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mvpPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restore is forwarded from onViewStateRestored, which runs after the view exists, rather
        // than from onCreate.
        mvpPresenter.onRestoreInstanceState(savedInstanceState);
    }
}
