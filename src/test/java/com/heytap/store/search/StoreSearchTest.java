package com.heytap.store.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.store.StoreNetwork;
import com.heytap.store.db.entity.bean.IconsDetailsBean;
import com.heytap.store.db.entity.dao.SearchSkuIDEntityDao;
import com.heytap.store.db.entity.search.SearchRecentDetailsBean;
import com.heytap.store.db.entity.search.SearchSkuIDEntity;
import com.heytap.store.db.manager.DaoManager;
import com.heytap.store.sdk.OStore;
import com.heytap.store.db.entity.search.bean.SearchResultBean;
import com.heytap.store.search.presenter.SearchPresenter;
import com.heytap.store.search.view.ISearchContact;
import com.heytap.store.util.CartBDUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/**
 * Search: the store's search page asks the store server (the cloud stand-in) for a keyword and shows the
 * products it finds; products looked at are remembered (newest first, each once) for "recently viewed".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreSearchTest {

    private CloudStandIn cloud;
    /**
     * The view callbacks append here, so each list's size counts how many times the presenter
     * answered.
     */
    private final List<SearchResultBean> results = new ArrayList<>();
    private final List<List<SearchRecentDetailsBean.InfosBean>> recent = new ArrayList<>();

    private final ISearchContact.View view = new ISearchContact.View() {
        @Override
        public void returnHotWord(List<IconsDetailsBean> data) {
        }

        @Override
        public void returnQueryResult(SearchResultBean data) {
            results.add(data);
        }

        @Override
        public void returnRecentBrowse(List<SearchRecentDetailsBean.InfosBean> infos) {
            recent.add(infos);
        }
    };

    @Before
    public void setUp() throws Exception {
        // the store platform keeps the first application it is given: this test's, not an earlier class's
        com.heytap.store.platform.tools.ContextGetterUtils.init(RuntimeEnvironment.getApplication());
        cloud = new CloudStandIn();
        StoreNetwork.pointAt(cloud);
        // the store started as the mall starts it
        OStore.getInstance().init(RuntimeEnvironment.getApplication(), "store-app", "smarthome");
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    /**
     * Returns as soon as the list has an entry, or after 60 s; the caller's size assertion catches
     * a timeout.
     */
    private void waitFor(List<?> list) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; list.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keywordSearchShowsTheMatchingProducts() throws Exception {
        SearchPresenter presenter = new SearchPresenter();
        presenter.onAttachedView(view);

        // Page 1 with page size 10.
        presenter.getQueryKeyWord("smart", 1, 10);
        waitFor(results);

        // Exactly one callback for one query.
        assertEquals(1, results.size());
        List<SearchResultBean.InfosBean> infos = results.get(0).getInfos();
        assertNotNull(infos);
        assertEquals(3, infos.size());
        assertEquals("Smart Plug", infos.get(0).getTitle());
        assertTrue(cloud.calls().contains("/goods/v1/info/search/keyword/800071"));
    }

    @Test
    public void emptyKeywordFindsNothing() throws Exception {
        SearchPresenter presenter = new SearchPresenter();
        presenter.onAttachedView(view);

        // An empty keyword still answers once, with null or empty infos; without a callback the
        // wait would run its full 60 s and the size check would fail.
        presenter.getQueryKeyWord("", 1, 10);
        waitFor(results);

        assertEquals(1, results.size());
        assertTrue(results.get(0).getInfos() == null || results.get(0).getInfos().isEmpty());
    }

    /** Saves a looked-at product and waits until the store's database has it as its newest row. */
    private void lookAt(String skuId) throws InterruptedException {
        // The save may land later, so the loop polls the database until this sku is the row with
        // the highest id. It gives up quietly after 60 s.
        CartBDUtil.saveSkuId(skuId);
        SearchSkuIDEntityDao dao = DaoManager.getDaoSession(RuntimeEnvironment.getApplication()).getSearchSkuIDEntityDao();
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            List<SearchSkuIDEntity> rows = dao.queryBuilder().orderDesc(SearchSkuIDEntityDao.Properties.Id).list();
            // The stored sku is compared as text against the given id.
            if (!rows.isEmpty() && String.valueOf(rows.get(0).getSkuId()).equals(skuId)) return;
            Thread.sleep(20);
        }
    }

    @Test
    public void productsLookedAtAreRecentlyViewedNewestFirstAndOnce() throws Exception {
        // 1001 is looked at twice. The second look makes it newest, and the recent list keeps it
        // once: two entries, 1001 (Smart Plug) before 1003 (Smart Door Lock).
        lookAt("1001");
        lookAt("1003");
        lookAt("1001");
        SearchPresenter presenter = new SearchPresenter();
        presenter.onAttachedView(view);

        presenter.getRecentBrowse();
        waitFor(recent);

        assertEquals(1, recent.size());
        List<SearchRecentDetailsBean.InfosBean> infos = recent.get(0);
        assertEquals(2, infos.size());
        assertEquals("Smart Plug", infos.get(0).getTitle());
        assertEquals("Smart Door Lock", infos.get(1).getTitle());
    }
}
