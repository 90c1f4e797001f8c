package com.heytap.store.platform.htrouter.routes;

import com.heytap.store.platform.htrouter.facade.template.IInterceptor;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;

/**
 * The table the router's annotation processor would write from the @Route and @Interceptor classes
 * (none runs here): route path to page, service path to implementation, interceptors by priority.
 * A class not in this build is skipped.
 */
public final class HTRouterTable {

    /**
     * Each row: route path, then the class name.
     */
    private static final String[][] ROUTES = {
            {"/productcomponent/ProductDetailActivity", "com.heytap.store.product.productdetail.ProductDetailActivity"},
            {"/productcomponent/ProductLiteActivity", "com.heytap.store.product.productlite.ProductLiteActivity"},
            {"/productcomponent/ProductSKUActivity", "com.heytap.store.product.productdetail.SelectDialogDummyActivity"},
            {"/productcomponent/PleaseStayActivity", "com.heytap.store.product.productdetail.PleaseStayActivity"},
            {"/productcomponent/productservice", "com.heytap.store.product.common.services.ProductServiceImpl"},
            {"/payment/pay", "com.heytap.store.payment.PaymentActivity"},
            {"/payment/payservice", "com.heytap.store.payment.service.StorePayServiceImpl"},
    };

    /**
     * Each row: priority (lower runs first), then the interceptor class name.
     */
    private static final Object[][] INTERCEPTORS = {
            {1, "com.heytap.store.product.productdetail.interceptor.ProductSkuInterceptor"},
            {2, "com.heytap.store.product.productdetail.interceptor.ProductDetailInterceptor"},
    };

    private HTRouterTable() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadInto(HTAliasRouter router) {
        for (String[] route : ROUTES) {
            Class<?> cls = find(route[1]);
            // A class absent from this build is skipped, so the table can name other modules'
            // classes.
            if (cls == null) continue;
            router.addRoute(route[0], cls);
            // A non-activity is a service: one instance is made and registered under every
            // interface the class itself declares, not their superinterfaces.
            if (!android.app.Activity.class.isAssignableFrom(cls)) {
                // If the constructor fails or cannot be reached, the class stays routed but no
                // service is registered.
                try {
                    Object service = cls.getDeclaredConstructor().newInstance();
                    for (Class<?> itf : cls.getInterfaces()) {
                        router.registerService((Class) itf, service);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        for (Object[] interceptor : INTERCEPTORS) {
            Class<?> cls = find((String) interceptor[1]);
            if (cls == null) continue;
            try {
                // A failed construction or cast drops only that interceptor.
                router.addInterceptor((Integer) interceptor[0], (IInterceptor) cls.getDeclaredConstructor().newInstance());
            } catch (Exception ignored) {
            }
        }
    }

    private static Class<?> find(String name) {
        try {
            // Throwable is caught, so linkage and class-initialisation errors also count as
            // absent.
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }
}
