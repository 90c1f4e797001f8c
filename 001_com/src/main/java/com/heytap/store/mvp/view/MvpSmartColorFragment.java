/*
 * SmartFragment base that owns a presenter exactly like MvpBaseColorFragment, with no null checks,
 * and turns visibility changes into onEnterUserVision and onLeaveUserVision hooks. Hide and show
 * come from onHiddenChanged, and pause and resume from the lifecycle. The host activity is cached
 * as state in both onAttach and onActivityCreated when it implements IScrollState. Subclasses must
 * also report through isEmptyData whether they hold no data.
 */
package com.heytap.store.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.heytap.store.mvp.presenter.BaseMvpPresenter;
import com.heytap.store.mvp.presenter.ICreateMvpPresenter;

public abstract class MvpSmartColorFragment<T extends BaseMvpPresenter> extends SmartFragment
        implements ICreateMvpPresenter<T> {

    private T mvpPresenter;

    public T getMvpPresenter() {
        return mvpPresenter;
    }

    /**
     * Null unless the host activity implements IScrollState.
     */
    public IScrollState state;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IScrollState){
            state = (IScrollState) getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IScrollState){
            state = (IScrollState) getActivity();
        }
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
        mvpPresenter.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Empty hook that fires on resume and on being shown. It can run several times in a row, for
     * example on resume and again when unhidden, so overrides should handle repeat calls.
     */
    protected void onEnterUserVision() {
    }

    /**
     * Empty hook that fires on pause and on being hidden, possibly twice in a row.
     */
    protected void onLeaveUserVision() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onLeaveUserVision();
        } else {
            onEnterUserVision();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onLeaveUserVision();
    }

    @Override
    public void onResume() {
        super.onResume();
        onEnterUserVision();
    }

    public abstract boolean isEmptyData();

}
