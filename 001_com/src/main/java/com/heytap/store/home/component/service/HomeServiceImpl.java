/*
 * Implements IHomeService by naming StoreHomeFragment as the home fragment class; tab-index and
 * preload calls are accepted and do nothing.
 */
package com.heytap.store.home.component.service;

import com.heytap.store.component.service.IHomeService;
import com.heytap.store.home.StoreHomeFragment;

public class HomeServiceImpl implements IHomeService {
    @Override
    public Class getHomeFragmentClass() {
        return StoreHomeFragment.class;
    }
    
    @Override
    public void setCurrentTabIndex(int index) {
    
    }
    
    @Override
    public void preloadData() {
    
    }
}
