package com.heytap.store.component.service;

public interface IHomeService {
    /**
     * Lets a host switch the store red reminder on the home fragment.
     */
    interface IHomeFragment {
        void setStoreRedReminded(boolean redReminded);
    }

    /**
     * 获取 Fragment 的 Class，用于显示到 Fragment 容器
     */
    Class getHomeFragmentClass();

    void preloadData();

    void setCurrentTabIndex(int index);
}
