package com.oplus.compat.content;

import android.content.Context;

import com.oplus.compat.utils.util.AdapterHelper;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;

/** Asks the ROM whether it has a feature (OPlus features by the OPlus manager, others by the PackageManager). */
public final class OplusFeatureConfigManagerNative {
    private OplusFeatureConfigManagerNative() {
    }

    public static boolean hasFeature(String name) throws UnSupportedApiVersionException {
        try {
            Class<?> clazz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Object manager = clazz.getMethod("getInstance").invoke(null);
            return (Boolean) clazz.getMethod("hasFeature", String.class).invoke(manager, name);
        } catch (ClassNotFoundException e) {
            Context context = AdapterHelper.getContext();
            // Without AdapterHelper.init there is no context for the fallback.
            if (context == null) {
                throw new UnSupportedApiVersionException(e);
            }
            return context.getPackageManager().hasSystemFeature(name);
        } catch (Throwable t) {
            throw new UnSupportedApiVersionException(t);
        }
    }
}
