/*
 * Implements IStoreService by keeping the current tab index in a plain field, which is 0 until set
 * and has no range check. It always names CategoryFragment as the store fragment class.
 */
package com.heytap.store.category.component.service;

import com.heytap.store.category.CategoryFragment;
import com.heytap.store.component.service.IStoreService;

public class StoreServiceImpl implements IStoreService {

    private int mCurrentIndex;

    @Override
    public int getCurrentTab() {
        return mCurrentIndex;
    }

    @Override
    public void setCurrentTab(int currentTab) {
        mCurrentIndex = currentTab;
    }

    @Override
    public Class getStoreFragmentClass() {
        return CategoryFragment.class;
    }

}
