/*
 * Wires the home component into the component router. On create it registers UI routes under the
 * host "home" and adds a HomeServiceImpl keyed by the IHomeService class name. On stop it reverses
 * both steps with the same keys.
 */
package com.heytap.store.home.component.applike;

import com.heytap.store.component.service.IHomeService;
import com.heytap.store.home.component.service.HomeServiceImpl;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class HomeAppLike implements IApplicationLike {
    private static final String COMPONENT_HOST = "home";
    private final Router router = Router.getInstance();
    private final UIRouter uiRouter = UIRouter.getInstance();
    
    @Override
    public void onCreate() {
        uiRouter.registerUI(COMPONENT_HOST);
        router.addService(IHomeService.class.getName(), new HomeServiceImpl());
    }
    
    @Override
    public void onStop() {
        uiRouter.unregisterUI(COMPONENT_HOST);
        // Uses the same class-name key as addService; if only one of the two changes, the service
        // stays registered.
        router.removeService(IHomeService.class.getName());
    }
}
