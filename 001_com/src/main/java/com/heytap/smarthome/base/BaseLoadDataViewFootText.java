/*
 * Declares a LoadDataView in which every method, including the footer, refresh and device re-query
 * hooks, has an empty body and getContext returns null. A subclass overrides only the calls its
 * page needs.
 */
package com.heytap.smarthome.base;

import android.content.Context;

import java.util.List;

/**
 * 功能描述: 页面底部是否显示文字描述
 */
public class BaseLoadDataViewFootText<T> implements LoadDataView<T> {

    /**
     * 上拉刷新获取数据
     */
    public void renderViewRefresh(T t) {

    }

    public void showNoMoreDataText() {

    }


    public void showFootLoading() {
    }

    public void hideFootLoading() {
    }

    public void getDevicesNeedQuery(List<String> reloadNameList) {

    }

    /**
     * 是否允许更新添加上新数据
     */
    public void isCanUpRefreshData(boolean canUorD) {

    }

    @Override
    public void renderView(T t) {

    }

    @Override
    public void showNoData(T t) {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showRetry(Integer i) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Returns null unless a subclass overrides it, so callers get no Context from this base.
     */
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener mReQueryDataListener) {

    }

    /**
     * The int and Object arguments are ignored here, as is the isNetError flag in the two
     * overloads that follow.
     */
    public void renderView(T t, int i, Object o) {

    }

    @Override
    public void showError(String errorMsg, boolean isNetError) {

    }

    @Override
    public void showRetry(Integer id, boolean isNetError) {

    }

}
