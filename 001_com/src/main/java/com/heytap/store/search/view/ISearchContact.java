package com.heytap.store.search.view;

import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.search.SearchRecentDetailsBean;
import com.heytap.store.db.entity.search.bean.SearchResultBean;

import java.util.List;

/**
 * Contract between the search screen and its presenter: Presenter methods start the hot-word,
 * keyword-search and recently-browsed requests, and View methods receive each result.
 */
public interface ISearchContact {
    interface View {

        void returnHotWord(List<IconsDetailsBean> data);

        void returnQueryResult(SearchResultBean data);

        /**
         * Receives the recently browsed entries that answer getRecentBrowse.
         */
        void returnRecentBrowse(List<SearchRecentDetailsBean.InfosBean> infos);

    }

    interface Presenter {

        void getHotWord();

        void getQueryKeyWord(String keyWord, int currentPage, int index);

        void getRecentBrowse();
    }

}
