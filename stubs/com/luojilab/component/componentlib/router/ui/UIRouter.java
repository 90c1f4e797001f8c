// Stand-in for the luojilab component library's UI router (not served here). The library's
// annotation processor writes, for each registered host, the table from "/path" (the page's
// @RouteNode) to its activity; here that table is written out below for the store's pages.
// openUri("JIMU://host/path", bundle) starts the page with the bundle as extras.
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UIRouter {
    private static final UIRouter INSTANCE = new UIRouter();
    /** host -> (path -> activity class name), as the generated per-host routers hold them. */
    private static final Map<String, Map<String, String>> TABLE = new HashMap<>();

    static {
        route("home", "/home_store_page", "com.heytap.store.home.StoreHomeActivity");
        route("shop", "/category_page", "com.heytap.store.category.StoreCategoryActivity");
        route("search", "/search_page", "com.heytap.store.search.SearchActivity");
        route("pay", "/payments_page", "com.heytap.store.pay.ui.PaymentsActivity");
        route("pay", "/group_pay_page", "com.heytap.store.pay.ui.GroupPayActivity");
        route("pay", "/pay_success", "com.heytap.store.pay.ui.PaySuccessActivity");
    }

    private static void route(String host, String path, String cls) {
        Map<String, String> m = TABLE.get(host);
        if (m == null) TABLE.put(host, m = new HashMap<>());
        m.put(path, cls);
    }

    private final Set<String> registered = new HashSet<>();

    public static UIRouter getInstance() {
        return INSTANCE;
    }

    public static UIRouter b() {
        return INSTANCE;
    }

    public synchronized void registerUI(String host) {
        if (host != null) registered.add(host);
    }

    public synchronized void unregisterUI(String host) {
        registered.remove(host);
    }

    public void b(String host) {
        registerUI(host);
    }

    public void a(String host) {
        unregisterUI(host);
    }

    /** The activity class name for a "JIMU://host/path" uri of a registered host, or null. */
    public synchronized String resolve(String uri) {
        if (uri == null) return null;
        Uri u = Uri.parse(uri);
        String host = u.getHost();
        Map<String, String> m = host == null ? null : TABLE.get(host);
        if (m == null || !registered.contains(host)) return null;
        return m.get(u.getPath());
    }

    public boolean verifyUri(Uri uri) {
        return uri != null && resolve(uri.toString()) != null;
    }

    public boolean openUri(Context context, String uri, Bundle bundle) {
        return openUri(context, uri, bundle, 0);
    }

    public boolean openUri(Context context, String uri, Bundle bundle, Integer requestCode) {
        String cls = resolve(uri);
        if (context == null || cls == null) return false;
        Intent intent = new Intent();
        intent.setClassName(context, cls);
        if (bundle != null) intent.putExtras(bundle);
        if (context instanceof Activity) {
            if (requestCode != null && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        return uri != null && openUri(context, uri.toString(), bundle);
    }
}
