package com.oplus.compat.provider;

import android.content.Context;
import android.provider.Settings;

import com.oplus.compat.utils.util.AdapterHelper;

/** Writes of system settings the app may make (Settings.Global needs WRITE_SECURE_SETTINGS: false when refused). */
public final class SettingsNative {
    private SettingsNative() {
    }

    public static final class Global {
        private Global() {
        }

        public static boolean putInt(String name, int value) {
            Context context = AdapterHelper.getContext();
            if (context == null) {
                return false;
            }
            // A refused write throws SecurityException. That and any other failure come back as
            // false.
            try {
                return Settings.Global.putInt(context.getContentResolver(), name, value);
            } catch (Throwable t) {
                return false;
            }
        }

        public static int getInt(String name, int def) {
            Context context = AdapterHelper.getContext();
            // Without init the default is returned rather than an exception.
            return context == null ? def : Settings.Global.getInt(context.getContentResolver(), name, def);
        }
    }
}
