/*
 * Supplies an open ID to the upgrade library from an object of type T held only through a weak
 * reference, so this provider does not keep that object reachable.
 */
package com.heytap.smarthome.opensdk.upgrade;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.upgrade.IOpenIdProvider;

import java.lang.ref.WeakReference;

public class StaticUpgradeOpenIdProvider<T> implements IOpenIdProvider {
    private static final String TAG = "StaticUpgradeOpenIdProvider";
    protected WeakReference<T> mRef;

    public StaticUpgradeOpenIdProvider(T t) {
        this.mRef = new WeakReference<>(t);
    }

    @Override // com.heytap.upgrade.IOpenIdProvider
    public String getOpenIdSync() {
        T t = this.mRef.get();
        if (t == null) {
            LogUtil.log(TAG, "mRef t is null.");
            return "";
        }
        return getOpenId(t);
    }

    /**
     * Returns an empty string unless a subclass overrides it; getOpenIdSync calls it only after
     * confirming the referenced object has not been collected.
     */
    public String getOpenId(T t) {
        return "";
    }
}
