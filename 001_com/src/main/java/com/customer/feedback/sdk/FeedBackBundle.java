/*
 * Wraps an Android Bundle that holds a user id and a user name under fixed keys. Reads go through
 * getString, which turns a missing value into an empty string, while the put methods write
 * straight into the wrapped Bundle.
 */
package com.customer.feedback.sdk;

import android.os.Bundle;

public final class FeedBackBundle {

    private static final String KEY_UID = "key.uid";
    private static final String KEY_UNAME = "key.uname";
    private Bundle mBundle = null;

    public FeedBackBundle() {
        mBundle = new Bundle();
    }

    public FeedBackBundle(Bundle bundle) {
        // A null Bundle is replaced by an empty one, so mBundle is never null after either
        // constructor.
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    protected Bundle getBundle() {
        return mBundle;
    }

    public String getString(String key) {
        String res = null;
        if (mBundle != null) {
            res = mBundle.getString(key);
        }
        res = (res == null ? "" : res);
        return res;
    }

    public String getUid() {
        return getString(KEY_UID);
    }

    public String getUname() {
        return getString(KEY_UNAME);
    }

    public void putUid(String uid) {
        mBundle.putString(KEY_UID, uid);
    }

    public void putUname(String uname) {
        mBundle.putString(KEY_UNAME, uname);
    }

}
