/*
 * Declares the custom permission name strings the app defines, for use wherever they are checked
 * or requested.
 */
package com.heytap.smarthome.app;

public final class Manifest {

    public static final class permission {

        public static final String ACCESS_STORE_PERMISSION = "com.heytap.smarthome.permission.ACCESS_STORE";

        public static final String MIPUSH_RECEIVE_PERMISSION = "com.heytap.smarthome.permission.MIPUSH_RECEIVE";
    }
}
