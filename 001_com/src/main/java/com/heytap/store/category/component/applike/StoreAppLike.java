/*
 * Links the "shop" component to the router's lifecycle. onCreate passes the "shop" host to
 * uiRouter, and a new StoreServiceImpl keyed by IStoreService's simple name to router. onStop
 * passes the same host and key to the other method of each, so the keys used in both methods must
 * stay identical.
 */
package com.heytap.store.category.component.applike;

import com.heytap.store.category.component.service.StoreServiceImpl;
import com.heytap.store.component.service.IStoreService;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class StoreAppLike implements IApplicationLike {

    private static final String COMPONENT_HOST = "shop";

    private final Router router = Router.a();
    private final UIRouter uiRouter = UIRouter.b();

    @Override
    public void onCreate() {
        uiRouter.b(COMPONENT_HOST);
        router.a(IStoreService.class.getSimpleName(), new StoreServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.a(COMPONENT_HOST);
        router.b(IStoreService.class.getSimpleName());
    }
}
