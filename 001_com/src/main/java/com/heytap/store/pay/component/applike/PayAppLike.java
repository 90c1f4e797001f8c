/*
 * Hooks the pay component into the component library's lifecycle: onCreate passes the "pay" host
 * to the UI router and pairs the IPayService name with a new PayServiceImpl on the router, and
 * onStop calls the counterpart methods with the same two keys.
 */
package com.heytap.store.pay.component.applike;

import com.heytap.store.component.service.IPayService;
import com.heytap.store.pay.component.service.PayServiceImpl;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class PayAppLike implements IApplicationLike {

    private final static String COMPONENT_HOST = "pay";

    private final Router router = Router.a();

    private final UIRouter uiRouter = UIRouter.b();

    @Override
    public void onCreate() {
        uiRouter.b(COMPONENT_HOST);
        // The key is the interface's fully qualified name, the same string onStop passes, so the
        // two calls must stay in step.
        router.a(IPayService.class.getName(), new PayServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.a(COMPONENT_HOST);
        router.b(IPayService.class.getName());
    }
}
