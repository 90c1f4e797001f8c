package com.heytap.store.component.service;

public interface IStoreService {
    /**
     * 获取 Fragment 的 Class，用于显示到 Fragment 容器
     */
    Class getStoreFragmentClass();

    /**
     * Plain int tab index. No range is enforced by this pair.
     */
    int getCurrentTab();

    void setCurrentTab(int target);
}
