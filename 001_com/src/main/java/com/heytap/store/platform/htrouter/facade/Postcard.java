package com.heytap.store.platform.htrouter.facade;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;

/**
 * One navigation of the store router: where to (uri), what it carries, and a tag for the caller.
 */
public class Postcard {

    /**
     * May be null; getPath and toString allow for it.
     */
    private final Uri uri;
    private final Bundle extras;
    private Object tag;
    private Context context;
    private String path;

    public Postcard(Uri uri) {
        this(uri, new Bundle());
    }

    public Postcard(Uri uri, Bundle extras) {
        this.uri = uri;
        // A null Bundle becomes an empty one, so the with methods never write into null.
        this.extras = extras == null ? new Bundle() : extras;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        // An explicit path (the resolved route) wins over the uri's path. With neither, the result
        // is null.
        if (path != null) return path;
        return uri == null ? null : uri.getPath();
    }

    /** The route path (as @Route names it) this postcard goes to. */
    public Postcard setPath(String path) {
        this.path = path;
        return this;
    }

    public Bundle getBundle() {
        // The live Bundle, the same one getExtras returns, not a copy.
        return extras;
    }

    public Context getContext() {
        return context;
    }

    public Postcard setContext(Context context) {
        this.context = context;
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard with(Bundle bundle) {
        // A null bundle is ignored; keys already present are overwritten.
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    /** Opens the page of this postcard from [context]. */
    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        // The router sets this postcard's context. A null context falls back to the one given to
        // init; with neither, nothing opens.
        return HTAliasRouter.getInstance().navigation(this, context, callback);
    }

    public Bundle getExtras() {
        return extras;
    }

    public Object getTag() {
        return tag;
    }

    public Postcard setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String toString() {
        // Path, extras and context are left out.
        return "Postcard{uri=" + uri + ", tag=" + tag + '}';
    }
}
