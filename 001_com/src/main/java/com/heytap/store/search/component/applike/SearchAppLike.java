/*
 * Lifecycle hook for the search component: onCreate and onStop each pass the router objects the
 * host "search" and the ISearchService class name. Each call in onStop uses the same key as its
 * counterpart in onCreate.
 */
package com.heytap.store.search.component.applike;

import com.heytap.store.component.service.ISearchService;
import com.heytap.store.search.component.service.SearchServiceImpl;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class SearchAppLike implements IApplicationLike {

    /**
     * 组件路由HOST
     */
    private static final String COMPONENT_HOST = "search";

    private final Router router = Router.a();
    private final UIRouter uiRouter = UIRouter.b();

    @Override
    public void onCreate() {
        //UIRouter初始化时绑定组件名
        uiRouter.b(COMPONENT_HOST);
        //注册跨模块 服务接口与实现
        router.a(ISearchService.class.getName(), new SearchServiceImpl());
    }

    @Override
    public void onStop() {
        // This must use the same host constant as onCreate, and the service key below must match
        // the one used at registration.
        uiRouter.a(COMPONENT_HOST);
        //注销跨模块 服务接口
        router.b(ISearchService.class.getName());
    }
}
