package com.heytap.store.platform.htrouter.facade;

import android.net.Uri;
import android.os.Bundle;

/**
 * One navigation of the store router: where to (uri), what it carries, and a tag for the caller.
 */
public class Postcard {

    private final Uri uri;
    private final Bundle extras;
    private Object tag;

    public Postcard(Uri uri) {
        this(uri, new Bundle());
    }

    public Postcard(Uri uri, Bundle extras) {
        this.uri = uri;
        this.extras = extras == null ? new Bundle() : extras;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return uri == null ? null : uri.getPath();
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
        return "Postcard{uri=" + uri + ", tag=" + tag + '}';
    }
}
