/*
 * SmartFragment base that owns a presenter like MvpBaseColorFragment but accepts a null one from
 * createMvpPresenter. It also runs initLazyData once, only after both of these hold: the view has
 * been created and setUserVisibleHint has marked the fragment visible. The host activity is cached
 * as state when it implements IState.
 */
package com.heytap.store.mvp.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.store.mvp.presenter.BaseMvpPresenter;
import com.heytap.store.mvp.presenter.ICreateMvpPresenter;

public abstract class MvpLazyColorFragment<T extends BaseMvpPresenter> extends SmartFragment
        implements ICreateMvpPresenter<T> {

    private T mvpPresenter;
    public IState state;
    /**
     * Set once and never reset, so initLazyData runs at most once per instance.
     */
    private boolean isinitLazyData = false;
    private boolean isVisibleToUser = false;
    private boolean isPrepareView = false;
    /**
     * Whichever caller comes last with both flags true triggers the load. For example, if the hint
     * true arrives before the view exists, nothing happens then, and onActivityCreated, which
     * follows onViewCreated, starts the load.
     */
    private void lazyinitLazyData(){
        if(isinitLazyData || !isVisibleToUser || !isPrepareView)return;
        isinitLazyData = true;
        initLazyData();
    }

    public abstract void initLazyData();

    public T getMvpPresenter() {
        return mvpPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyinitLazyData();
        // state stays null when the activity does not implement IState.
        if (getActivity() instanceof IState){
            state = (IState) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createMvpPresenter();
        // A null presenter is allowed; every forwarded callback below checks for it.
        if(mvpPresenter!= null) {
            if (this instanceof BaseMvpView) {
                mvpPresenter.attachMvpView((BaseMvpView) this);
            }
            mvpPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mvpPresenter!= null) {
            mvpPresenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mvpPresenter!= null) {
            mvpPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only marks the view as ready; the lazy load is first tried in onActivityCreated, which
        // follows.
        isPrepareView = true;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(mvpPresenter!= null) {
            mvpPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each visibility change retries the lazy load, but the guard makes any call after the
        // first a no-op.
        this.isVisibleToUser = isVisibleToUser;
        lazyinitLazyData();
    }

}
