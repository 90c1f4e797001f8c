/*
 * Implements ISearchService by returning the SearchActivity class, so a caller can reach the
 * search screen through the interface alone.
 */
package com.heytap.store.search.component.service;

import com.heytap.store.component.service.ISearchService;
import com.heytap.store.search.SearchActivity;

/**
 * 远程服务接口实现类
 */
public class SearchServiceImpl implements ISearchService {
    @Override
    public Class getSearchActivityClass() {
        return SearchActivity.class;
    }
}
